/*
 * Dialog button handler that finishes the feedback activity for any button, ignoring both the
 * dialog and the which-button argument.
 */
package app.account.ui2;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab5_main.FeedbackActivity;

public class FinishOnDialogClickListener implements DialogInterface.OnClickListener {
    public final FeedbackActivity activity;
    public FinishOnDialogClickListener(FeedbackActivity a){
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
