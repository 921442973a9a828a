/*
 * Click listener that reloads the win/loss history fragment by calling onRefresh, ignoring the
 * clicked view.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryWinLossFragment;

public class HistoryWinLossRefreshListener implements View.OnClickListener {
    public final HistoryWinLossFragment historyWinLossFragment;

    public HistoryWinLossRefreshListener(HistoryWinLossFragment historyWinLossFragment) {
        this.historyWinLossFragment = historyWinLossFragment;
    }

    @Override
    public void onClick(View v) {
        historyWinLossFragment.onRefresh();
    }
}
