/*
 * Runnable that builds the historical-quotation fragment's popup by calling initPopView when it is
 * run.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryQuotationFragment;

public class HistoryQuotationRunnable implements Runnable {
    public final HistoryQuotationFragment historyQuotationFragment;

    public HistoryQuotationRunnable(HistoryQuotationFragment historyQuotationFragment) {
        this.historyQuotationFragment = historyQuotationFragment;
    }

    @Override
    public void run() {
        historyQuotationFragment.initPopView();
    }
}
