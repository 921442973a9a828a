/*
 * Receives the tip bar's auto-hide message on the looper of the thread that created the bar, and
 * dismisses the bar.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

public class DismissHandler extends Handler {
   public final OrderTipBar tipBar;

   public DismissHandler(OrderTipBar tipBar) {
      this.tipBar = tipBar;
   }

   public void handleMessage(Message message) {
      super.handleMessage(message);
      // 9 must match the code DismissTask sends; the bar is left alone if its activity is missing
      // or finishing.
      if (message.what == 9) {
         if (this.tipBar.activity != null && !this.tipBar.activity.isFinishing()) {
            this.tipBar.dismiss();
         }
      }
   }
}
