/*
 * Receives the result of a user-info request for a UserInfoFragment. Both outcomes hide the
 * loading view; a failure shows its message as a toast, and a success counts the action and
 * reports the boolean result.
 */
package app.account.listener;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

import www.com.library.interfaces.ReqCallBack;

public class UserInfoReqCallback implements ReqCallBack {
    public final UserInfoFragment fragment;

    public UserInfoReqCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String errorMsg) {
        fragment.showToastPopWindow(errorMsg);
        fragment.hideLoading();
    }

    @Override
    public void onReqSuccess(Object data) {
        fragment.hideLoading();
        ActionCountUtil.getInstance().kycNumber();
            try {
                // A null or non-boolean result throws here. The catch prints it, and then neither
                // the result view nor the callback runs.
                boolean b = (boolean) data;
                if (!b) {
                    UserInfoFragment.invokeShowResultView(fragment);
                }
                if (UserInfoFragment.getResultCallback(fragment) != null) {
                    // true is passed on as 1, false as 0.
                    UserInfoFragment.getResultCallback(fragment).onResult(b ? 1 : 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
