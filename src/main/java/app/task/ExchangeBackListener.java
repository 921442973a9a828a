/*
 * Title-bar button listener for the exchange screen; only the left title button reacts, and it
 * leaves the page through the activity's exit routine.
 */
package app.task;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_sub_activity.ActivityExchangeActivity;

import www.com.library.view.BtnClickListener;

public class ExchangeBackListener implements BtnClickListener {
    public final ActivityExchangeActivity activity;

    public ExchangeBackListener(ActivityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int viewId) {
        if (viewId == R.id.title_left_btn) {
            ActivityExchangeActivity.callExitPage(activity);
        }
    }
}
