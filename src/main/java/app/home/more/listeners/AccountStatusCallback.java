/*
 * Parses the account-status response into the checker's shared result, maps it to a status of 1, 2
 * or 3, and publishes that status as sticky events. On code "1" with data, it copies the auth,
 * deposit and trade flags into the global config. It then picks the status from the first missing
 * step and posts the home tag so listeners know which screen asked. Every outcome, including
 * failure and exceptions, clears the checker's requesting flag so that the next check can send a
 * new request.
 */
package app.home.more.listeners;

import android.text.TextUtils;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.OpenAccoutStatus;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/** 账户状态查询请求的回调 - AccountStatusChecker */
public class AccountStatusCallback implements ReqCallBack {

    /**
     * Checker that started the request; its gson2, statusResult and requesting fields are read and
     * written here.
     */
    public final AccountStatusChecker owner;
    /**
     * Passed back unchanged in the REPLY_ACCOUNT_STATUS_HOME event.
     */
    public final String homeTag;

    public AccountStatusCallback(AccountStatusChecker owner, String homeTag) {
        this.owner = owner;
        this.homeTag = homeTag;
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            Logger.d("OpenAccoutStatus code = " + result.toString());
            // Stored on the owner so the parsed result outlives this callback.
            owner.statusResult = owner.gson2.fromJson(result.toString(), OpenAccoutStatus.class);
            if (owner.statusResult != null) {
                String realCode = owner.statusResult.getCode();
                OpenAccoutStatus.DataBean dataBean = owner.statusResult.getData();
                // Only code "1" counts as success; any other code posts no event and only logs
                // when data is present.
                if (!TextUtils.isEmpty(realCode) && realCode.equals("1")) {
                    if (dataBean != null) {
                        GTConfig.instance().isHasAuth = dataBean.isHasAuth();
                        GTConfig.instance().mHasDeposit = dataBean.isHasDeposit();
                        GTConfig.instance().mHasTrade = dataBean.isHasTrade();
                        GTConfig.instance().isLoadingAccountStatu = true;
                        // Status comes from the first missing step: no auth gives 1, auth without
                        // deposit gives 2, and both give 3. For example, hasAuth true and
                        // hasDeposit false gives 2; the trade flag is stored but plays no part in
                        // the choice.
                        if (!GTConfig.instance().isHasAuth) {
                            GTConfig.instance().accountStatus = 1;
                            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS", Integer.valueOf(1));
                        } else if (!GTConfig.instance().mHasDeposit) {
                            GTConfig.instance().accountStatus = 2;
                            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS", Integer.valueOf(2));
                        } else {
                            GTConfig.instance().accountStatus = 3;
                            EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS", Integer.valueOf(3));
                            // The phone-scoped flag makes the activity count fire once; after the
                            // first status 3 it is stored as true, so later results skip the
                            // count.
                            if (!GTConfig.instance().getBooleanByPhoneValue("action_user_active", false)) {
                                ActionCountUtil.getInstance().activeNumber();
                                GTConfig.instance().setBooleanByPhoneValue("action_user_active", true);
                            }
                        }
                        // accountStatus is already set in the config when this event goes out, so
                        // its subscribers read the new value.
                        EventBus.getInstance().postSticky("REPLY_ACCOUNT_STATUS_HOME", homeTag);
                    }
                } else {
                    if (dataBean != null) {
                        Logger.d("OpenAccoutStatus result getPhoneError");
                    }
                }
            }
            // Cleared for both success and non-"1" codes, so a later check may request again.
            owner.requesting = false;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception, such as Gson failing on malformed JSON, still releases the flag;
            // otherwise the checker would skip every later request.
            owner.requesting = false;
        }
    }

    @Override
    public void onReqFailed(String errorMsg) {
        // A failed request posts no event, so listeners keep any earlier sticky status.
        Logger.d("OpenAccoutStatus errorMsg = " + errorMsg);
        owner.requesting = false;
    }
}
