/*
 * Timer callback that moves the exit work onto the activity's UI thread, because Timer runs on its
 * own thread.
 */
package app.dialog;

import java.util.TimerTask;

public class ExitTask extends TimerTask {
   public final ExitAppListener host;

   public ExitTask(ExitAppListener host) {
      this.host = host;
   }

   public void run() {
      this.host.activity.runOnUiThread(new ExitRunnable(this));
   }
}
