/*
 * Handles the reply to the card info submit for UserCardFragment2. A failure toasts the message
 * and resets the submit button. A success shows the result and then resets the button.
 */
package app.kyc.card.listener;

import android.app.Activity;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import app.common.ToastUtil;

import www.com.library.interfaces.ReqCallBack;

public class CardSubmitCallback implements ReqCallBack {

    private final UserCardFragment2 fragment;

    public CardSubmitCallback(UserCardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String msg) {
        Activity attached = UserCardFragment2.getHostActivity(fragment);
        // Appending an empty string shows the text null instead of passing a null message.
        ToastUtil.showToast(attached, msg + "");
        fragment.resetSubmitButton();
    }

    @Override
    public void onReqSuccess(Object object) {
        try {
            // Any exception from showing the result is swallowed, so the button reset below still
            // runs.
            UserCardFragment2.showResult(fragment, true);
        } catch (Exception e) {
        }
        fragment.resetSubmitButton();
    }
}
