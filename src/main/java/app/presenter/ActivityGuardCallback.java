/*
 * Wraps a ReqCallBack so that a raw server reply reaches it only while the given Activity is still
 * alive, and turns the reply into success or failure based on its "code" field. Transport failures
 * and unparseable replies are both reported with the text stored under key 1012 in the assets
 * JSON.
 */
package app.presenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.AppConfig;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class ActivityGuardCallback implements ReqCallBack {
    public final AccountPresenter owner;
    public final ReqCallBack callback;
    public final Activity activity;

    public ActivityGuardCallback(AccountPresenter owner, ReqCallBack cb, Activity act) {
        this.owner = owner;
        this.callback = cb;
        this.activity = act;
    }

    @Override
    public void onReqFailed(String msg) {
        try {
            // Delivery is dropped once the screen is finishing, so the wrapped callback never
            // updates a closing Activity; the incoming msg itself is never forwarded.
            if (callback != null && activity != null && !activity.isFinishing()) {
                callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            if (callback != null && activity != null && !activity.isFinishing()) {
                // A body that is not JSON is reported as a failure before any parsing is
                // attempted.
                if (!JsonUtil.isJsonData(result.toString())) {
                    callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
                    return;
                }
                JSONObject jsonObject = new JSONObject(result.toString());
                String code = jsonObject.optString("code");
                // Only the exact code "OK" counts as success, and the wrapped callback receives
                // the code string rather than the body; for example {"code":"10005"} becomes
                // onReqFailed("10005").
                if (code.equals("OK")) {
                    callback.onReqSuccess(code);
                } else {
                    callback.onReqFailed(code);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onReqFailed(AppConfig.getInstance().getAssetsJson().optString("1012"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
