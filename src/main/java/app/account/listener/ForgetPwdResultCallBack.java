/*
 * Handles the reply of a forget-password request for ForgetPwdFragment. A failure shows the reply
 * text, and a success passes the returned string to ForgetPwdFragment.notifyCodeEntered.
 */
package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.ForgetPwdFragment;

import www.com.library.interfaces.ReqCallBack;

public class ForgetPwdResultCallBack implements ReqCallBack {

    public final ForgetPwdFragment fragment;

    public ForgetPwdResultCallBack(ForgetPwdFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onReqFailed(String text) {
        fragment.showToastPopWindow(text);
    }

    @Override
    public void onReqSuccess(Object data) {
        try {
            // The success data is cast to String; a failed cast, or anything thrown further on, is
            // caught and only printed.
            String token = (String) data;
            ForgetPwdFragment.notifyCodeEntered(fragment, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
