/*
 * Handles the reply to the registration SMS code request from RegisterCaptchaListener. Both
 * outcomes hide loading first. A success shows a fixed toast and, if the fragment still has an
 * activity, starts the countdown on the UI thread through RegisterStartCountdownRunnable.
 */
package app.account.listener;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.LoadingDialog;

public class RegisterSmsCallBack implements ReqCallBack {

    public final RegisterCaptchaListener parent;

    public RegisterSmsCallBack(RegisterCaptchaListener owner) {
        this.parent = owner;
    }

    @Override
    public void onReqFailed(String rspText) {
        LoadingDialog.hideLoading();
        parent.fragment.showToastPopWindow(rspText);
    }

    @Override
    public void onReqSuccess(Object data) {
        LoadingDialog.hideLoading();
        parent.fragment.showToastPopWindow("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01");
        if (parent.fragment.getActivity() != null) {
            parent.fragment.getActivity().runOnUiThread(new RegisterStartCountdownRunnable(this));
        }
    }

}
