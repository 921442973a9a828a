/*
 * When run, shows a ToastPopWindow on the feedback activity with the app string for the stored
 * resource id; as a Runnable it can be posted to run later.
 */
package app.account.ui2;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab5_main.FeedbackActivity;

import www.com.library.dialog.ToastPopWindow;

public class ToastRunnable implements Runnable {
    public final FeedbackActivity activity;
    public final int stringResId;
    public ToastRunnable(FeedbackActivity a, int res){
        activity = a;
        stringResId = res;
    }

    @Override
    public void run() {
        new ToastPopWindow(activity, AppMain.getAppString(stringResId)).show();
    }
}
