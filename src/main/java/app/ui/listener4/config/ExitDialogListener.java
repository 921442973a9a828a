/*
 * Button handler for the exit dialog. The confirm button starts the config-empty activity and then
 * terminates the process.
 */
package app.ui.listener4.config;

import android.content.Intent;

import com.app.sdk.R;

import app.upgrade.UpgradeDialog;

import gw.com.sdk.ui.config.ConfigEmptyActivity;

/**
 * 退出对话框监听.
 */
public class ExitDialogListener implements UpgradeDialog.ButtonListener {

    public final ExitDialogTask task;

    public ExitDialogListener( ExitDialogTask task ){
        this.task = task;
    }

    public void onAction(int id) {
        // Any other button id does nothing. The activity is started before killProcess, and
        // System.exit follows as a second way to stop.
        if (id == R.id.tv_instant_upgrade) {
            task.activity.startActivity(new Intent(task.activity, ConfigEmptyActivity.class));
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
