package kr.galdeno.app.util;

import android.app.Activity;
import android.view.WindowManager;

public class AppUtils {

    /**
     * Shows the screen full-screen, without the status bar.
     */
    public static void applyOptions(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
