/*
 * Last stage of app exit, run on the UI thread. It unsubscribes the data listener and stops the
 * floating quote service. While an upgrade is downloading, it only closes activities. Otherwise it
 * stops the upgrade service and ends the process.
 */
package app.dialog;

import android.content.Intent;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.tab2_sub_quotewindow.FloatViewService;
import gw.com.sdk.upgrade.AppUpgradeService;

import www.com.library.app.AppActivities;

public class ExitRunnable implements Runnable {
   public final ExitTask task;

   public ExitRunnable(ExitTask task) {
      this.task = task;
   }

   public void run() {
      GTSDataListener.instance().unsubscribe();

      FloatViewService.stop(this.task.host.activity);
      // While downloading, the process stays alive and the upgrade service is not stopped; only
      // activities are finished and popped.
      if (AppUpgradeService.downloading) {
         AppActivities.getSingleton().finishAllActivities();
         AppActivities.getSingleton().popAllActivityExceptOne(null);
      } else {
         // The service is stopped only if its running flag is set.
         if (AppUpgradeService.serviceRunning) {
            AppMain.getApp().stopService(new Intent(AppMain.getApp(), AppUpgradeService.class));
         }

         AppActivities.getSingleton().popAllActivityExceptOne(null);
         // hasNotify is cleared before the home-launcher exit path. Without the flag, the process
         // is killed directly with no home screen launched.
         if (GTConfig.instance().hasNotify) {
            GTConfig.instance().hasNotify = false;
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            // The home launcher is opened before System.exit terminates the process.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.task.host.activity.startActivity(homeIntent);
            System.exit(0);
         } else {
            android.os.Process.killProcess(android.os.Process.myPid());
         }
      }
   }
}
