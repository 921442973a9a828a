/*
 * Stand-in for the KF5 customer-service SDK (com.kf5.sdk.system.init.UserInfoAPI): the user calls
 * of the customer-service server. No server is contacted; users live in this process, keyed by
 * their e-mail or phone, and replies have the server's shape
 * {"error": code, "message": text, "data": {"user": {...}}}. Only the members the project calls
 * are here.
 */
package com.kf5.sdk.system.init;

import android.os.Handler;
import android.os.Looper;

import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in, sign-up and device registration of customer-service users.
 */
public class UserInfoAPI {

    /** Reply code of a user that already exists. */
    public static final int ERROR_USER_EXISTS = 400;

    /** Reply code of a user that does not exist. */
    public static final int ERROR_USER_NOT_FOUND = 404;

    private static final UserInfoAPI INSTANCE = new UserInfoAPI();

    private final Map<String, JSONObject> users = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextId = 1;

    /**
     * Returns the single instance.
     */
    public static UserInfoAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in the user named by "email" or "phone"; answers code 404 when there is no such user.
     */
    public void loginUser(Map<String, String> params, HttpRequestCallBack callback) {
        JSONObject user = findUser(params, callback);
        if (user != null) {
            reply(callback, 0, "", user);
        }
    }

    /**
     * Creates the user named by "email" or "phone" with a new id and token; answers code 400 when
     * the user exists.
     */
    public void createUser(Map<String, String> params, HttpRequestCallBack callback) {
        String identity = identityOf(params);
        if (!checkRequest(identity, callback)) {
            return;
        }
        JSONObject user;
        synchronized (users) {
            if (users.containsKey(identity)) {
                reply(callback, ERROR_USER_EXISTS, "user exists", null);
                return;
            }
            user = new JSONObject();
            try {
                user.put("id", nextId++);
                user.put("userToken", UUID.randomUUID().toString());
                user.put("name", params.get("name"));
                user.put("email", params.get("email"));
                user.put("phone", params.get("phone"));
            } catch (JSONException e) {
                fail(callback, e.getMessage());
                return;
            }
            users.put(identity, user);
        }
        reply(callback, 0, "", user);
    }

    /**
     * Stores the "deviceToken" of the user named by "email" or "phone".
     */
    public void saveDeviceToken(Map<String, String> params, HttpRequestCallBack callback) {
        JSONObject user = findUser(params, callback);
        if (user == null) {
            return;
        }
        try {
            synchronized (users) {
                user.put("deviceToken", params.get("deviceToken"));
            }
        } catch (JSONException e) {
            fail(callback, e.getMessage());
            return;
        }
        reply(callback, 0, "", null);
    }

    /**
     * Answers the stored details of the user named by "email" or "phone".
     */
    public void getUserInfo(Map<String, String> params, HttpRequestCallBack callback) {
        JSONObject user = findUser(params, callback);
        if (user != null) {
            reply(callback, 0, "", user);
        }
    }

    /**
     * Returns the user named by the parameters, or answers the error (code 404 for an unknown user) and returns null.
     */
    private JSONObject findUser(Map<String, String> params, HttpRequestCallBack callback) {
        String identity = identityOf(params);
        if (!checkRequest(identity, callback)) {
            return null;
        }
        JSONObject user;
        synchronized (users) {
            user = users.get(identity);
        }
        if (user == null) {
            // the server answers an unknown user with an error reply, not a failed request
            reply(callback, ERROR_USER_NOT_FOUND, "user not found: " + identity, null);
        }
        return user;
    }

    /**
     * Reports a failure and returns false when the app id is unset or no user is named.
     */
    private boolean checkRequest(String identity, HttpRequestCallBack callback) {
        if (SPUtils.getAppid().isEmpty()) {
            fail(callback, "app id not set");
            return false;
        }
        if (identity == null) {
            fail(callback, "no email or phone given");
            return false;
        }
        return true;
    }

    /**
     * Returns the e-mail of the parameters, else the phone, else null.
     */
    private static String identityOf(Map<String, String> params) {
        String email = params.get("email");
        if (email != null && !email.isEmpty()) {
            return email;
        }
        String phone = params.get("phone");
        return phone != null && !phone.isEmpty() ? phone : null;
    }

    /**
     * Delivers a reply with the code, message and user on the main thread.
     */
    private void reply(final HttpRequestCallBack callback, int code, String message, JSONObject user) {
        final String body;
        try {
            JSONObject data = new JSONObject();
            if (user != null) {
                synchronized (users) {
                    data.put("user", new JSONObject(user.toString()));
                }
            }
            body = new JSONObject().put("error", code).put("message", message).put("data", data).toString();
        } catch (JSONException e) {
            fail(callback, e.getMessage());
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(body);
            }
        });
    }

    /**
     * Delivers a failure on the main thread.
     */
    private void fail(final HttpRequestCallBack callback, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(reason);
            }
        });
    }
}
