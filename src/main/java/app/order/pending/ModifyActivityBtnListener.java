/*
 * Title-bar click handler for MarketOrderModifyActivity: the left title button finishes the
 * activity, and the right title button takes no action.
 */
package app.order.pending;

import com.app.sdk.R;

import gw.com.sdk.ui.tab3_sub_orderform.MarketOrderModifyActivity;

import www.com.library.view.BtnClickListener;

public class ModifyActivityBtnListener implements BtnClickListener {
    public final MarketOrderModifyActivity activity;

    public ModifyActivityBtnListener(MarketOrderModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        // Any id other than the two title buttons falls through both branches and is ignored.
        if(btnId == R.id.title_left_btn){
            activity.finish();
        } else if(btnId == R.id.title_right_btn){

        }
    }
}
