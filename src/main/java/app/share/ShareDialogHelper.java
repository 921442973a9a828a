/*
 * Shows the screenshot share dialog over the current activity. The given bundle becomes the
 * fragment's arguments, and the tag is the dialog class's simple name.
 */
package app.share;

import android.os.Bundle;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.sharesdk.dialog.ViewScreenShotSharedDialog;

import www.com.library.app.AppActivities;

public class ShareDialogHelper {

    /**
     * 弹出截图分享弹框
     */
    public static void showScreenShotShareDialog(Bundle bundle) {
        // The current activity must be a BaseActivity, or this cast throws.
        BaseActivity baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();

        ViewScreenShotSharedDialog mShareDialog = new ViewScreenShotSharedDialog();
        mShareDialog.setArguments(bundle);
        mShareDialog.show(baseActivity.getSupportFragmentManager(), ViewScreenShotSharedDialog.class.getSimpleName());
    }
}
