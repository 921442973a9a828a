/*
 * Handles the reply of a reset-password request for ResetPwdFragment. A failure shows the reply
 * text, and a success shows the fragment's success dialog on its current activity. Both outcomes
 * end by hiding the loading indicator.
 */
package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

import www.com.library.interfaces.ReqCallBack;

import android.util.Log;

public class ResetPwdResultCallBack implements ReqCallBack {

    public final ResetPwdFragment fragment;

    public ResetPwdResultCallBack(ResetPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String text) {
        fragment.showToastPopWindow(text);
        fragment.hideLoading();
    }

    @Override
    public void onReqSuccess(Object data) {
        try {
            // Any exception from the success dialog is caught and logged, so hideLoading always runs
            // after it.
            ResetPwdFragment.showSuccessDialog(fragment, fragment.getActivity());
        } catch (Exception e) {
            Log.e("ResetPwdResultCallBack", "showSuccessDialog failed", e);
        }
        fragment.hideLoading();
    }
}
