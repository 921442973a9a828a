/*
 * Handles the invite-code reply. On a JSON response whose code is "OK", it reads data.inviteCode
 * and, when that is non-empty, stores it in GTConfig under the current login phone plus
 * "_InviteCode"; for example, phone p gives the key "p_InviteCode".
 */
package app.presenter;

import android.text.TextUtils;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

/**
 * 推荐码 回调
 */
public class InviteCodeCallback implements ReqCallBack {
    public final TokenPresenter presenter;

    public InviteCodeCallback(TokenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Failures are ignored, and any invite code stored earlier stays.
     */
    @Override
    public void onReqFailed(String desc) {

    }

    @Override
    public void onReqSuccess( Object result) {
        if (JsonUtil.isJsonData(result.toString())) {
            try {
                Logger.e("getInviteCode onReqSuccess == " + result.toString());
                JSONObject json = new JSONObject(result.toString());
                if (json.optString("code").equals("OK")) {
                    // A missing data object or inviteCode throws JSONException, which is caught
                    // below, so nothing is stored.
                    JSONObject data = json.getJSONObject("data");
                    String inviteCode = data.getString("inviteCode");
                    if (!TextUtils.isEmpty(inviteCode)) {
                        //  手机号存邀请码
                        GTConfig.instance().setStringValue(GTConfig.instance().mCurLoginPhone + "_InviteCode", inviteCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
