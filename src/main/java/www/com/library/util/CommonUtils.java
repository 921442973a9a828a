package www.com.library.util;

import android.widget.TextView;

/**
 * Small UI helpers: guards against repeated taps, a check of messages before they are shown, and
 * the text of an unread-count badge.
 */
public class CommonUtils {

    /** Taps closer together than this (ms) count as a double click for isFastDoubleClick. */
    private static final long FAST_CLICK_INTERVAL = 500;

    /** Taps closer together than this (ms) count as a double click for isFasterDoubleClick. */
    private static final long FASTER_CLICK_INTERVAL = 300;

    /** Largest count a badge shows in full; larger counts show as "99+". */
    private static final int MAX_BADGE_COUNT = 99;

    /** Time of the last tap accepted by isFastDoubleClick. */
    private static long lastClickTime;

    /** Time of the last tap accepted by isFasterDoubleClick. */
    private static long lastFasterClickTime;

    /**
     * True when this tap comes less than 500 ms after the last accepted one (the caller should
     * drop it); otherwise the tap is accepted and its time remembered.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (interval >= 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Like isFastDoubleClick with its own clock and a shorter window of 300 ms.
     */
    public static synchronized boolean isFasterDoubleClick() {
        long now = System.currentTimeMillis();
        long interval = now - lastFasterClickTime;
        if (interval >= 0 && interval < FASTER_CLICK_INTERVAL) {
            return true;
        }
        lastFasterClickTime = now;
        return false;
    }

    /**
     * True when message is fit to show to the user: not empty and not the raw text of a
     * technical failure (exception names, stack lines, socket or host errors).
     */
    public static boolean filterMessage(String message) {
        if (message == null || message.trim().length() < 1 || "null".equalsIgnoreCase(message.trim())) {
            return false;
        }
        String lower = message.toLowerCase();
        String[] technical = {"exception", "java.", "javax.", "timeout", "timed out", "failed to connect",
                "unable to resolve host", "connection refused", "connection reset", "socket", "ssl"};
        for (String word : technical) {
            if (lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Puts count into an unread badge: the number itself, or "99+" above 99.
     */
    public static void getMessage(int count, TextView badge) {
        if (badge == null) {
            return;
        }
        badge.setText(count > MAX_BADGE_COUNT ? MAX_BADGE_COUNT + "+" : String.valueOf(count));
    }
}
