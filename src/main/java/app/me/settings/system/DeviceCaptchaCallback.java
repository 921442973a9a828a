/*
 * Parses the device-list response for the my-devices screen. A JSON body whose code is "OK" has
 * its data array loaded into the activity's result, which is then passed to onDevicesLoaded.
 * Request failures and all other codes go to showError.
 */
package app.me.settings.system;

import gw.com.sdk.ui.tab5_main.system.AppMyDeviceActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class DeviceCaptchaCallback implements ReqCallBack {
    public final AppMyDeviceActivity activity;

    public DeviceCaptchaCallback(AppMyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String errorMessage) {
        AppMyDeviceActivity.showError(activity, errorMessage);
    }

    @Override
    public void onReqSuccess(Object result) {
        // A response that is not JSON returns here and no error is shown.
        if (!JsonUtil.isJsonData(result.toString())) {
            return;
        }
        try {
            Logger.e("validDeviceCaptcha onReqSuccess == " + result.toString());
            JSONObject obj = new JSONObject(result.toString());
            String code = obj.optString("code");
            if (code.equals("OK")) {
                JSONArray array = obj.optJSONArray("data");
                // Fills the activity's own result object, which is then handed back to the
                // activity.
                JsonUtil.toDataItemResult(activity.result, array);
                AppMyDeviceActivity.onDevicesLoaded(activity, activity.result);
            } else {
                AppMyDeviceActivity.showError(activity, "");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
