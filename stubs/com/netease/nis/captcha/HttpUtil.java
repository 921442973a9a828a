/*
 * Stand-in for the NetEase captcha SDK's internal request helper: the main-thread handler replies
 * are posted on, and the callback type of a request.
 */
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

/**
 * Request helpers of the captcha.
 */
public class HttpUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Told the outcome of a request.
     */
    public interface ResponseCallback {
        /** Called with the reply body. */
        void onSuccess(String result);

        /** Called with the failure code and reason. */
        void onError(int code, String msg);
    }

    /**
     * Returns the handler of the main thread.
     */
    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
