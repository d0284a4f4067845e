/*
 * Static wrappers over android.util.Log, one for each level, so the app's log calls all go through
 * a single class.
 */
package kr.galdeno.app.util;

import android.util.Log;

/**
 * Writes the app's log lines to the device log.
 */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

}
