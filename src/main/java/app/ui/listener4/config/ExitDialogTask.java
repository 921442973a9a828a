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

    public ExitDialogTask( ConfigUpdater paramConfigUpdater, Activity paramActivity ){
        updater = paramConfigUpdater;
        activity = paramActivity;
    }

    @Override
    public void run(){
        Activity activity = ( BaseActivity )this.activity;
        UpgradeDialog localUpgradeDialog = new UpgradeDialog(
                activity, (( BaseActivity ) activity).getString(R.string.dialog_exit_title),
                (( BaseActivity ) activity).getString(R.string.dialog_exit_conntent),
                "", new Handler(), (( BaseActivity ) activity).getString(R.string.dialog_exit_pos),
                true, new ExitDialogListener(this));
        if (!localUpgradeDialog.isShowing()) {
            localUpgradeDialog.show();
            localUpgradeDialog.setCancelable(false);
            localUpgradeDialog.setCanceledOnTouchOutside(false);
        }
    }
}
