/*
 * Wraps a ReqCallBack and turns the status code in each JSON reply into success or failure. OK
 * passes the raw result on, and 10005 clears the session. 1026 and RA0007 report failure and then
 * raise the account lock dialog over the top activity. Any other code fails with msg followed by
 * code.
 */
package app.presenter;

import android.app.Activity;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.net.beans.push.BaseBean;
import gw.com.sdk.ui.BaseActivity;

import app.config2.AppConfig;

import lib.rx.event.bus.EventBus;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class BaseHttpCallback implements ReqCallBack {
    public final SessionRequest session;
    public final ReqCallBack callback;

    public BaseHttpCallback(SessionRequest session, ReqCallBack callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onReqFailed(String errMsg) {
        callback.onReqFailed(errMsg);
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            Logger.i(SessionRequest.tokenTag, "getBaseHttpRequest=" + result.toString());
            // The result is read through toString and parsed as BaseBean with the shared Gson. A
            // parse error or a null code lands in the catch and reports the generic server-data
            // message.
            BaseBean baseData = SessionRequest.gson.fromJson(result.toString(), BaseBean.class);

            if (baseData.code.equals("OK")) {

                callback.onReqSuccess(result);

            } else if (baseData.code.equals("10005")) {
                TokenPresenter.clearSession();
                callback.onReqFailed("登录已失效10005");

            } else if (baseData.code.equals("1026") || baseData.code.equals("RA0007")) {

                // Failure is reported before any dialog, so the caller hears of it even when no
                // activity can host the dialog.
                callback.onReqFailed(baseData.msg + baseData.code);


                // 账户异常
                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {

                    // 若账号异常，显示弹窗，告知用户
                    BaseActivity topActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
                    if (topActivity != null && !topActivity.isFinishing()) {
                        SessionRequest.showLockDialogFor(session, topActivity);
                    }

                } else {
                    // 发送账号锁定事件
                    EventBus.getInstance().post("majia_account_lock", baseData.code);

                    Activity topActivity = AppActivities.getSingleton().currentActivity();
                    if (null == topActivity || topActivity.isFinishing() ||
                            topActivity.isDestroyed())
                        return;
                    SessionRequest.showLockDialogFor(session, topActivity);
                }

            } else {
                callback.onReqFailed(baseData.msg + baseData.code);
            }

        } catch (Exception e) {
            callback.onReqFailed("服务器数据异常");
        }
    }
}
