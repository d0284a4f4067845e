/*
 * Supplies the app-specific parts of BaseSplashActivity: the backend address, where the loaded app
 * info is kept and which screen follows. The app info goes into the static BaseApp.appInfo that
 * BaseApp's page getters and MainActivity read.
 */
package kr.galdeno.app.activity;

import android.content.Intent;

import java.util.ArrayList;

import kr.galdeno.app.BaseApp;
import kr.galdeno.app.R;
import kr.galdeno.app.data.AppInfo;

/**
 * The launcher: loads the app info from the backend named by api_url, then opens MainActivity.
 */
public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void applyAppInfo(AppInfo appInfo) {
        BaseApp.appInfo = appInfo;
    }

    @Override
    protected AppInfo getAppInfo() {
        return BaseApp.appInfo;
    }

    @Override
    protected String getBaseUrl() {
        return getString(R.string.api_url);
    }

    @Override
    protected void prepareData() {
        // Resets the download queue and both flags, so each launch starts loading from nothing.
        downloadQueue = new ArrayList<>();
        menuUpdated = false;
        appInfoLoaded = false;
    }

    @Override
    protected String getStorePackageName() {
        return getPackageName();
    }

    @Override
    protected Intent createMainIntent() {
        return new Intent(this, MainActivity.class);
    }
}
