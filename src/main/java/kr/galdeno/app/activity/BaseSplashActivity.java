/*
 * Runs the app's launch screen and decides when to hand off to the main screen. It refuses rooted
 * or offline devices and shows the intro image cached in app storage. One second later it builds
 * the API from the subclass's base URL and requests app info. Served info is signature-checked,
 * given to the subclass and version-checked, then compared section by section with update dates
 * kept in preferences. Changed sections start image downloads, tracked by a name list and an
 * in-flight counter that the save task settles. Subclasses supply the base URL, data setup, the
 * info that image names are read from, the store package and the main intent.
 */
package kr.galdeno.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.galdeno.app.LayoutIds;
import kr.galdeno.app.StringIds;
import kr.galdeno.app.ViewIds;
import kr.galdeno.app.api.ApiClient;
import kr.galdeno.app.api.AppApi;
import kr.galdeno.app.data.AppInfo;
import kr.galdeno.app.data.AppInfoResponse;
import kr.galdeno.app.data.Menu;
import kr.galdeno.app.data.SubImg;
import kr.galdeno.app.util.AppUtils;
import kr.galdeno.app.util.DeviceUtil;
import kr.galdeno.app.util.FileUtils;
import kr.galdeno.app.util.Logger;
import kr.galdeno.app.util.PrefStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash flow: check the device, show the cached intro image, fetch app info after one second,
 * download the images whose sections changed, then open the main screen. If that has not happened
 * after 11 seconds, the timer opens it with the served app info, or with the bundled one when none
 * arrived.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    /**
     * Holds the per-section update dates and the cached intro image name. It is created in
     * onCreate before anything reads it.
     */
    protected PrefStore prefs;
    /**
     * Null until the delayed runnable in startLoading builds it. The image downloads use it, and
     * they only start from a reply to a request made through it.
     */
    protected AppApi api;
    /**
     * Counts failed app-info requests. Failures retry at once until five retries have run, so
     * there are six attempts at most.
     */
    private int retryCount = 0;

    /**
     * Filled either by a successful reply or by the bundled asset in loadLocalAppInfo.
     */
    protected AppInfo appInfo;
    /**
     * Names of images whose reply arrived but whose save has not finished. A new list is made only
     * when the overall update date changed.
     */
    protected ArrayList<String> downloadQueue;
    /**
     * Raised when an image request is enqueued. It drops when its save task posts, or when a
     * downloadImage request fails.
     */
    private int pendingDownloads;
    /**
     * Once set, the flag stays set. It stops further stored dates and the completion check in
     * DownloadTask, leaving the main screen to the timer.
     */
    private boolean downloadFailed;
    /**
     * Set only after served info passed the signature check and was applied. The timer's onFinish
     * reads it to choose served or bundled info.
     */
    protected boolean appInfoLoaded;


    private ImageView splashImage;
    private ProgressBar progressBar;
    private CountDownTimer splashTimer;
    private int remainingTicks = 10;
    /**
     * Absolute path of the intro image being shown, or empty when none was found. It goes to the
     * main screen as "splash_path".
     */
    private String splashPath = "";
    /**
     * Created while the activity is constructed, so it posts to the main thread. It carries only
     * the delayed fetch, which is cleared on destroy, at timer end and on completion.
     */
    private Handler handler = new Handler();
    /**
     * Set when any section needs downloads. If none did, checkUpdates completes at once instead of
     * waiting for a save task.
     */
    protected boolean menuUpdated;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("BaseSplashActivity", "onCreate() called");
        setContentView(LayoutIds.activity_splash);

        prefs = new PrefStore(this);
        AppUtils.applyOptions(this);

        // Views are bound before checkEnvironment because showCachedSplashImage writes into
        // splashImage.
        bindViews();
        checkEnvironment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash drops the pending fetch and stops the timer, so nothing opens later.
        handler.removeCallbacksAndMessages(null);
        if (splashTimer != null)
            splashTimer.cancel();
        super.onDestroy();
    }

    /**
     * Root is checked before the network. Either failure shows a dialog that only finishes the
     * activity, so loading never starts.
     */
    private void checkEnvironment() {

        if (DeviceUtil.isRooted()) {
            showErrorDialog(StringIds.msg_error_rooting);
            return;
        }
        if (!DeviceUtil.isNetworkConnected(this)) {
            showErrorDialog(StringIds.error_network);
            return;
        }

        startLoading();
    }

    /**
     * The cached image and prepareData run immediately. The fetch waits 1000 ms, while the timer
     * starts now, so its 11 s include that delay.
     */
    private void startLoading() {
        showCachedSplashImage();
        prepareData();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                api = ApiClient.appApi(getBaseUrl());
                fetchAppInfo();
            }
        }, 1000);

        createTimer();
        splashTimer.start();
    }

    private void createTimer() {
        // The timer runs 11000 ms with 1000 ms ticks. Only showErrorDialog, the forced update,
        // startMainActivity and onDestroy cancel it, so slow image downloads are cut off when
        // onFinish completes.
        splashTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTicks--;
            }

            @Override
            public void onFinish() {
                // Served info that arrived is kept; only without it the bundled app info is used
                handler.removeCallbacksAndMessages(null);
                if (appInfoLoaded) {
                    completeLoading();
                } else {
                    loadLocalAppInfo();
                }
            }
        };
    }

    private void fetchAppInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("os", "android");
        // The query sends a fixed platform and version pair.
        map.put("version", "1.0.3");

        Call<AppInfoResponse> call = api.getAppInfo(map);
        call.enqueue(new Callback<AppInfoResponse>() {
            @Override
            public void onResponse(Call<AppInfoResponse> call, Response<AppInfoResponse> response) {
                // A reply after the splash has already moved on is dropped.
                if (isFinishing())
                    return;
                Logger.info("BaseSplashActivity", call.request().url().toString());
                if (response.isSuccessful()) {
                    // On a successful status the body is read and its result replaces appInfo
                    // before any check runs.
                    appInfo = response.body().getResult();

                    // The signature is checked against a value from the reply itself. A mismatch
                    // shows the error dialog before the subclass sees the info.
                    if (!DeviceUtil.checkSignature(BaseSplashActivity.this, appInfo.getTsk())) {
                        showErrorDialog(StringIds.msg_error_falsification);
                        return;
                    }
                    applyAppInfo(appInfo);
                    appInfoLoaded = true;

                    // A false result means the update dialog is showing. For a non-forced update
                    // its button calls checkUpdates later.
                    if (!checkAppVersion(appInfo.getVersionCode(), appInfo.isForce_update()))
                        return;
                    checkUpdates(appInfo);
                } else {
                    // After a non-success status nothing more happens here. The timer later falls
                    // back to bundled info because appInfoLoaded is still false.
                    Logger.error("error message", "fail response");
                }
            }

            @Override
            public void onFailure(Call<AppInfoResponse> call, Throwable t) {
                Logger.error("BaseSplashActivity", "error : " + t.getMessage());
                // Example: the first failure sees 0 and retries, and the sixth failure sees 5 and
                // only shows a toast. The timer then opens the main screen with bundled info.
                if (retryCount >= 5) {
                    Toast.makeText(BaseSplashActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    retryCount++;
                    fetchAppInfo();
                }
            }
        });
    }

    /**
     * Receives either the served info or the bundled one, right before completion or the update
     * checks.
     */
    protected abstract void applyAppInfo(AppInfo appInfo);

    /**
     * Image names and the dates stored after each save are read through this. The change checks
     * use the appInfo field.
     */
    protected abstract AppInfo getAppInfo();

    protected abstract String getBaseUrl();

    //Data 관련 설정
    protected abstract void prepareData();

    /**
     * An unchanged overall date skips all sections. Otherwise each section's date is compared with
     * its own key, and changed ones start downloads. The downloads are only enqueued here, so the
     * method returns before any image is saved.
     */
    private void checkUpdates(AppInfo appInfo) {
        if (!appInfo.getUpdate_date().equals(prefs.getString("app_info_update_date", ""))) {
            downloadQueue = new ArrayList<>();

            if (!appInfo.getFloating_button().getUpdate_date().equals(prefs.getString("floating_button_update_date", ""))) {
                menuUpdated = true;
                downloadImage(getAppInfo().getFloating_button().getImg_name(), ImageType.FLOATING_BUTTON);
            }
            if (!appInfo.getMenu().getUpdate_date().equals(prefs.getString("menu_update_date",""))) {
                menuUpdated = true;
                downloadMenuImages(ImageType.BOTTOM_MENU, getAppInfo().getMenu().getContent());
            }
            if (!appInfo.getPush_menu().getUpdate_date().equals(prefs.getString("push_menu_update_date", ""))) {
                menuUpdated = true;
                downloadMenuImages(ImageType.PUSH_MENU, getAppInfo().getPush_menu().getContent());
            }

            // The side menu is optional and skipped when the reply has none. The other sections
            // are read without a null check.
            if (appInfo.getSide_menu() != null && !appInfo.getSide_menu().getUpdate_date().equals(prefs.getString("side_menu_update_date", ""))) {
                menuUpdated = true;
                downloadMenuImages(ImageType.SIDE_MENU, getAppInfo().getSide_menu().getContent());
            }
            if (!appInfo.getEtc_images().getUpdate_date().equals(prefs.getString("etc_update_date", ""))) {
                menuUpdated = true;
                downloadMenuImages(ImageType.ETC, getAppInfo().getEtc_images().getContent());
            }
            // The intro image uses its own endpoint and the INTRO type, so its save updates the
            // shown splash.
            if (!appInfo.getIntro().getUpdate_date().equals(prefs.getString("intro_update_date", ""))) {
                menuUpdated = true;
                downloadSplashImage(getAppInfo().getIntro().getImg_name());
            }
            if (!menuUpdated) {
                completeLoading();
            }

        } else {
            completeLoading();
        }
    }

    /**
     * Also removes the pending delayed fetch, so no request starts after leaving the screen. Once
     * the splash is finishing, the main screen is not opened again.
     */
    private void completeLoading() {
        // The finishing check stops a second start when the timer and the last save both reach
        // this point. The progressBar check covers views that were never bound.
        if (progressBar == null || isFinishing()) {
            return;
        }

        handler.removeCallbacksAndMessages(null);
        progressBar.setVisibility(View.GONE);


        startMainActivity();
    }

    /**
     * Each menu downloads its sub-images when it has any, otherwise its own image. All of them
     * share the section's type.
     */
    private void downloadMenuImages(ImageType type, ArrayList<Menu> menus) {
        Logger.info("BaseSplashActivity", "downloadMenuImg() called");
        for (int i = 0; i < menus.size(); i++) {
            // The flag is checked before each menu. A failure seen here stops the remaining menus
            // of this section and shows one toast.
            if (downloadFailed) {
                Toast.makeText(this, StringIds.error_network, Toast.LENGTH_SHORT).show();
                break;
            }

            Menu m = menus.get(i);
            if (m.getImgs() != null) {
                for (SubImg img : m.getImgs()) {
                    downloadImage(img.getImg_name(), type);
                }
            } else {
                downloadImage(m.getImg_name(), type);
            }
        }
    }

    private void downloadImage(final String imageName, final ImageType type) {
        // The counter is raised before the request is enqueued, so the completion check cannot see
        // zero while this request is in flight.
        pendingDownloads++;
        Call<ResponseBody> call = api.getImage(imageName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply status is not checked. If body() is null, saveResponseToFile writes
                // nothing, and the task counts the download as failed.
                downloadQueue.add(imageName);
                new DownloadTask(type, response.body(), imageName).execute();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is uncounted and marks the run failed. No completion check runs
                // here, so the main screen waits for the timer.
                downloadQueue.remove(imageName);
                pendingDownloads--;
                downloadFailed = true;
            }
        });
    }

    /**
     * Failure here only removes the name and shows a toast, with the counter left raised. The
     * save-task completion check then cannot pass, and the timer opens the main screen.
     */
    private void downloadSplashImage(String imageName) {
        pendingDownloads++;
        Logger.info("BaseSplashActivity", "downloadSplashImg() called");
        Call<ResponseBody> call = api.downloadImage(imageName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                downloadQueue.add(imageName);
                new DownloadTask(ImageType.INTRO, response.body(), imageName).execute();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadQueue.remove(imageName);
                Toast.makeText(BaseSplashActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The image is cropped to fill the view whatever its aspect ratio.
     */
    private void bindViews() {
        splashImage = findViewById(ViewIds.splashImageView);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        progressBar = findViewById(ViewIds.progressBar);
    }

    /**
     * Runs on the DownloadTask background thread. It returns null for a missing body or for a name
     * that resolves outside the files dir. Otherwise it overwrites the file in 4096-byte chunks
     * and closes both streams even when a write throws.
     */
    private File saveResponseToFile(ResponseBody body, String fileName) throws IOException {
        if (body == null) {
            Logger.error("BaseSplashActivity", fileName + " not found");
            return null;
        }
        File file = new File(getFilesDir(), fileName);
        if (!isInsideFilesDir(file)) {
            Logger.error("BaseSplashActivity", fileName + " is not a valid file name");
            return null;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[4096];

            // The content length is only logged. It may be -1 when the server did not send it.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(buffer);

                if (read == -1) {
                    break;
                }

                outputStream.write(buffer, 0, read);

                fileSizeDownloaded += read;

                Log.d("BaseSplashActivity", "file download: " + fileSizeDownloaded + " of " + fileSize);
            }

            outputStream.flush();

            return file;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The trailing separator stops a
     * sibling such as "files2/a" passing as inside "files".
     */
    private boolean isInsideFilesDir(File file) throws IOException {
        String base = getFilesDir().getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    private void showCachedSplashImage() {
        // With no stored name the default file name is tried. A missing file leaves the view
        // unchanged and splashPath empty.
        String imgName = prefs.getString("intro_img_name", "splash.png");
        File splash = new File(getFilesDir(), imgName);
        if (splash.exists()) {
            Logger.info("BaseSplashActivity", "splash.exists()");
            splashPath = splash.getAbsolutePath();
            Drawable d = new BitmapDrawable(getResources(), splashPath);
            splashImage.setImageDrawable(d);
        }
    }


    /**
     * Reads the bundled asset as JSON into AppInfo. If reading fails, appInfo keeps its previous
     * value, and it is still applied and loading completes.
     */
    private void loadLocalAppInfo() {
        try {
            InputStream in = getAssets().open("app_info.php");
            String jsonString = FileUtils.readStream(in);
            appInfo = new Gson().fromJson(jsonString, AppInfo.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        applyAppInfo(appInfo);
        completeLoading();
    }

    protected abstract String getStorePackageName();

    /**
     * A forced update cancels the timer when shown, then opens the store page and finishes. A
     * non-forced one continues with the image update check.
     */
    private void showUpdateDialog(int currentVersion, int newVersion, final boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(getString(StringIds.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (force) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getStorePackageName()));
                    startActivity(i);

                    if (splashTimer != null) {
                        splashTimer.cancel();
                    }
                    finish();
                }else{
                    // A non-forced confirm resumes the image check. The timer keeps running
                    // meanwhile, so it may open the main screen first.
                    checkUpdates(appInfo);
                }
            }
        });
        builder.setMessage(getString(StringIds.msg_update_new_version));
        builder.show();

        // A forced update waits for the user, so the timer cannot open the main screen past it.
        if (force && splashTimer != null)
            splashTimer.cancel();
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it, and that finishes the
     * activity.
     */
    private void showErrorDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(messageId));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(StringIds.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.create().show();

        // The timer is stopped so the splash waits for the user instead of opening the main screen
        // behind the dialog.
        if (splashTimer != null)
            splashTimer.cancel();
    }

    /**
     * Example: installed code 2 and served 3 shows the dialog and returns false. An equal or
     * higher installed code returns true. A failed package lookup also returns true, so loading
     * goes on.
     */
    private boolean checkAppVersion(int storeVersion, boolean force) {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            int appVersion = pInfo.versionCode;
            if (appVersion < storeVersion) {
                showUpdateDialog(appVersion, storeVersion, force);
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return true;
    }

    private void startMainActivity() {
        Logger.info("BaseSplashActivity", "startMainActivity() called");
        Intent i = createMainIntent();

        // A launch with the "show_push" action passes the action and its "detail_link" extra on to
        // the main screen.
        if (getIntent() != null && getIntent().getAction() != null &&
                getIntent().getAction().equals("show_push")) {

            i.setAction("show_push");

            String detailLink = "";
            try {
                detailLink = getIntent().getStringExtra("detail_link");
            } catch (Exception e) {
            }

            i.putExtra("detail_link", detailLink);
        }

        i.putExtra("splash_path", splashPath);
        // Clear-top with single-top reuses a running main screen instead of stacking a new one,
        // and the zero transition removes the animation.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        overridePendingTransition(0, 0);

        if (splashTimer != null)
            splashTimer.cancel();
        finish();
    }

    //액티비티 생성
    protected abstract Intent createMainIntent();

    /**
     * Saves on a background thread and does the bookkeeping on the UI thread. Write errors are
     * printed, and a file that was not written counts as a failed download.
     */
    class DownloadTask extends AsyncTask<Void, Void, Void> {
        private ResponseBody body;
        private String fileName;
        private ImageType type;
        /**
         * False unless a file was written. It stays false when saving throws.
         */
        private boolean saved;

        public DownloadTask(ImageType type, ResponseBody body, String fileName) {
            this.body = body;
            this.fileName = fileName;
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                saved = saveResponseToFile(body, fileName) != null;
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The bookkeeping runs on the UI thread, so it does not race the download callbacks.
            pendingDownloads--;
            downloadQueue.remove(fileName);

            Logger.info("BaseSplashActivity", "Download Complete : " + fileName);
            Logger.info("BaseSplashActivity", "download queue size : " + downloadQueue.size());
            Logger.info("BaseSplashActivity", "downloadFileCount : " + pendingDownloads);

            // After a failure no more dates are stored, so the next start checks again.
            if (!saved || downloadFailed) {
                downloadFailed = true;
                return;
            }

            // The date for this image's section is stored after each saved image of that type.
            switch (type) {
                case INTRO:
                    prefs.putString("intro_img_name", getAppInfo().getIntro().getImg_name());
                    prefs.putString("intro_update_date", getAppInfo().getIntro().getUpdate_date());
                    break;
                case BOTTOM_MENU:
                    prefs.putString("menu_update_date",getAppInfo().getMenu().getUpdate_date());
                    break;
                case PUSH_MENU:
                    prefs.putString("push_menu_update_date", getAppInfo().getPush_menu().getUpdate_date());
                    break;
                case SIDE_MENU:
                    prefs.putString("side_menu_update_date", getAppInfo().getSide_menu().getUpdate_date());
                    break;
                case FLOATING_BUTTON:
                    prefs.putString("floating_button_update_date", getAppInfo().getFloating_button().getUpdate_date());
                    break;
                case ETC:
                    prefs.putString("etc_update_date", getAppInfo().getEtc_images().getUpdate_date());
                    break;
            }

            // Any saved image named like the intro image also refreshes the shown splash, whatever
            // its type.
            if (fileName.equals(appInfo.getIntro().getImg_name())) {
                prefs.putString("intro_update_date", getAppInfo().getIntro().getUpdate_date());
                splashPath = getFilesDir() + File.separator + appInfo.getIntro().getImg_name();
                Drawable d = new BitmapDrawable(getResources(), splashPath);
                splashImage.setImageDrawable(d);
            }

            // Completes, and stores the overall date, only once nothing is queued or in flight and
            // no failure was recorded.
            if (downloadQueue.size() == 0 && pendingDownloads == 0 && !downloadFailed) {
                prefs.putString("app_info_update_date", getAppInfo().getUpdate_date());
                completeLoading();
            }
        }
    }

    /**
     * The numbers passed to the constructor are not stored, so only the constant names matter.
     */
    enum ImageType {
        INTRO(1),
        BOTTOM_MENU(2),
        PUSH_MENU(3),
        SIDE_MENU(4),
        FLOATING_BUTTON(5),
        ETC(6);

        ImageType(int i) {

        }
    }
}
