package ad.timing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Remembers, per key (an ad slot, a popup, a one-time tip), when it was last shown, in the app's
 * preferences, so the ad rules can ask whether it was shown within a given interval.
 */
public class AdTimeRecorder {

    private static final String PREFS_NAME = "ad_time_recorder";

    private static SharedPreferences prefs;

    /**
     * Opens the preference file; called once when the app starts.
     */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores now as the time key was shown.
     */
    public static void markStartTime(String key) {
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /**
     * Stores now as the time key was shown (same as {@link #markStartTime(String)}).
     */
    public static void record(String key) {
        markStartTime(key);
    }

    /**
     * Forgets the time stored for key.
     */
    public static void clear(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * True when a time is stored for key and less than interval (in unit) has passed since.
     */
    public static boolean isWithinInterval(TimeUnit unit, long interval, String key) {
        long last = prefs.getLong(key, 0L);
        return last > 0L && System.currentTimeMillis() - last < unit.toMillis(interval);
    }
}
