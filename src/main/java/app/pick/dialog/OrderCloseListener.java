/*
 * Debounced click handler that dismisses the LotOrderDialog it holds; bindLotFields attaches it to
 * the close view.
 */
package app.pick.dialog;

import android.view.View;

import app.ui.listener3.ClickDebounceListener;

public class OrderCloseListener extends ClickDebounceListener {
    public final LotOrderDialog dialog;

    public OrderCloseListener(LotOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        dialog.dismiss();
    }
}
