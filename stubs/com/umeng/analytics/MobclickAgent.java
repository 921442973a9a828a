/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Nothing is sent
 * anywhere: page visits are timed locally and written to the log, and the events it is given are
 * kept in memory (events()), where a test can read them. Only the members the project calls are
 * here.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page and session events of the analytics SDK.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();
    private static final List<String> EVENTS = new ArrayList<>();
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    /**
     * Kind of app the analytics are collected for.
     */
    public enum EScenarioType {
        /** An ordinary app. */
        E_UM_NORMAL
    }

    /**
     * Sets the kind of app the analytics are collected for.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    /**
     * Marks the start of a visit to the named page.
     */
    public static synchronized void onPageStart(String pageName) {
        PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
    }

    /**
     * Marks the end of a visit to the named page and logs how long it lasted.
     */
    public static synchronized void onPageEnd(String pageName) {
        Long start = PAGE_STARTS.remove(pageName);
        if (start != null) {
            Log.d(TAG, scenarioType + " page " + pageName + ": "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /**
     * Marks that the app's screen came to the front.
     */
    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    /**
     * Marks that the app's screen left the front.
     */
    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /**
     * Counts one event with a label, e.g. ("action_user_kyc", "UserInfoInputActivity").
     */
    public static synchronized void onEvent(Context context, String eventId, String label) {
        EVENTS.add(eventId + ":" + label);
        Log.d(TAG, "event " + eventId + " " + label);
    }

    /**
     * The events counted so far, oldest first, each as "id:label".
     */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }
}
