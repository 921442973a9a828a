/*
 * Button listener that, on any button id, records a "close_btn" trajectory event and then finishes
 * the bound MarketOrderModifyActivity, so the event is recorded before the screen closes.
 */
package app.order.pending;

import app.config2.TrajectoryRecorder;

import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;

import www.com.library.view.BtnClickListener;

public class CloseButtonListener implements BtnClickListener {
    public final MarketOrderModifyActivity activity;

    public CloseButtonListener(MarketOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        TrajectoryRecorder.getInstance().record("close_btn", false, true);
        activity.finish();
    }
}
