/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.utils.SafeJson): JSON parsing
 * that answers null instead of throwing.
 */
package com.kf5.sdk.system.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that never throw.
 */
public class SafeJson {

    /**
     * Parses a JSON object, or returns null when the text is not one.
     */
    public static JSONObject parseObj(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Returns the whole-number value of a key, or -1 when the object or the key is missing or the
     * value is not a number.
     */
    public static int getInt(JSONObject object, String key) {
        return object == null ? -1 : object.optInt(key, -1);
    }

    /**
     * Returns the object value of a key, or null when the object or the key is missing.
     */
    public static JSONObject getJsonObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}
