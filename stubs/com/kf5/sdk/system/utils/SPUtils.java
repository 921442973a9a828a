/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.utils.SPUtils): the SDK's settings
 * (app id, help-center address, user agent, user token and id), kept for the running process. Only the
 * members the project calls are here.
 */
package com.kf5.sdk.system.utils;

/**
 * Settings of the customer-service SDK.
 */
public class SPUtils {

    private static String appId = "";
    private static String helpAddress = "";
    private static String userAgent = "";
    private static String userToken = "";
    private static int userId;

    /**
     * Saves the customer-service app id.
     */
    public static synchronized void saveAppID(String value) {
        appId = value == null ? "" : value;
    }

    /**
     * Returns the customer-service app id, or an empty text.
     */
    public static synchronized String getAppid() {
        return appId;
    }

    /**
     * Saves the help-center address.
     */
    public static synchronized void saveHelpAddress(String value) {
        helpAddress = value == null ? "" : value;
    }

    /**
     * Saves the user agent sent with requests.
     */
    public static synchronized void saveUserAgent(String value) {
        userAgent = value == null ? "" : value;
    }

    /**
     * Saves the signed-in customer-service user's token.
     */
    public static synchronized void saveUserToken(String value) {
        userToken = value == null ? "" : value;
    }

    /**
     * Returns the signed-in customer-service user's token, or an empty text.
     */
    public static synchronized String getUserToken() {
        return userToken;
    }

    /**
     * Saves the signed-in customer-service user's id.
     */
    public static synchronized void saveUserId(int value) {
        userId = value;
    }
}
