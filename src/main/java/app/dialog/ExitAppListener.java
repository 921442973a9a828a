/*
 * Handles the exit confirmation buttons. Only the positive button acts: it shuts the terminal
 * down, logs a quit event for the main tab and finishes exiting 200 ms later.
 */
package app.dialog;

import android.app.Activity;

import com.app.sdk.R;

import gw.com.sdk.terminal.AppTerminal;

import java.util.Timer;

import app.util2.EventTracker;
import www.com.library.view.BtnClickListener;

public class ExitAppListener implements BtnClickListener {
   public final Activity activity;

   public ExitAppListener(Activity activity) {
      this.activity = activity;
   }

   public void onBtnClick(int id) {
      if (id == R.id.action_btn_pos) {
         AppTerminal.instance().exitApp();
         EventTracker.trackEvent(EventTracker.AnalyticsEvent.QUIT.getLabel(), EventTracker.TabPage.MAIN.getLabel(), null, null);
         (new Timer()).schedule(new ExitTask(this), 200L);
      }
   }
}
