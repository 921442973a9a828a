/*
 * Dismisses the order tip bar as soon as its hint area is tapped, which also cancels the pending
 * auto-hide.
 */
package app.dialog;

import android.view.View;

public class TipBarClickListener implements View.OnClickListener {
   public final OrderTipBar orderTipBar;

   public TipBarClickListener(OrderTipBar orderTipBar) {
      this.orderTipBar = orderTipBar;
   }

   public void onClick(View view) {
      this.orderTipBar.dismiss();
   }
}
