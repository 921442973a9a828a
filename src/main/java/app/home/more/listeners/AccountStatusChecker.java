/*
 * Decides the account status locally when it can, and otherwise asks the server and lets
 * AccountStatusCallback finish the job. Guest accounts get status 0, and accounts already
 * authorised and deposited get 3, both without a request. All other cases send one POST keyed by
 * the login phone. The requesting flag, shared with the callback, stops a second request while one
 * is outstanding.
 */
package app.home.more.listeners;

import android.app.Activity;

import app.config2.ConfigHttpUtil;
import app.presenter.BasePresenter;

import com.google.gson.Gson;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.OpenAccoutStatus;

import java.util.HashMap;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;

/** 账户状态校验器，用于检查用户认证/入金状态 */
public class AccountStatusChecker extends BasePresenter {

    /**
     * Used by the callback to parse the response.
     */
    public Gson gson2 = new Gson();
    /**
     * Set true just before posting and cleared by the callback on every outcome.
     */
    public boolean requesting = false;
    /**
     * Last parsed response, written by the callback.
     */
    public OpenAccoutStatus statusResult;

    public AccountStatusChecker(Activity activity) {
        this.activity = activity;
    }

    /** 检查用户账户状态(认证、入金)，结果以 REPLY_ACCOUNT_STATUS 事件通知 */
    public void checkAccountStatus(String homeTag) {
        // With no network nothing is posted, so listeners keep their last sticky status.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            GTConfig.instance().accountStatus = 0;
            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS", Integer.valueOf(0));
            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS_HOME", homeTag);
            return;
        }
        // Flags cached from an earlier successful response let this skip the server; once both are
        // true, no further request is made.
        if (GTConfig.instance().isHasAuth && GTConfig.instance().mHasDeposit) {
            GTConfig.instance().accountStatus = 3;
            GTConfig.instance().isLoadingAccountStatu = true;
            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS", Integer.valueOf(3));
            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS_HOME", homeTag);
            return;
        }
        // Checked after the local shortcuts, so guests and complete accounts still get events
        // while a request is in flight.
        if (requesting) {
            return;
        }
        Logger.i("账户状态类型 OpenAccoutStatus", homeTag + "---phone=" + GTConfig.instance().mCurLoginPhone);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", GTConfig.instance().mCurLoginPhone);
        requesting = true;
        new ConfigHttpUtil("MIS_POSITION_TAG").requestPost(activity, "public/cfd/account/getAppIndexNavInfoNew", params, new AccountStatusCallback(this, homeTag));
    }
}
