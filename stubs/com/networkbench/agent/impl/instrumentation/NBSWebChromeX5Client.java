/*
 * Stand-in for the Tingyun APM SDK
 * (com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client). No page monitoring script is
 * injected here; page loads are only logged when they finish.
 */
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;

/**
 * Hook the app calls from its X5 web chrome client.
 */
public class NBSWebChromeX5Client {

    /** Progress at which a page counts as loaded. */
    public static final int PAGE_LOADED = 100;

    /**
     * Called with the web view and its load progress; logs when the page has loaded.
     */
    public static void initJSMonitorX5(Object webView, int progress) {
        if (progress >= PAGE_LOADED) {
            Log.d("NBSWebChromeX5Client", "page loaded in " + webView.getClass().getSimpleName());
        }
    }
}
