/*
 * Handles the reply to a reset-password SMS code request made by ForgetPwdCaptchaListener, and
 * reaches the fragment through that listener. A failure shows the reply text. A success, when the
 * fragment still has an activity, shows a fixed toast and starts the countdown on the UI thread.
 */
package app.account.listener;

import www.com.library.interfaces.ReqCallBack;
import www.com.library.view.LoadingDialog;

public class CaptchaSmsCallBack implements ReqCallBack {

    public final ForgetPwdCaptchaListener parent;

    public CaptchaSmsCallBack(ForgetPwdCaptchaListener owner) {
        this.parent = owner;
    }

    @Override
    public void onReqFailed(String rspText) {
        parent.fragment.showToastPopWindow(rspText);
        LoadingDialog.hideLoading();
    }

    @Override
    public void onReqSuccess(Object data) {
        if (parent.fragment.getActivity() != null) {
            LoadingDialog.hideLoading();
            parent.fragment.showToastPopWindow("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01");
            // StartCountdownRunnable builds the timer on its first run and restarts the same
            // object after that.
            parent.fragment.getActivity().runOnUiThread(new StartCountdownRunnable(this));
        }
    }

}
