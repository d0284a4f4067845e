package kr.galdeno.app.util;

/**
 * Every method body is empty, so all logging through this class is dropped.
 */
public class Logger {

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
    }

    public static void debug(String tag, String msg) {
    }

}
