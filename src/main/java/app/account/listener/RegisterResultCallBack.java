/*
 * Handles the reply of a register request made with the stored account and password. A failure
 * shows the reply text and hides loading. A success stops any countdown, then either shows the
 * result view for the replies "10035" and "10036", or passes the reply, account and password to
 * the fragment's callback and counts the account.
 */
package app.account.listener;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.ui.main_account.fragment.RegisterFragment;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemDetail;

public class RegisterResultCallBack implements ReqCallBack {

    public final RegisterFragment fragment;

    public final String account;
    public final String password;

    public RegisterResultCallBack(RegisterFragment fragment, String account, String password) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onReqFailed(String rspText) {
        fragment.showToastPopWindow(rspText);
        fragment.hideLoading();
    }

    @Override
    public void onReqSuccess(Object data) {
        try {
            // The timer is null when no code was requested, because RegisterStartCountdownRunnable
            // creates it only on first use.
            if (fragment.countDownTimer != null) {
                fragment.countDownTimer.cancelTimer();
            }

            DataItemDetail detail = null;
            String message = (String) data;
            if (message.equals("10035") || message.equals("10036")) {
                RegisterFragment.showResultViewOf(fragment);
            } else {
                detail = new DataItemDetail();
                // Any other reply text becomes the uuid value; for example, a reply "abc" gives
                // updateCustomerUuid "abc".
                detail.setStringValue("updateCustomerUuid", message);
                detail.setStringValue("name", account);
                detail.setStringValue("pass", password);
                if (RegisterFragment.getCallbackOf(fragment) != null) {
                    RegisterFragment.getCallbackOf(fragment).onResult(detail);
                }

                // count acct...
                ActionCountUtil.getInstance().accountNumber();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so loading is hidden even when the cast or the callback
        // throws.
        fragment.hideLoading();
    }

}
