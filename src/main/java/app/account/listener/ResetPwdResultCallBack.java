package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.ResetPwdFragment;

import www.com.library.interfaces.ReqCallBack;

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
            // Any exception from the success dialog is swallowed, so hideLoading always runs after
            // it.
            ResetPwdFragment.showSuccessDialog(fragment, fragment.getActivity());
        } catch (Exception e) {
        }
        fragment.hideLoading();
    }
}
