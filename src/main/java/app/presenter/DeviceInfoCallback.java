/*
 * Marks device-info saving as done. A JSON reply with code "OK" sets the per-phone flag
 * DeviceLoginFinish to true; every other reply and every failure leaves the flag as it was.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class DeviceInfoCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;

    public DeviceInfoCallback(TokenPresenter tokenPresenter) {
        this.tokenPresenter = tokenPresenter;
    }

    @Override
    public void onReqFailed(String e) {

    }

    @Override
    public void onReqSuccess(Object object) {
        // Non-JSON replies are skipped before anything is logged.
        if (JsonUtil.isJsonData(object.toString())) {
            try {
                Logger.e("saveDeviceInfo onReqSuccess == " + object.toString());
                JSONObject deviceObj = new JSONObject(object.toString());
                if (deviceObj.optString("code").equals("OK")) {
                    GTConfig.instance().setBooleanByPhoneValue("DeviceLoginFinish", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
