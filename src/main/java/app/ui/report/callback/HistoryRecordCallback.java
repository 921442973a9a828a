/*
 * Handles the reply to a history-record request for one HistoryRecordFragment. The reply is parsed
 * into HistoryBean and passed to renderData. Any exception there is logged under the fragment's
 * tag, its stack trace is printed, and the empty view is shown.
 */
package app.ui.report.callback;

import app.presenter.SessionRequest;
import gw.com.sdk.net.beans.HistoryBean;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryRecordFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class HistoryRecordCallback implements ReqCallBack {
    public final HistoryRecordFragment historyRecordFragment;

    public HistoryRecordCallback(HistoryRecordFragment historyRecordFragment) {
        this.historyRecordFragment = historyRecordFragment;
    }

    @Override
    public void onReqFailed(String title) {
        // A failed request shows the no-network view only while the fragment is added; otherwise
        // nothing happens.
        if (historyRecordFragment.isAdded()){
            HistoryRecordFragment.showNoNetworkView(historyRecordFragment);
        }
    }

    @Override
    public void onReqSuccess(Object content) {
        try {
            HistoryBean msg = SessionRequest.gson.fromJson(content.toString(), HistoryBean.class);
            HistoryRecordFragment.renderData(historyRecordFragment, msg);
        } catch (Exception e) {
            Logger.i(HistoryRecordFragment.getLogTag(historyRecordFragment), "e=" + e.getMessage());
            e.printStackTrace();
            HistoryRecordFragment.showEmptyView(historyRecordFragment);
        }
    }
}
