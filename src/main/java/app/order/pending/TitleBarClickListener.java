/*
 * Dispatches title bar clicks to the order activity. The left button goes back, while the right
 * button and the title both call onClose with the clicked id.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import www.com.library.view.BtnClickListener;

public class TitleBarClickListener implements BtnClickListener {
    public final TradeOrderActivity activity;

    public TitleBarClickListener(TradeOrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void onBtnClick(int viewId) {
        if (viewId == R.id.title_left_btn) {
            activity.handleBack();

        } else if (viewId == R.id.title_right_btn) {
            activity.onClose(viewId);

        } else if (viewId == R.id.app_title) {
            activity.onClose(viewId);
        }
    }
}
