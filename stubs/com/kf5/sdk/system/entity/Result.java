/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.entity.Result): a server reply
 * {"error": code, "message": text, "data": {...}} with its data parsed into a given class.
 */
package com.kf5.sdk.system.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A parsed server reply.
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    /**
     * Parses a reply body, reading its data as the given class; returns null when the body is not
     * a JSON object.
     */
    public static <T> Result<T> fromJson(String body, Class<T> dataClass) {
        try {
            JsonObject root = JsonParser.parseString(body).getAsJsonObject();
            Result<T> result = new Result<>();
            result.code = root.has("error") ? root.get("error").getAsInt() : 0;
            JsonElement message = root.get("message");
            result.message = message == null || message.isJsonNull() ? "" : message.getAsString();
            JsonElement data = root.get("data");
            if (data != null && !data.isJsonNull()) {
                result.data = new Gson().fromJson(data, dataClass);
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the reply code; 0 is success.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the reply message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the parsed data, or null.
     */
    public T getData() {
        return data;
    }
}
