/*
 * Result-dialog listener for MarketOrderModifyActivity: a tap on the dialog's first button records
 * a "resubmit_btn" event and asks the activity's fragment to submit the order again. Other ids, or
 * a null fragment, do nothing.
 */
package app.order.pending;

import com.app.sdk.R;

import app.config2.TrajectoryRecorder;

import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;

import www.com.library.view.BtnClickListener;

public class ResubmitClickListener implements BtnClickListener {
    public final MarketOrderModifyActivity activity;

    public ResubmitClickListener(MarketOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        if(btnId == R.id.tv_dialog_btn1){
            if(MarketOrderModifyActivity.getFragment(activity) != null){
                TrajectoryRecorder.getInstance().record("resubmit_btn", false, false);
                MarketOrderModifyActivity.getFragment(activity).submitOrder();
            }
        }
    }
}
