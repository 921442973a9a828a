/*
 * Dialog button handler that, for any button, opens the app's permission settings through
 * PermissionUtil and then finishes the feedback activity.
 */
package app.account.ui2;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab5_main.FeedbackActivity;

import www.com.library.util.PermissionUtil;

public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final FeedbackActivity activity;
    public PermissionSettingsListener(FeedbackActivity a){
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtil.gotoPermission(activity);
        activity.finish();
    }
}
