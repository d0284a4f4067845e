/*
 * Runs the app's main screen: a full-screen WebView with a right-hand drawer of notification
 * settings, a configurable bottom icon menu, an optional floating button and a splash image.
 * onCreate reads the global BaseApp.appInfo configuration to theme and build the views, restores
 * the alarm, no-disturb and marketing flags from PrefStore, attaches the WebView clients and JS
 * bridge, and then loads the base URL. Each settings change writes its pref and then calls
 * saveSettingsAndSync, which a subclass supplies along with the other abstract hooks. Page file
 * uploads go out through openImageChooser and return through onActivityResult to a stored
 * callback, and login and push results also arrive there.
 */
package kr.galdeno.app.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kakao.ad.tracker.KakaoAdTracker;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kr.galdeno.app.BaseApp;
import kr.galdeno.app.R;
import kr.galdeno.app.data.Adid;
import kr.galdeno.app.data.AppInfo;
import kr.galdeno.app.data.Menu;
import kr.galdeno.app.data.SideMenuInfo;
import kr.galdeno.app.data.SubImg;
import kr.galdeno.app.util.FileUtils;
import kr.galdeno.app.util.Logger;
import kr.galdeno.app.util.PrefStore;
import kr.galdeno.app.util.UriUtils;
import kr.galdeno.app.view.CustomStateButton;
import kr.galdeno.app.view.MarketingConsentDialog;
import kr.galdeno.app.web.AppJsBridge;
import kr.galdeno.app.web.LoadingWebViewClient;
import kr.galdeno.app.web.MainWebChromeClient;

/**
 * Subclasses provide the delivery page, the name and version added to the user agent, the invite
 * text, the consent state and the settings sync. This base class handles layout, WebView setup and
 * click routing.
 */
public abstract class BaseMainActivity extends AppCompatActivity implements View.OnClickListener, LoadingWebViewClient.OnLoadingStateListener, MainWebChromeClient.OnAlertDismissListener, MainWebChromeClient.FileChooserHandler {


    /**
     * Request code for the page's image chooser; onActivityResult uses it to send the picked or
     * captured image back to the pending WebView callback.
     */
    private static final int REQUEST_WEBPAGE_FILECHOOSER = 1;
    /**
     * Request code for LoginPopActivity, which onDismiss starts; its result carries the "id" and
     * "pwd" extras posted to the login URL.
     */
    private static final int REQUEST_LOGIN = 1001;
    /**
     * Protected so subclasses can start screens with it; for this code onActivityResult loads the
     * returned "detail_link" into the WebView.
     */
    protected static final int REQUEST_PUSH = 1002;
    /**
     * Side-menu labels collected in initViews so onCreate can give all of them the theme's
     * side-menu text color.
     */
    protected ArrayList<TextView> textViews;

    protected ImageView settingImageView;
    protected ImageView alarmImageView;
    protected ImageView etcImageView;
    protected WebView webView;
    protected BaseApp app;
    private PrefStore prefs;
    protected FloatingActionButton floatingButton;
    protected LinearLayout alimLayout;
    protected LinearLayout noDisturbLayout;
    protected LinearLayout inviteLayout;
    protected LinearLayout alarmSettingLayout;
    protected LinearLayout bottomLayout;
    protected LinearLayout pushLayout;
    protected ImageView closeImageView;
    protected CustomStateButton alarmButton;
    protected CustomStateButton noDisturbButton;
    protected CustomStateButton marketingAlarmButton;
    /**
     * Mirror of pref "is_alarm_on"; onClick flips it, updates the button and layouts, then writes
     * it back.
     */
    protected boolean alarmOn;
    /**
     * Mirror of pref "is_agree_push_ad", set from the marketing switch.
     */
    protected boolean agreePushAd;
    /**
     * Mirror of pref "is_no_disturb_time_on"; controls whether the start/end time row is shown.
     */
    protected boolean noDisturbOn;
    protected DrawerLayout drawerLayout;
    protected ScrollView sideMenuLayout;
    protected ProgressBar progressBar;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Counts taps on settingImageView; at 20 it resets to zero and copies the stored "instance_id"
     * to the clipboard.
     */
    private int settingTapCount;
    /**
     * Created in loadAdvertisingId before the JS bridge is built, so the bridge is handed the same
     * object that the background task fills in later.
     */
    private Adid adid;
    /**
     * Single-URI upload callback; onActivityResult uses it on the pre-Lollipop path, passing one
     * URI or null and then clearing it.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onFileChooserRequested; at most one is kept, because a new request
     * first answers the old one with null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * "file:" URI of the temp photo given to the camera; getResultUri falls back to it when the
     * result intent has no data.
     */
    private String cameraImagePath;
    private ImageView splashImageView;
    /**
     * Static, so the two-second double-back window is shared by every instance of this activity in
     * the process.
     */
    private static long lastBackPressTime;

    @Override
    public void onClick(View v) {
        // Dispatches by view ID. Bottom-menu icons get IDs from their menu titles in
        // buildBottomMenu, so the menu_* branches only run for items that have no URL of their
        // own.
        int vId = v.getId();

        // 초대하기
        if (vId == R.id.btn_invite) {
            shareInvite();

        } else if (vId == R.id.btn_alim || vId == R.id.alarmButton) {// 알림 설정
            // Turning alarms off hides both the settings row and the time row. Turning them on
            // shows the time row again only if noDisturbOn is set, so the stored no-disturb choice
            // is kept.
            alarmOn = !alarmOn;
            alarmButton.setSelected(alarmOn);

            if (alarmOn) {
                alarmSettingLayout.setVisibility(View.VISIBLE);
                if (noDisturbOn) {
                    noDisturbLayout.setVisibility(View.VISIBLE);
                } else {
                    noDisturbLayout.setVisibility(View.GONE);
                }

            } else {
                alarmSettingLayout.setVisibility(View.GONE);
                noDisturbLayout.setVisibility(View.GONE);
            }

            // The pref is written before saveSettingsAndSync is called; every toggle below uses
            // the same order.
            prefs.putBoolean("is_alarm_on", alarmOn);
            saveSettingsAndSync();

        } else if (vId == R.id.btn_alim_manager_setting || vId == R.id.noAlarmTimeButton) {// 야간 방해 금지
            // Only the time row follows this flag; alarmSettingLayout keeps whatever visibility
            // the alarm toggle gave it.
            noDisturbOn = !noDisturbOn;
            noDisturbButton.setSelected(noDisturbOn);

            if (noDisturbOn) {
                noDisturbLayout.setVisibility(View.VISIBLE);
            } else {
                noDisturbLayout.setVisibility(View.GONE);
            }

            prefs.putBoolean("is_no_disturb_time_on", noDisturbOn);
            saveSettingsAndSync();

        } else if (vId == R.id.marketingAlarmTimeButton) {
            agreePushAd = !agreePushAd;
            marketingAlarmButton.setSelected(agreePushAd);
            prefs.putBoolean("is_agree_push_ad", agreePushAd);
            saveSettingsAndSync();

        }  else if (vId == R.id.startTimeTextView) {// 방해 금지 시작 시간 설정
            // The text is always HH:mm, because onCreate and the listener write it that way, so it
            // is parsed to seed the picker. For example, "23:00" gives hour 23 and minute 0. A
            // parse failure prints the stack trace and shows no dialog.
            String timeViewText = startTimeView.getText().toString();

            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.KOREA);

            try {
                Date tempDate = sf.parse(timeViewText);

                @SuppressWarnings("deprecation") int currentHour = tempDate.getHours(); // 다이얼로그 시간화면 기본설정용 시간값

                @SuppressWarnings("deprecation") int currentMinute = tempDate.getMinutes(); // 다이얼로그 분화면 기본설정용 분값

                // The picked time is formatted as HH:mm, so 7 and 5 become "07:05". A value equal
                // to the end time is rejected with a toast, so start and end never hold the same
                // string. Otherwise the view, the pref and the sync are updated in that order.
                TimePickerDialog.OnTimeSetListener myTimeListener = (view, hourOfDay, minute) -> {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    String date = (String) DateFormat.format("HH:mm", cal);

                    if (date.equals(endTimeView.getText().toString())) {
                        Toast.makeText(BaseMainActivity.this, "시간을 확인해 주세요", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startTimeView.setText(date);
                    prefs.putString("no_disturb_start_time", date);
                    saveSettingsAndSync();
                };

                // true asks for a 24-hour picker, which matches the HH:mm text.
                TimePickerDialog dialog = new TimePickerDialog(BaseMainActivity.this, myTimeListener, currentHour, currentMinute, true);

                dialog.show(); // 다이얼로그 보여줌.

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (vId == R.id.endTimeTextView) {// 방해 금지 해제 시간 설정
            // Same as the start-time branch, but it is seeded from endTimeView and refuses a value
            // equal to startTimeView.
            String timeViewText = endTimeView.getText().toString();

            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.KOREA);

            try {
                Date tempDate = sf.parse(timeViewText);

                @SuppressWarnings("deprecation") int currentHour = tempDate.getHours(); // 다이얼로그 시간화면 기본설정용 시간값

                @SuppressWarnings("deprecation") int currentMinute = tempDate.getMinutes(); // 다이얼로그 분화면 기본설정용 분값

                TimePickerDialog.OnTimeSetListener myTimeListener = (view, hourOfDay, minute) -> {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    String date = (String) DateFormat.format("HH:mm", cal);

                    if (date.equals(startTimeView.getText().toString())) {
                        Toast.makeText(BaseMainActivity.this, "시간을 확인해 주세요", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    endTimeView.setText(date);
                    prefs.putString("no_disturb_end_time", date);
                    saveSettingsAndSync();
                };

                TimePickerDialog dialog = new TimePickerDialog(BaseMainActivity.this, myTimeListener, currentHour, currentMinute, true);

                dialog.show(); // 다이얼로그 보여줌.

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (vId == R.id.btn_close) {// 닫기
            drawerLayout.closeDrawer(sideMenuLayout);

        } else if (vId == R.id.menu_back) {
            // Go back to history page

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                Toast.makeText(this, R.string.no_page_go_back, Toast.LENGTH_SHORT).show();
            }

        } else if (vId == R.id.menu_forward) {
            // Go forward to history page
            if (webView.canGoForward()) {
                webView.goForward();
            } else {
                Toast.makeText(this, R.string.no_page_go_back, Toast.LENGTH_SHORT).show();
            }

        } else if (vId == R.id.menu_refresh) {
            // Reload page
            webView.reload();

        } else if (vId == R.id.menu_home) {
            // Go to home page

            webView.loadUrl(app.getHomeUrl());

        } else if (vId == R.id.menu_basket) {
            // Go to basket page

            webView.loadUrl(app.getBasketUrl());

        } else if (vId == R.id.menu_delivery) {
            openDeliveryPage();

        } else if (vId == R.id.menu_mypage) {
            // Go to my page

            webView.loadUrl(app.getMypageUrl());

        } else if (vId == R.id.menu_push || vId == R.id.btn_push) {
            // Go to push list page

            if (vId == R.id.menu_push) {
                // A menu_push click restores the normal push icon, replacing the "new" icon
                // buildBottomMenu may have shown. It uses the downloaded file in filesDir if one
                // exists and the bundled drawable otherwise.
                if (!FileUtils.fileExists(getFilesDir() + File.separator + pushImageName())) {
                    ((ImageView) v).setImageResource(menuIconResId("menu_push"));
                } else {
                    ((ImageView) v).setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + File.separator + pushImageName()));
                }
            }

            // btn_push sits inside the drawer, so the drawer is closed before the push list loads.
            drawerLayout.closeDrawer(sideMenuLayout);
            webView.loadUrl(app.getPushUrl());

        } else if (vId == R.id.menu_more || vId == R.id.floatingButton) {
            // The bottom "more" icon and the floating button both open the drawer.
            drawerLayout.openDrawer(sideMenuLayout);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Logger.info("BaseMainActivity", "onCreate() called");

        // prefs and textViews must exist before initViews, which fills textViews and whose tap
        // handler reads prefs.
        prefs = new PrefStore(this);
        textViews = new ArrayList<>();

        app = (BaseApp) getApplication();

        // Without BaseApp.appInfo nothing can be themed or loaded, so the activity finishes and
        // the return skips the rest of onCreate.
        if (app == null || BaseApp.appInfo == null) {
            finish();
            return;
        }

        CookieManager.getInstance().setAcceptCookie(true);

        // initViews must run first, because the splash, theming and settings code below use the
        // views it looks up.
        initViews();

        showSplashFromIntent(getIntent());

        // 광고 모듈 초기화
        try {
            // 카카오 트래킹
            KakaoAdTracker adTracker = KakaoAdTracker.getInstance();
            // Any exception from tracker setup is ignored, so startup continues without it.
            String adAccountId = "YOUR_KAKAO_AD_TRACK_ID";
            adTracker.init(this, adAccountId);

        } catch (Exception e) {
        }

        try {
            if (BaseApp.appInfo != null && BaseApp.appInfo.getTheme() != null) {
                // Theme colors are stored without '#', so one is prefixed; "FFFFFF" becomes
                // "#FFFFFF". A malformed value makes parseColor throw, and the catch lets the
                // later steps still run.
                bottomLayout.setBackgroundColor(Color.parseColor("#" + BaseApp.appInfo.getTheme().getBottom_menu_bg()));

                sideMenuLayout.setBackgroundColor(Color.parseColor("#" + BaseApp.appInfo.getTheme().getSide_menu_bg()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (BaseApp.appInfo != null && BaseApp.appInfo.getTheme() != null) {
                // One parsed color is applied to every collected label, including the TextView
                // children of timeLayout.
                int sideMenuTextColor = Color.parseColor("#" + BaseApp.appInfo.getTheme().getSide_menu_text_color());

                for (TextView textView : textViews) {
                    textView.setTextColor(sideMenuTextColor);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 테마에 맞게 이미지 변경
        SideMenuInfo sideMenuInfo = null;

        // Side-menu entries decide which downloaded images replace the default header and switch
        // images.
        if (BaseApp.appInfo != null && BaseApp.appInfo.getSide_menu() != null) {
            sideMenuInfo = BaseApp.appInfo.getSide_menu();
        }

        ArrayList<Menu> contents = sideMenuInfo == null ? null : sideMenuInfo.getContent();

        if (contents != null) {
            for (Menu content : contents) {

                // The path is built even when img_name is null; that case takes the first branch
                // below and never uses it.
                String file = getFilesDir() + File.separator + content.getImg_name();

                Logger.info("BaseMainActivity", "file : " + content.getImg_name());

                // An entry with no img_name describes switch images. Its imgs list gives one image
                // per state, and the same set goes to all three switch buttons. For example, title
                // "switch" with state "on" falls back to the drawable key "switch_on".
                if (content.getImg_name() == null) {
                    Logger.info("BaseMainActivity", "switch");
                    applyStateImages(alarmButton, content.getTitle(), content.getImgs(), getFilesDir() + File.separator);
                    applyStateImages(noDisturbButton, content.getTitle(), content.getImgs(), getFilesDir() + File.separator);
                    applyStateImages(marketingAlarmButton, content.getTitle(), content.getImgs(), getFilesDir() + File.separator);

                } else if (new File(file).exists()) {
                    String title = content.getTitle();
                    ImageView target;

                    // Titles match header images ignoring case; other titles select nothing and
                    // are skipped.
                    if (title.equalsIgnoreCase("setting")) {
                        target = settingImageView;
                    } else if (title.equalsIgnoreCase("close")) {
                        target = closeImageView;
                    } else if (title.equalsIgnoreCase("alarm")) {
                        target = alarmImageView;
                    } else if (title.equalsIgnoreCase("etc")) {
                        target = etcImageView;
                    } else {
                        target = null;
                    }

                    if (target != null)
                        setImageFromFile(target, file);
                } else {
                    // A missing file leaves the layout's default image in place.
                    Logger.error("BaseMainActivity", "fileNotExist");
                }
            }
        }

        // 알림선택
        alarmOn = prefs.getBoolean("is_alarm_on", true);
        alarmButton.setSelected(alarmOn);

        // Each row's visibility is restored from its own stored flag.
        if (alarmOn) {
            alarmSettingLayout.setVisibility(View.VISIBLE);
        } else {
            alarmSettingLayout.setVisibility(View.GONE);
        }

        // 야간 방해 금지
        noDisturbOn = prefs.getBoolean("is_no_disturb_time_on", false);
        noDisturbButton.setSelected(noDisturbOn);

        if (noDisturbOn) {
            noDisturbLayout.setVisibility(View.VISIBLE);
        } else {
            noDisturbLayout.setVisibility(View.GONE);
        }

        String startTime = prefs.getString("no_disturb_start_time", "23:00");
        String endTime = prefs.getString("no_disturb_end_time", "06:00");

        startTimeView.setText(startTime);
        endTimeView.setText(endTime);

        // 마케팅 수신 동의
        agreePushAd = prefs.getBoolean("is_agree_push_ad", false);
        marketingAlarmButton.setSelected(agreePushAd);

        // Must run before AppJsBridge is constructed, so the bridge receives the new Adid instead
        // of null.
        loadAdvertisingId();

        // The client reports load state to onLoadingStateChanged, which fades the splash out. The
        // chrome client gets this activity as its file-chooser handler and as its alert-dismiss
        // listener.
        LoadingWebViewClient webViewClient = new LoadingWebViewClient(progressBar);
        webViewClient.setListener(this);
        webView.setWebViewClient(webViewClient);
        MainWebChromeClient chromeClient = new MainWebChromeClient(progressBar, findViewById(R.id.fl_activity_main_container), this);
        chromeClient.setDismissListener(this);
        webView.setWebChromeClient(chromeClient);
        // Page scripts reach the bridge as the global object GaldenoApp.
        webView.addJavascriptInterface(new AppJsBridge(this, webView, adid), "GaldenoApp");

        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);

        // A fixed 100 percent text zoom keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed HTTP content on HTTPS pages is blocked, and third-party cookies are accepted
            // for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Initial load of the configured base URL; a push launch below replaces it at once with
        // the detail link.
        webView.loadUrl(BaseApp.appInfo.getBase_url());

        // Sends the restored settings once at startup.
        saveSettingsAndSync();

        // 권한 체크
        checkPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1234);

        // 푸시를 클릭한 경우 해당 상세 화면으로 이동함.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("show_push")) {
            webView.loadUrl(getDetailLink(getIntent()));
        } else if (!isConsentPrompted()) {
            showMarketingConsentDialog();
        }

    }

    @Override
    protected void onDestroy() {
        // Cookies are written out before the WebView is destroyed; clearCache(true) also removes
        // disk-cached files.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush(); // 웹뷰에 남은 쿠키 정리
            } else {
                CookieSyncManager.getInstance().sync();
            }

            webView.clearHistory();     // 방문 기록 삭제
            webView.clearCache(true);   // 캐시 삭제
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order for the back key: close an open drawer, else step back in WebView history, else
        // use the double-press exit. Only the history step returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // 사이드 메뉴가 열려있는 경우, 메뉴를 닫는다.
            if (drawerLayout.isDrawerOpen(sideMenuLayout)) {
                drawerLayout.closeDrawer(sideMenuLayout);
            } else if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    // 히스토리가 없는 경우에는 종료 메세지 출력.
                    onBackPressed();
                }
            }
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("BaseMainActivity", "onNewIntent() called");

        // 푸시를 클릭해서 복귀한 경우 해당 상세 화면으로 이동함.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("show_push")) {
            webView.loadUrl(getDetailLink(intent));
        } else if (!isConsentPrompted()) {
            showMarketingConsentDialog();
        }

        // Clears the stored intent, so a later getIntent() returns null instead of this push
        // intent.
        setIntent(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grandResults) {

        // A negative grant result means denied. Only the first denied permission shows the dialog,
        // and the return stops the loop.
        for (int i = 0; i < grandResults.length; i++) {
            if (grandResults[i] < 0) {
                showPermissionDeniedDialog(permissions[i]);
                return;
            }
        }
    }

    /**
     * A permission that needs a rationale, because it was denied before, shows the denied dialog.
     * The first one that does not need a rationale triggers one request for the whole array and
     * ends the loop.
     */
    private void checkPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermissionDeniedDialog(permission);
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                break;
            }
        }
    }

    private void copyToClipboard(String text) {
        // Puts the text on the system clipboard as plain text labelled "Copied Text".
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onDismiss() {
        startActivityForResult(new Intent(this, LoginPopActivity.class), REQUEST_LOGIN);
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
        if (!isLoading) {
            hideSplash(true);
        }
    }

    @Override
    public void onFileChooserRequested(ValueCallback<Uri[]> filePathCallback) {
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }

        this.filePathCallback = filePathCallback;
        openImageChooser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 파일 업로드를 취소한 경우
        if (resultCode != RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }

            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }

            filePathCallback = null;
            fileCallback = null;
            return;
        }

        if (requestCode == REQUEST_WEBPAGE_FILECHOOSER) {     // 파일업로드

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // No pending callback means nothing to deliver, so the result is passed to super
                // again and ignored here.
                if (filePathCallback == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }

                // getResultUri returns either the picked content URI or, for a camera capture, the
                // saved photo path.
                Uri[] result = new Uri[]{getResultUri(intent)};
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;

            } else {
                if (fileCallback == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }

                Uri result = getResultUri(intent);

                Logger.info(getClass().getName(), "openFileChooser : " + result);

                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }

            // 푸시 클릭하면 웹뷰 로딩
        } else if (requestCode == REQUEST_PUSH) {
            // The "detail_link" extra from the returning activity is loaded as given.
            String url = intent.getStringExtra("detail_link");
            Logger.info("BaseMainActivity", "push detail url : " + url);
            webView.loadUrl(url);

            // 로그인 팝업에서 입력한 아이디와 비밀번호로 로그인
        } else if (requestCode == REQUEST_LOGIN) {
            // Credentials are form-encoded in UTF-8, so id "a b" and pwd "x&y" give
            // "id=a+b&pwd=x%26y". The result is POSTed to the base URL plus "?act=login".
            String data = "id=" + URLEncoder.encode(intent.getStringExtra("id"), StandardCharsets.UTF_8)
                    + "&pwd=" + URLEncoder.encode(intent.getStringExtra("pwd"), StandardCharsets.UTF_8);
            webView.postUrl(BaseApp.appInfo.getBase_url() + "?act=login", data.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onBackPressed() {

        // A second press within 2000 ms exits. For example, a press at 10000 ms stores the time, a
        // press at 11500 exits, and a press at 12500 shows the toast again and restarts the
        // window.
        if (lastBackPressTime + TimeUnit.SECONDS.toMillis(2) > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * A camera capture writes to EXTRA_OUTPUT and returns no data string, so cameraImagePath is
     * used then. Otherwise Lollipop+ uses the data string as is, and older versions resolve a file
     * path through UriUtils and prefix "file:".
     */
    private Uri getResultUri(Intent data) {
        Uri result = null;

        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if ((cameraImagePath != null)) {
                result = Uri.parse(cameraImagePath);
            }
        } else {
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                path = data.getDataString();
            } else {
                path = "file:" + UriUtils.getPath(this, data.getData());
            }
            result = Uri.parse(path);
        }

        return result;
    }

    /**
     * Creates a uniquely named file in the public Pictures directory; createTempFile adds random
     * digits, giving "JPEG_<timestamp>_<digits>.jpg".
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Returns img_name of the bottom-menu item titled "menu_push", or an empty string when the
     * config has no such item.
     */
    private String pushImageName() {

        if (BaseApp.appInfo != null && BaseApp.appInfo.getMenu() != null && BaseApp.appInfo.getMenu().getContent() != null) {
            ArrayList<Menu> menuItems = BaseApp.appInfo.getMenu().getContent();

            for (Menu m : menuItems) {
                if (m.getTitle().equals("menu_push")) {
                    return m.getImg_name();
                }
            }
        }

        return "";
    }

    /**
     * Same lookup in etc_images for the "menu_push_new" image used as the unread push icon.
     */
    private String newPushImageName() {

        if (BaseApp.appInfo != null && BaseApp.appInfo.getEtc_images() != null && BaseApp.appInfo.getEtc_images().getContent() != null) {
            ArrayList<Menu> menuItems = BaseApp.appInfo.getEtc_images().getContent();

            for (Menu m : menuItems) {
                if (m.getTitle().equals("menu_push_new")) {
                    return m.getImg_name();
                }
            }
        }

        return "";
    }

    /**
     * Accepts the push's detail_link only if it is non-empty and passes isAppHostUrl; otherwise,
     * or on any exception, the push list URL is returned.
     */
    private String getDetailLink(Intent i) {
        try {
            String link = i.getStringExtra("detail_link");

            if (link == null || link.length() == 0 || !isAppHostUrl(link)) {
                link = app.getPushUrl();
            }
            return link;
        } catch (Exception e) {
            return app.getPushUrl();
        }
    }

    /**
     * Accepts only http or https links whose host matches, ignoring case, the host of the base URL
     * or of the push URL. A javascript: link or a link with no host returns false.
     */
    private boolean isAppHostUrl(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();

        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }

        return host.equalsIgnoreCase(Uri.parse(BaseApp.appInfo.getBase_url()).getHost())
                || host.equalsIgnoreCase(Uri.parse(app.getPushUrl()).getHost());
    }

    /**
     * Posted to the view's message queue, so the drawer change runs on the UI thread even when the
     * caller is on another thread.
     */
    public void toggleSideMenu() {
        drawerLayout.getRootView().post(() -> {
            if (drawerLayout.isDrawerOpen(sideMenuLayout)) {
                drawerLayout.closeDrawer(sideMenuLayout);
            } else {
                drawerLayout.openDrawer(sideMenuLayout);
            }
        });
    }

    /**
     * Maps a menu or switch title to a bundled drawable, such as "menu_push" plus "_new" giving
     * btn_push_new; unknown titles give 0.
     */
    private int menuIconResId(String title) {
        int resId = 0;

        switch (title) {
            case "menu_back":
                resId = R.drawable.btn_back;
                break;
            case "menu_forward":
                resId = R.drawable.btn_forward;
                break;
            case "menu_refresh":
                resId = R.drawable.btn_refresh;
                break;
            case "menu_home":
                resId = R.drawable.btn_home;
                break;
            case "menu_push":
                resId = R.drawable.btn_push;
                break;
            case "menu_push_new":
                resId = R.drawable.btn_push_new;
                break;
            case "menu_more":
                resId = R.drawable.btn_setting;
                break;
            case "switch_on":
                resId = R.drawable.ic_switch_on;
                break;
            case "switch_off":
                resId = R.drawable.ic_switch_off;
                break;
        }

        return resId;
    }

    private void loadAdvertisingId() {
        // Created on the calling thread, so it exists before onCreate builds the bridge; only the
        // ID lookup runs in the background.
        adid = new Adid();

        // getAdvertisingIdInfo blocks, so it runs on AsyncTask's pool. Any of the three exceptions
        // leaves adInfo null and skips the rest.
        AsyncTask.execute(() -> {
            AdvertisingIdClient.Info adInfo;

            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            } catch (IOException e) {
                e.printStackTrace();
                adInfo = null;
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                adInfo = null;
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                adInfo = null;
            }

            // Nothing is stored when the user limits ad tracking. Otherwise the ID is saved as
            // "gaid", copied into adid with the stored instance ID, and synced from this
            // background thread.
            if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                prefs.putString("gaid", adInfo.getId());
                adid.setAdid(adInfo.getId());
                adid.setFcmInstanceId(prefs.getString("instance_id", ""));

                // 구글 광고 아이디를 확인하면 토큰과 함께 업데이트 함.
                saveSettingsAndSync();
            }
        });
    }

    private void showPermissionDeniedDialog(String permission) {
        // The dialog names the camera for the CAMERA permission and storage reading for anything
        // else.
        String permissionName = permission.equalsIgnoreCase("android.permission.CAMERA") ? "카메라" : "저장소 읽기";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("알림");
        builder.setMessage(permissionName + " 권한이 거부되었습니다." + " 사용을 원하시면 설정에서 해당 권한을 직접 허용하셔야 합니다.");
        // "설정" opens this app's system settings page. "확인" finishes the activity, and with cancel
        // disabled the user must pick one.
        builder.setPositiveButton("설정", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });

        builder.setNegativeButton("확인", (dialog, which) -> finish());
        builder.setCancelable(false);
        builder.create().show();
    }

    protected abstract void openDeliveryPage();

    /**
     * Used with getAppVersion in initViews to append ";<name>/<version>" to the WebView user
     * agent.
     */
    protected abstract String getAppName();

    protected abstract String getAppVersion();

    protected abstract String getInviteText();

    /**
     * Checked on every create and new intent that is not a push; false shows the consent dialog.
     */
    protected abstract boolean isConsentPrompted();

    /**
     * Called after each settings change, at startup, and from the ad-ID background thread once the
     * ID is known.
     */
    protected abstract void saveSettingsAndSync();

    /**
     * Receives the consent dialog's choice. The dialog itself only changes the switch's look, not
     * agreePushAd or the stored pref.
     */
    protected abstract void syncMarketingAgreement(boolean agree);

    private void showMarketingConsentDialog() {
        MarketingConsentDialog dlg = new MarketingConsentDialog(this);
        // The dialog cannot be cancelled, so it closes only through its agree or decline button.
        dlg.setCancelable(false);
        dlg.show(this,
                getString(R.string.alim_marketing_desc),
                (dialog, which) -> {
                    dialog.dismiss();
                    marketingAlarmButton.setSelected(true);
                    syncMarketingAgreement(true);
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    marketingAlarmButton.setSelected(false);
                    syncMarketingAgreement(false);
                }
        );
    }

    private void initViews() {
        splashImageView = findViewById(R.id.splashImageView);
        // The splash is cropped to fill the screen; its image comes from showSplashFromIntent.
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 프로그래스 바
        progressBar = findViewById(R.id.progressbar);

        // 사이드 메뉴
        drawerLayout = findViewById(R.id.dl_activity_main_drawer);
        sideMenuLayout = findViewById(R.id.rightMenuLayout);

        // 웹뷰
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // The app name and version are appended after a ';' so the site can recognize requests
        // from the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + getAppName() + "/" + getAppVersion());

        // 사이드 메뉴 헤더
        closeImageView = findViewById(R.id.btn_close);
        closeImageView.setOnClickListener(this);

        alimLayout = findViewById(R.id.btn_alim);
        alimLayout.setOnClickListener(this);

        // 사이드 메뉴 알림 메뉴
        alarmButton = findViewById(R.id.alarmButton);
        alarmButton.setOnClickListener(this);

        alarmSettingLayout = findViewById(R.id.btn_alim_manager_setting);
        alarmSettingLayout.setOnClickListener(this);

        noDisturbButton = findViewById(R.id.noAlarmTimeButton);
        noDisturbButton.setOnClickListener(this);

        marketingAlarmButton = findViewById(R.id.marketingAlarmTimeButton);
        marketingAlarmButton.setOnClickListener(this);

        noDisturbLayout = findViewById(R.id.btn_alim_manner);

        startTimeView = findViewById(R.id.startTimeTextView);
        endTimeView = findViewById(R.id.endTimeTextView);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        // 푸시 리스트
        pushLayout = findViewById(R.id.btn_push);
        pushLayout.setOnClickListener(this);

        // 초대하기
        inviteLayout = findViewById(R.id.btn_invite);
        inviteLayout.setOnClickListener(this);

        // 하단 메뉴
        bottomLayout = findViewById(R.id.bottomLayout);

        // 플로팅 버튼
        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(this);

        //사이드메뉴 동적으로 컬러추가
        TextView textView1 = findViewById(R.id.settingTitleTextView);
        TextView textView2 = findViewById(R.id.alarmTextView);
        TextView textView3 = findViewById(R.id.toptext1);
        TextView textView4 = findViewById(R.id.toptext2);
        TextView textView5 = findViewById(R.id.etcTextView);
        TextView textView6 = findViewById(R.id.pushListTextView);
        TextView textView7 = findViewById(R.id.inviteTextView);
        TextView textView8 = findViewById(R.id.toptext3);
        TextView textView9 = findViewById(R.id.toptext4);

        textViews.add(textView1);
        textViews.add(textView2);
        textViews.add(textView3);
        textViews.add(textView4);
        textViews.add(textView5);
        textViews.add(textView6);
        textViews.add(textView7);
        textViews.add(textView8);
        textViews.add(textView9);

        LinearLayout timeLayout = findViewById(R.id.timeLayout);

        for (int i = 0; i < timeLayout.getChildCount(); i++) {
            View v = timeLayout.getChildAt(i);
            if (v instanceof TextView) {
                textViews.add((TextView) v);
            }
        }

        // 숨김 버튼 기능 처리
        settingImageView = findViewById(R.id.settingImageView);
        // Hidden feature: twenty taps copy the stored instance ID, then the count starts again.
        settingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingTapCount++;

                if (settingTapCount >= 20) {
                    settingTapCount = 0;
                    String text = prefs.getString("instance_id", "");
                    copyToClipboard(text);
                    Toast.makeText(BaseMainActivity.this, "클립보드로 복사되었습니다", Toast.LENGTH_SHORT).show();
                }
            }
        });

        alarmImageView = findViewById(R.id.alarmImageView);
        etcImageView = findViewById(R.id.etcImageView);

        // 하단 메뉴 표시/미표시
        if (isMenuHidden()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            buildBottomMenu();
        }

        // 플로팅 버튼 표시/미표시
        if (isFloatingButtonShown()) {
            floatingButton.setVisibility(View.VISIBLE);
            applyFloatingButtonStyle();

        } else {
            floatingButton.setVisibility(View.GONE);
        }
    }

    /**
     * 하단 메뉴 미노출 여부를 판단한다.
     */
    private boolean isMenuHidden() {
        if (BaseApp.appInfo != null && BaseApp.appInfo.getMenu() != null) {
            return BaseApp.appInfo.getMenu().is_hide();
        }

        return false;
    }

    /**
     * 플로팅 버튼 노출 여부를 판단한다.
     */
    private boolean isFloatingButtonShown() {
        if (BaseApp.appInfo != null && BaseApp.appInfo.getFloating_button() != null) {
            return BaseApp.appInfo.getFloating_button().is_show();
        }

        return false;
    }

    /**
     * 하단 메뉴를 생성한다.
     */
    private void buildBottomMenu() {
        // Without menu config the bottom bar stays empty.
        if (BaseApp.appInfo == null || BaseApp.appInfo.getMenu() == null) {
            return;
        }

        ArrayList<Menu> menus = BaseApp.appInfo.getMenu().getContent();

        // The weight sum equals the item count and each icon has weight 1, so five items each take
        // a fifth of the bar.
        bottomLayout.setWeightSum(menus.size());

        for (Menu menu : menus) {

            final ImageView imageView = new ImageView(this);

            // The unread icon is shown only when "is_read_push_msg" is stored as false, since the
            // default is true. The downloaded "menu_push_new" file is preferred, with the bundled
            // drawable as fallback.
            if (menu.getTitle().equals("menu_push") && !prefs.getBoolean("is_read_push_msg", true)) {

                if (!FileUtils.fileExists(getFilesDir() + File.separator + newPushImageName())) {
                    imageView.setImageResource(menuIconResId(menu.getTitle() + "_new"));
                } else {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + File.separator + newPushImageName()));
                }

            } else {

                // Other items use their downloaded image if present, else the bundled drawable for
                // their title.
                if (!FileUtils.fileExists(getFilesDir() + File.separator + menu.getImg_name())) {
                    imageView.setImageResource(menuIconResId(menu.getTitle()));
                } else {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + File.separator + menu.getImg_name()));
                }

            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // Vertical margins are 10 pixels, not dp.
            params.setMargins(0, 10, 0, 10);

            imageView.setLayoutParams(params);
            // The ID is the resource ID named after the title, so onClick's R.id.menu_* branches
            // match. A title with no such ID gives 0.
            imageView.setId(getResources().getIdentifier(menu.getTitle(), "id", getPackageName()));

            // 메뉴 항목에 URL 이 포함된 경우 해당 URL 방식으로 처리한다.
            if (!TextUtils.isEmpty(menu.getUrl())) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 푸시 메뉴는 푸시 목록 페이지로 이동
                        if (view.getId() == R.id.menu_push) {
                            webView.loadUrl(app.getPushUrl());

                        } else {
                            webView.loadUrl(menu.getUrl());
                        }
                    }
                });

            } else {
                // 아니면 앱에서 처리할 기능이므로 onClick 에서 처리한다.
                imageView.setOnClickListener(this);
            }

            bottomLayout.addView(imageView);
        }
    }

    /**
     * 플로팅 버튼의 스타일을 동적으로 변경한다.
     */
    private void applyFloatingButtonStyle() {
        try {
            if (BaseApp.appInfo == null) {
                return;
            }

            // The image comes from a downloaded file only when a name is configured; the
            // background tint uses the theme color with '#' prefixed.
            if (BaseApp.appInfo.getFloating_button() != null && !TextUtils.isEmpty(BaseApp.appInfo.getFloating_button().getImg_name())) {
                floatingButton.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + File.separator + BaseApp.appInfo.getFloating_button().getImg_name()));
            }

            if (BaseApp.appInfo.getTheme() != null && !TextUtils.isEmpty(BaseApp.appInfo.getTheme().getFloating_button_bg())) {
                floatingButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + BaseApp.appInfo.getTheme().getFloating_button_bg())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 초대하기
    private void shareInvite() {
        // Opens the system share sheet with the subclass's invite text as plain text.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, getInviteText());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.invite)));
    }

    private void setImageFromFile(ImageView imageView, String path) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * 전달된 Intent 에 스플래시 경로가 있으면 스플래시를 표시한다.
     */
    private void showSplashFromIntent(Intent intent) {

        if (intent == null) {
            hideSplash(false);
            return;
        }

        String path = intent.getStringExtra("splash_path");

        // 한 번 사용한 스플래시 경로는 비운다.
        intent.putExtra("splash_path", "");

        if (!TextUtils.isEmpty(path)) {
            Logger.info("BaseMainActivity", "splash.exists()");
            // The drawer stays locked closed while the splash covers the screen, until hideSplash
            // unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            BitmapDrawable drawable = new BitmapDrawable(getResources(), path);
            splashImageView.setVisibility(View.VISIBLE);
            splashImageView.setImageDrawable(drawable);
        }
    }

    /**
     * 열려있던 스플래시를 닫는다.
     */
    private void hideSplash(boolean animated) {
        // The drawer is unlocked even when no splash is showing, so a call after a load also
        // restores normal drawer use.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        if (splashImageView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animated) {
            // Fades out over 1000 ms, and the view becomes GONE whether the fade ends or is
            // cancelled.
            splashImageView.animate()
                    .alpha(0f)
                    .setDuration(1000)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            splashImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            splashImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
        } else {
            splashImageView.setVisibility(View.GONE);
        }
    }

    // 사진 캠 앨범 선택부분
    private void openImageChooser() {
        // The camera option is offered only if a camera app resolves and the temp file was
        // created. Its "file:" path is kept in cameraImagePath for getResultUri.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraImagePath);
            } catch (IOException ex) {
                Logger.logThrowable(getClass().getName(), "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraImagePath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        // The main choice is any openable image; the camera intent, if present, is added as an
        // extra initial option.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, REQUEST_WEBPAGE_FILECHOOSER);
    }

    /**
     * For each state image, the downloaded file is used if it exists, else the bundled drawable
     * named title_state. For example, title "switch" with state "off" falls back to ic_switch_off.
     */
    public void applyStateImages(CustomStateButton stateButton, String title, ArrayList<SubImg> imgs, String path) {
        for (SubImg subImg : imgs) {
            final String filename = path + subImg.getImg_name();
            final String state = subImg.getState();
            final String targetTitle = title + "_" + state;

            if (!FileUtils.fileExists(filename)) {
                stateButton.setStateResource(state, menuIconResId(targetTitle));
            } else {
                stateButton.setStateFile(state, filename);
            }
        }
    }
}
