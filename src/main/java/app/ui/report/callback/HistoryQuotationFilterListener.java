/*
 * Takes the product id, product name and page size confirmed in the quotation popup. It logs the
 * id and name, stores each of the three values in the fragment through its static setters, and
 * reloads with onRefresh.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryQuotationFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.HistroyQuotationPopView;

import www.com.library.app.Logger;

public class HistoryQuotationFilterListener implements HistroyQuotationPopView.OnConfirmListener {
    public final HistoryQuotationFragment historyQuotationFragment;

    public HistoryQuotationFilterListener(HistoryQuotationFragment historyQuotationFragment) {
        this.historyQuotationFragment = historyQuotationFragment;
    }

    @Override
    public void onConfirm(int productId, String productName, int pageSize) {
        Logger.i(HistoryQuotationFragment.getLogTag(historyQuotationFragment), productId + "=createFilterPopup=" + productName);
        HistoryQuotationFragment.setProductId(historyQuotationFragment, productId);
        HistoryQuotationFragment.setProductName(historyQuotationFragment, productName);
        HistoryQuotationFragment.setPageSize(historyQuotationFragment, pageSize);
        // The reload runs only after the product and page size are all stored, so the new request
        // reflects every value from the popup.
        historyQuotationFragment.onRefresh();
    }
}
