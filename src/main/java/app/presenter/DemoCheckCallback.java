/*
 * Handles the reply to a demo-customer check. When the body is JSON with code "OK", the boolean
 * data field is stored per phone under get_has_demo_stauts and posted on the event bus as
 * LOGIN_CHECK_DEMO_SUCCESS.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import lib.rx.event.bus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class DemoCheckCallback implements ReqCallBack {
    public final TokenPresenter tokenPresenter;

    public DemoCheckCallback(TokenPresenter tokenPresenter) {
        this.tokenPresenter = tokenPresenter;
    }

    @Override
    public void onReqFailed(String e) {
        // Failures are only logged; nothing is stored or posted.
        Logger.e("checkDemoCustomer onReqFailed == " + e);
    }

    @Override
    public void onReqSuccess(Object obj) {
        Logger.e("checkDemoCustomer onReqSuccess == " + obj.toString());
        if (JsonUtil.isJsonData(obj.toString())) {
            JSONObject object;
            try {
                object = new JSONObject(obj.toString());
                if (object.optString("code").equals("OK")) {
                    // optBoolean gives false when data is missing or not a boolean, so in that
                    // case false is both stored and posted.
                    boolean flag = object.optBoolean("data");
                    GTConfig.instance().setBooleanByPhoneValue("get_has_demo_stauts", flag);
                    EventBus.getInstance().post("LOGIN_CHECK_DEMO_SUCCESS", flag);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
