/*
 * Runnable that builds the history-record fragment's popup by calling initPopView when run.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryRecordFragment;

public class HistoryRecordRunnable implements Runnable {
    public final HistoryRecordFragment historyRecordFragment;

    public HistoryRecordRunnable(HistoryRecordFragment historyRecordFragment) {
        this.historyRecordFragment = historyRecordFragment;
    }

    @Override
    public void run() {
        historyRecordFragment.initPopView();
    }
}
