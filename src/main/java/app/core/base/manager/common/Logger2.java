package app.core.base.manager.common;

import www.com.library.app.Logger;

/**
 * Short-hand logger of the shell and network code. Every call goes through {@link Logger}, so the
 * global log level decides what is written.
 */
public class Logger2 {

    /** Tag used by the calls that give none. */
    public static final String TAG = "Logger2";

    /**
     * Writes msg at info level under the default tag.
     */
    public static void log(String msg) {
        Logger.i(TAG, msg);
    }

    /**
     * Writes msg at info level under tag.
     */
    public static void log(String tag, String msg) {
        Logger.i(tag, msg);
    }

    /**
     * Writes msg at info level under tag; same output as {@link #log(String, String)}.
     */
    public static void logWithTag(String tag, String msg) {
        Logger.i(tag, msg);
    }

    /**
     * Writes msg at debug level under the default tag.
     */
    public static void debug(String msg) {
        Logger.d(TAG, msg);
    }

    /**
     * Writes msg at debug level under tag.
     */
    public static void debugWithTag(String tag, String msg) {
        Logger.d(tag, msg);
    }

    /**
     * Writes msg and the throwable's text at error level, then the stack trace.
     */
    public static void error(String msg, Throwable throwable) {
        Logger.e(TAG, msg + " " + throwable);
        Logger.e(TAG, throwable);
    }

    /**
     * Writes a message meant to be seen while testing, at info level under the default tag.
     */
    public static void show(String msg) {
        Logger.i(TAG, msg);
    }
}
