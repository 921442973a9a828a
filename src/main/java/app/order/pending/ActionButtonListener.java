/*
 * Closes the order activity when the positive action button is clicked, and ignores every other
 * view id.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import www.com.library.view.BtnClickListener;

public class ActionButtonListener implements BtnClickListener {
    /**
     * This is the activity that finish() is called on, set once at construction.
     */
    public final TradeOrderActivity activity;

    public ActionButtonListener(TradeOrderActivity orderActivity) {
        this.activity = orderActivity;
    }

    @Override
    public void onBtnClick(int viewId) {
        if (viewId == R.id.action_btn_pos) {
            activity.finish();
        }
    }
}
