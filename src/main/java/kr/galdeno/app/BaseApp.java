package kr.galdeno.app;

import android.app.Application;

import kr.galdeno.app.data.AppInfo;

/**
 * The application: holds the app info that the splash screen loaded, and the shop's pages.
 */
public class BaseApp extends Application {

    public static AppInfo appInfo;

    public String getHomeUrl() {
        return appInfo.getBase_url();
    }

    public String getBasketUrl() {
        return appInfo.getBasket_url();
    }

    public String getMypageUrl() {
        return appInfo.getMypage_url();
    }

    /**
     * The shop's push-list page.
     */
    public String getPushUrl() {
        return appInfo.getBase_url() + "?act=pushlist";
    }
}
