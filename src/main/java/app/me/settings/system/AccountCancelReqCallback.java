/*
 * Receives the result of the account-cancel request. A failure shows its message and ends the
 * loading state, and a success hands the returned text to showCancelSuccess.
 */
package app.me.settings.system;

import android.text.TextUtils;

import gw.com.sdk.ui.tab5_main.system.AccountCancelActivity;

import www.com.library.interfaces.ReqCallBack;

public class AccountCancelReqCallback implements ReqCallBack {
    public final AccountCancelActivity activity;

    public AccountCancelReqCallback(AccountCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            activity.showToast(error + "");
        }
        activity.dismissLoading();
    }

    @Override
    public void onReqSuccess(Object result) {
        // A result that is not a String fails the cast and is only printed, so nothing is shown to
        // the user.
        try {
            AccountCancelActivity.showCancelSuccess(activity, (String) result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
