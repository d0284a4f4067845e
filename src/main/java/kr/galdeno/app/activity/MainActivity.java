/*
 * Runs the shop's main screen on top of BaseMainActivity, supplying the app's own name, version,
 * invite text and delivery page. The push button is taken over here to open the native push list
 * instead of the inherited handling. Marketing consent and settings changes end in
 * saveSettingsAndSync, which gathers the device id, push token and switch states into one Setting
 * and posts it to the backend in the background.
 */
package kr.galdeno.app.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import kr.galdeno.app.BaseApp;
import kr.galdeno.app.R;
import kr.galdeno.app.api.ApiClient;
import kr.galdeno.app.data.Setting;
import kr.galdeno.app.data.SettingResponse;
import kr.galdeno.app.util.Logger;
import kr.galdeno.app.util.PrefStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop's web view with its menus; notification settings are synced with the backend.
 */
public class MainActivity extends BaseMainActivity {

    @Override
    public void onClick(View v) {
        // 푸시 리스트는 앱의 푸시 목록 화면으로 연다
        if (v.getId() == R.id.btn_push) {
            // The side menu is closed before the list opens, so it is not left open behind it.
            drawerLayout.closeDrawer(sideMenuLayout);
            // Started for a result: the list finishes with RESULT_OK and a detail_link extra when
            // a row's detail button is pressed.
            startActivityForResult(new Intent(this, PushListActivity.class), REQUEST_PUSH);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void openDeliveryPage() {
        webView.loadUrl(BaseApp.appInfo.getBase_url() + "?act=delivery");
    }

    @Override
    protected String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version instead of an exception.
            return "";
        }
    }

    @Override
    protected String getInviteText() {
        return getString(R.string.invite_txt) + " https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    @Override
    protected boolean isConsentPrompted() {
        return new PrefStore(this).getBoolean("is_consent_prompted", false);
    }

    @Override
    protected void syncMarketingAgreement(boolean agree) {
        PrefStore prefs = new PrefStore(this);
        // Set before syncing because saveSettingsAndSync reads the agreePushAd field, not the
        // preference.
        agreePushAd = agree;
        prefs.putBoolean("is_agree_push_ad", agree);
        // Recorded whichever answer was given, so isConsentPrompted returns true from now on.
        prefs.putBoolean("is_consent_prompted", true);
        saveSettingsAndSync();
    }

    @Override
    protected void saveSettingsAndSync() {
        PrefStore prefs = new PrefStore(this);
        // Missing preferences fall back to defaults: an empty token or advertising id, and a
        // do-not-disturb window from 23:00 to 06:00.
        Setting setting = new Setting(getPackageName(),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                prefs.getString("instance_id", ""),
                alarmOn,
                noDisturbOn,
                prefs.getString("no_disturb_start_time", "23:00"),
                prefs.getString("no_disturb_end_time", "06:00"),
                agreePushAd,
                prefs.getString("gaid", ""));

        // The request runs asynchronously and only logs the HTTP code or the failure message;
        // nothing is retried and the screen is not updated.
        ApiClient.settingApi(getString(R.string.api_url)).saveSetting(setting).enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                Logger.info("MainActivity", "configsave : " + response.code());
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                Logger.error("MainActivity", "configsave : " + t.getMessage());
            }
        });
    }
}
