/*
 * Handles the reply to a commission-history request for one HistoryCommissionFragment. A failure
 * shows the network-error view, but only while the fragment is added. A reply is parsed with the
 * shared Gson into HistoryCssBean and passed to onDataLoaded. Any exception on that path prints
 * its stack trace, shows the empty view and logs the message under the fragment's log tag.
 */
package app.ui.report.callback;

import app.presenter.SessionRequest;
import gw.com.sdk.net.beans.HistoryCssBean;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryCommissionFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class HistoryCommissionCallback implements ReqCallBack {
    public final HistoryCommissionFragment historyCommissionFragment;

    public HistoryCommissionCallback(HistoryCommissionFragment historyCommissionFragment) {
        this.historyCommissionFragment = historyCommissionFragment;
    }

    @Override
    public void onReqFailed(String content) {
        if (historyCommissionFragment.isAdded()) {
            HistoryCommissionFragment.showNetworkError(historyCommissionFragment);
        }
    }

    @Override
    public void onReqSuccess(Object content) {
        try {
            HistoryCssBean bean = SessionRequest.gson.fromJson(content.toString(), HistoryCssBean.class);
            HistoryCommissionFragment.onDataLoaded(historyCommissionFragment, bean);
        } catch (Exception e) {
            e.printStackTrace();
            HistoryCommissionFragment.showEmptyView(historyCommissionFragment);
            Logger.i(HistoryCommissionFragment.getLogTag(historyCommissionFragment), "e=" + e.getMessage());
        }
    }
}
