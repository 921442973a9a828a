/*
 * Turns a raw account-creation reply into a success or failure for the wrapped callback, and drops
 * both when there is no callback or the activity is finishing. A JSON reply whose code is "0" is
 * handed on whole, and other codes pass on the server's message. Problems found here go through
 * this class's own onReqFailed, which logs the error and sends the text stored under key "1012" in
 * the assets JSON instead.
 */
package app.util;

import android.app.Activity;

import app.config2.AppConfig;
import www.com.library.interfaces.ReqCallBack;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.JsonUtil;

public class CreateAccountCallback implements ReqCallBack {

    public final RemoteApi host;
    public final ReqCallBack callback;
    public final Activity activity;

    public CreateAccountCallback(RemoteApi host, ReqCallBack callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger.e("createAccount onReqFailed == " + error);
        // Activity is only read once callback is set, so it must be non-null whenever callback is;
        // the incoming error text is only logged.
        if (callback != null && !activity.isFinishing()) {
            String message = AppConfig.getInstance().getAssetsJson().optString("1012");
            callback.onReqFailed(message);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        if (callback != null && !activity.isFinishing()) {
            // Replies that are not JSON, or that throw while parsing, are reported as failures.
            if (JsonUtil.isJsonData(response.toString())) {
                try {
                    Logger.e("createAccount onReqSuccess == " + response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.optString("code");
                    // optString gives text for numbers too, so {"code":0} succeeds; a missing code
                    // gives "" and counts as a failure.
                    if (code.equals("0")) {
                        callback.onReqSuccess(object);
                    } else {
                        callback.onReqFailed(object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onReqFailed(e.toString());
                }
            } else {
                onReqFailed(response.toString());
            }
        }
    }
}
