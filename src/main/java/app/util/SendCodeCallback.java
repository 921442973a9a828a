/*
 * Turns the reply to a send-code request into a success or failure for the wrapped callback,
 * ignoring both when there is no callback or the activity is finishing. A JSON reply with code "0"
 * is handed on whole, code "1" is reported with a fixed text, and other codes pass on the server's
 * message. Local failures reach the callback as the text under key "1012" in the assets JSON.
 */
package app.util;

import android.app.Activity;

import app.config2.AppConfig;
import www.com.library.interfaces.ReqCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.JsonUtil;

public class SendCodeCallback implements ReqCallBack {

    public final RemoteApi host;
    public final ReqCallBack callback;
    public final Activity activity;

    public SendCodeCallback(RemoteApi host, ReqCallBack callback, Activity activity) {
        this.host = host;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        Logger.e("sendOpenMessage onReqFailed == " + error);
        if (callback != null && !activity.isFinishing()) {
            String message = AppConfig.getInstance().getAssetsJson().optString("1012");
            callback.onReqFailed(message);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        if (callback != null && !activity.isFinishing()) {
            // Replies that are not JSON, or that fail to parse, are reported through
            // onReqFailed.
            if (JsonUtil.isJsonData(response.toString())) {
                try {
                    Logger.e("sendOpenMessage onReqSuccess == " + response.toString());
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        callback.onReqSuccess(object);
                    } else if (code.equals("1")) {
                        // This fixed text replaces any message the server sent with this code.
                        callback.onReqFailed("验证码发送太多次，请稍后再试。");
                    } else {
                        callback.onReqFailed(object.optString("message"));
                    }

                } catch (JSONException e) {
                    // A JSON parse error sends the raw reply to onReqFailed, which logs it and
                    // passes on the asset text.
                    e.printStackTrace();
                    onReqFailed(response.toString());
                } catch (Exception e){
                    // Any other exception, including one thrown by the wrapped callback, is only
                    // printed and the callback is not told.
                    e.printStackTrace();
                }
            } else {
                onReqFailed(response.toString());
            }
        }
    }
}
