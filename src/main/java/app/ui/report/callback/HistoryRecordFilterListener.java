/*
 * Applies the five values from the shared record filter popup to a HistoryRecordFragment and
 * reloads it. The first and last arguments become the start and end dates, the second becomes the
 * order type, the third the symbol and the fourth the search keyword. The two dates are logged
 * first.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryRecordFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;

import www.com.library.app.Logger;

public class HistoryRecordFilterListener implements RecordFilterPopView.FilterListener {
    public final HistoryRecordFragment historyRecordFragment;

    public HistoryRecordFilterListener(HistoryRecordFragment historyRecordFragment) {
        this.historyRecordFragment = historyRecordFragment;
    }

    /**
     * Arguments are positional: the order number first, the product last. HistoryWinLossFilterListener
     * implements the same interface with other meanings. Every value is set before onRefresh.
     */
    @Override
    public void onFilter(String beginTime, String transactionType, String pairName, String classifyName, String endTime) {
        Logger.i(HistoryRecordFragment.getLogTag(historyRecordFragment), beginTime + "-onConfirm=" + endTime);
        // The dates and order type are plain public fields, while the symbol and keyword go
        // through static setters.
        historyRecordFragment.filterStartDate = beginTime;
        historyRecordFragment.filterEndDate = endTime;
        historyRecordFragment.orderType = transactionType;
        HistoryRecordFragment.setSymbol(historyRecordFragment, pairName);
        HistoryRecordFragment.setSearchKeyword(historyRecordFragment, classifyName);
        historyRecordFragment.onRefresh();
    }
}
