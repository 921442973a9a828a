/*
 * Decodes a reply with Gson into BaseBean and routes it by its code. "OK" passes the untouched
 * body to the wrapped callback; any other code becomes a failure whose text ends with that code.
 */
package app.presenter;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.net.beans.push.BaseBean;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class ResponseCodeCallback implements ReqCallBack {
    public final SessionRequest owner;
    public final ReqCallBack callback;

    public ResponseCodeCallback(SessionRequest owner, ReqCallBack cb) {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public void onReqFailed(String msg) {
        callback.onReqFailed(msg);
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            Logger.i(SessionRequest.tokenTag, "getBaseHttpRequest=" + result.toString());
            BaseBean bean = SessionRequest.gson.fromJson(result.toString(), BaseBean.class);
            if (bean.code.equals("OK")) {
                callback.onReqSuccess(result);
            } else {
                // 10005 also clears the token session, so the next request starts without the old
                // token.
                if (bean.code.equals("10005")) {
                    TokenPresenter.clearSession();
                    callback.onReqFailed("登录已失效" + "10005");
                } else if (bean.code.equals("10055")) {
                    callback.onReqFailed(bean.msg + bean.code);
                    // 10055 sets a flag in GTConfig under the current login phone followed by
                    // "_InviteCode10055", after the callback has already been told of the failure.
                    GTConfig.instance().setBooleanValue(GTConfig.instance().mCurLoginPhone + "_InviteCode10055", true);
                } else {
                    callback.onReqFailed(bean.msg + bean.code);
                }
            }
        } catch (Exception e) {
            // Reached when the body does not decode or the bean has a null code, so the callback
            // always gets an answer.
            callback.onReqFailed("服务器数据异常");
        }
    }
}
