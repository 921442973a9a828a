/*
 * Runnable that builds the commission-history fragment's filter popup by calling initFilterPopView
 * when it is run.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryCommissionFragment;

public class HistoryCommissionRunnable implements Runnable {
    public final HistoryCommissionFragment historyCommissionFragment;

    public HistoryCommissionRunnable(HistoryCommissionFragment historyCommissionFragment) {
        this.historyCommissionFragment = historyCommissionFragment;
    }

    @Override
    public void run() {
        historyCommissionFragment.initFilterPopView();
    }
}
