package app.util2;

import www.com.library.app.Logger;

/**
 * Info logging for the trading screens. Output goes through {@link Logger}, so it follows the
 * global log level too, and {@link #disable()} silences this class on its own.
 */
public class LogUtil {

    /** False once logging has been switched off by {@link #disable()}. */
    public static boolean enabled = true;

    /**
     * Writes msg at info level under tag while logging is enabled.
     */
    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Logger.i(tag, msg);
        }
    }

    /**
     * Switches this logger off for the rest of the process (used when the build turns logs off).
     */
    public static void disable() {
        enabled = false;
    }
}
