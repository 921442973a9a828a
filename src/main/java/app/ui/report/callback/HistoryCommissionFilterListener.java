/*
 * Copies the four selections from the commission filter popup into the fragment and then reloads
 * it. Status, business code and channel go through static setters, while the type is written
 * straight to the public typeFilter field. The business code is also logged under the fragment's
 * tag.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryCommissionFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordCssFilterPopView;

import www.com.library.app.Logger;

public class HistoryCommissionFilterListener implements RecordCssFilterPopView.CssFilterListener {
    public final HistoryCommissionFragment historyCommissionFragment;

    public HistoryCommissionFilterListener(HistoryCommissionFragment historyCommissionFragment) {
        this.historyCommissionFragment = historyCommissionFragment;
    }

    @Override
    public void onFilter(String statusSelect, String typeSelect, String channelSelect, String bizCodeSelect) {
        Logger.i(HistoryCommissionFragment.getLogTag(historyCommissionFragment), "onConfirm=" + bizCodeSelect);
        HistoryCommissionFragment.setStatusFilter(historyCommissionFragment, statusSelect);
        HistoryCommissionFragment.setBizType(historyCommissionFragment, bizCodeSelect);
        historyCommissionFragment.typeFilter = typeSelect;
        HistoryCommissionFragment.setChannelFilter(historyCommissionFragment, channelSelect);
        // All four filters are set before onRefresh, so the reload uses the new values together.
        historyCommissionFragment.onRefresh();
    }
}
