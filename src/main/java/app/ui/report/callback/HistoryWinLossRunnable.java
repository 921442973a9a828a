/*
 * Runnable that builds the win/loss fragment's filter popup by calling createFilterPopView when it
 * is run.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryWinLossFragment;

public class HistoryWinLossRunnable implements Runnable {
    public final HistoryWinLossFragment historyWinLossFragment;

    public HistoryWinLossRunnable(HistoryWinLossFragment historyWinLossFragment) {
        this.historyWinLossFragment = historyWinLossFragment;
    }

    @Override
    public void run() {
        historyWinLossFragment.createFilterPopView();
    }
}
