/*
 * Stand-in for the Tingyun APM SDK (com.networkbench.agent.impl.NBSAppAgent). No monitoring data
 * is collected or sent; the settings are kept and the start is logged. Only the members the
 * project calls are here.
 */
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

/**
 * Builder that configures and starts the APM agent.
 */
public class NBSAppAgent {

    private static final String TAG = "NBSAppAgent";
    private static String userIdentifier;
    private final String licenseKey;
    private int startOption;
    private boolean locationServiceEnabled = true;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /**
     * Begins the set-up with the app's licence key.
     */
    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    /**
     * Sets the bit mask of features to start.
     */
    public NBSAppAgent setStartOption(int option) {
        this.startOption = option;
        return this;
    }

    /**
     * Allows or forbids location data.
     */
    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    /**
     * Starts the agent with the settings made so far.
     */
    public void start(Context context) {
        Log.d(TAG, "start options " + startOption + " location " + locationServiceEnabled
                + " key set " + (licenseKey != null && !licenseKey.isEmpty())
                + " user " + userIdentifier);
    }

    /**
     * Sets the id of the signed-in user that reports are tagged with.
     */
    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
