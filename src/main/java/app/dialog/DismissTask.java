/*
 * Timer-thread callback that hands the tip bar's dismissal to its handler as message 9.
 */
package app.dialog;

import java.util.TimerTask;

public class DismissTask extends TimerTask {
   public final OrderTipBar orderTipBar;

   public DismissTask(OrderTipBar orderTipBar) {
      this.orderTipBar = orderTipBar;
   }

   public void run() {
      OrderTipBar.getHandler(this.orderTipBar).sendEmptyMessage(9);
   }
}
