/*
 * Maps values from the shared record filter popup onto a HistoryWinLossFragment and reloads it.
 * Here the first argument becomes the product filter, the fifth the account filter, the second the
 * symbol and the fourth the ticket filter, and the fifth is logged before anything is stored.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryWinLossFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;

import www.com.library.app.Logger;

public class HistoryWinLossFilterListener implements RecordFilterPopView.FilterListener {
    public final HistoryWinLossFragment historyWinLossFragment;

    public HistoryWinLossFilterListener(HistoryWinLossFragment historyWinLossFragment) {
        this.historyWinLossFragment = historyWinLossFragment;
    }

    @Override
    public void onFilter(String productSelect, String symbolSelect, String positionSelect, String classifySelect, String positionIdSelect) {
        Logger.i(HistoryWinLossFragment.getLogTag(historyWinLossFragment), "onConfirm=" + positionIdSelect);
        HistoryWinLossFragment.setProductFilter(historyWinLossFragment, productSelect);
        HistoryWinLossFragment.setAccountFilter(historyWinLossFragment, positionIdSelect);
        // The symbol is a public field while the other filters use static setters; all are stored
        // before onRefresh.
        historyWinLossFragment.symbolFilter = symbolSelect;
        HistoryWinLossFragment.setTicketFilter(historyWinLossFragment, classifySelect);
        historyWinLossFragment.onRefresh();
    }
}
