/*
 * Click listener that reloads the commission-history fragment through onRefresh, whichever view
 * was clicked.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryCommissionFragment;

public class HistoryCommissionRefreshListener implements View.OnClickListener {
    public final HistoryCommissionFragment historyCommissionFragment;

    public HistoryCommissionRefreshListener(HistoryCommissionFragment historyCommissionFragment) {
        this.historyCommissionFragment = historyCommissionFragment;
    }

    @Override
    public void onClick(View v) {
        historyCommissionFragment.onRefresh();
    }
}
