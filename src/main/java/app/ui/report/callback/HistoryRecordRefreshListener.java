/*
 * Click listener that reloads the history-record fragment through onRefresh, whatever view was
 * clicked.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryRecordFragment;

public class HistoryRecordRefreshListener implements View.OnClickListener {
    public final HistoryRecordFragment historyRecordFragment;

    public HistoryRecordRefreshListener(HistoryRecordFragment historyRecordFragment) {
        this.historyRecordFragment = historyRecordFragment;
    }

    @Override
    public void onClick(View v) {
        historyRecordFragment.onRefresh();
    }
}
