/*
 * Builds and shows a non-cancelable exit dialog on the held activity with localized title, text
 * and confirm label. It is posted to the UI thread by showExitDialog, and button presses go to
 * ExitDialogListener.
 */
package app.ui.listener4.config;

import android.app.Activity;
import android.os.Handler;

import com.app.sdk.R;

import app.upgrade.UpgradeDialog;

import gw.com.sdk.ui.BaseActivity;

/**
 * 退出对话框.
 */
public class ExitDialogTask implements Runnable {

    public final Activity activity;
    public final ConfigUpdater updater;

    public ExitDialogTask( ConfigUpdater updater, Activity activity ){
        this.updater = updater;
        this.activity = activity;
    }

    @Override
    public void run(){
        // The cast needs a BaseActivity. showExitDialog only posts this task for such activities.
        Activity activity = ( BaseActivity )this.activity;
        UpgradeDialog upgradeDialog = new UpgradeDialog(
                activity, (( BaseActivity ) activity).getString(R.string.dialog_exit_title),
                (( BaseActivity ) activity).getString(R.string.dialog_exit_conntent),
                "", new Handler(), (( BaseActivity ) activity).getString(R.string.dialog_exit_pos),
                true, new ExitDialogListener(this));
        // Once shown, back presses and outside touches cannot dismiss the dialog.
        if (!upgradeDialog.isShowing()) {
            upgradeDialog.show();
            upgradeDialog.setCancelable(false);
            upgradeDialog.setCanceledOnTouchOutside(false);
        }
    }
}
