/*
 * Ends the grade request's loading state. On failure it toasts the message, and on success it
 * shows the grade dialog; either way it clears the activity's grade-loading flag and dismisses the
 * loading indicator.
 */
package app.account.ui2;

import app.common.ToastUtil;

import gw.com.sdk.ui.tab5_main.AccountGradeActivity;

import www.com.library.interfaces.ReqCallBack;

public class GradeRequestCallback implements ReqCallBack {
    public final AccountGradeActivity activity;
    public GradeRequestCallback(AccountGradeActivity a){
        activity = a;
    }

    @Override
    public void onReqFailed(String msg) {
        ToastUtil.showToast(AccountGradeActivity.getFragmentActivity(activity), msg);
        AccountGradeActivity.setGradeLoading(activity, false);
        activity.dismissLoading();
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            activity.showGradeDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits after the try block, so loading is cleared even when showGradeDialog throws.
        AccountGradeActivity.setGradeLoading(activity, false);
        activity.dismissLoading();
    }
}
