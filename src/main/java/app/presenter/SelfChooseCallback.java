/*
 * On a successful request, empties DataManager's self-selected ids and loads the new ones from the
 * reply's "data" field. The list is cleared before the reply is checked. A non-JSON or malformed
 * reply therefore leaves it empty, while a failed request leaves it unchanged.
 */
package app.presenter;

import gw.com.sdk.common_presenter.TokenPresenter;

import app.data2.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.JsonUtil;

public class SelfChooseCallback implements ReqCallBack {

    public final TokenPresenter presenter;

    public SelfChooseCallback(TokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReqSuccess(Object response) {
        try {
            DataManager.getInstance().selfSelectIds.clear();
            String json = response.toString();
            // Returns after the clear, so a non-JSON reply ends with an empty list rather than the
            // old one.
            if (!JsonUtil.isJsonData(json)) return;

            Logger.i(SessionRequest.tokenTag, "listSelfChoose=" + response.toString());
            JSONObject object = new JSONObject(response.toString());
            // optString gives "" when "data" is missing, so loadSelfSelect may receive an empty
            // string.
            DataManager.getInstance().loadSelfSelect(object.optString("data"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReqFailed(String errorMsg) {

    }
}
