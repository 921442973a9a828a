/*
 * Click listener that reloads the withdrawal-record fragment through its onRefresh, whichever view
 * was clicked.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.WithDrawRecordFragment;

public class WithDrawRecordRefreshListener implements View.OnClickListener {
    public final WithDrawRecordFragment withDrawRecordFragment;

    public WithDrawRecordRefreshListener(WithDrawRecordFragment withDrawRecordFragment) {
        this.withDrawRecordFragment = withDrawRecordFragment;
    }

    @Override
    public void onClick(View v) {
        withDrawRecordFragment.onRefresh();
    }
}
