/*
 * Click listener that reloads the historical-quotation fragment by calling onRefresh; the clicked
 * view is ignored.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryQuotationFragment;

public class HistoryQuotationRefreshListener implements View.OnClickListener {
    public final HistoryQuotationFragment historyQuotationFragment;

    public HistoryQuotationRefreshListener(HistoryQuotationFragment historyQuotationFragment) {
        this.historyQuotationFragment = historyQuotationFragment;
    }

    @Override
    public void onClick(View v) {
        historyQuotationFragment.onRefresh();
    }
}
