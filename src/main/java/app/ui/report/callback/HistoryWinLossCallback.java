/*
 * Handles the reply to a win/loss history request for one HistoryWinLossFragment. A failure calls
 * applyNetworkError only while the fragment is added. A reply is parsed into HistoryWinlossBean
 * and passed to applyResult. Any exception on that path is logged under the fragment's tag, its
 * stack trace is printed, and applyEmpty is called.
 */
package app.ui.report.callback;

import app.presenter.SessionRequest;
import gw.com.sdk.net.beans.HistoryWinlossBean;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryWinLossFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class HistoryWinLossCallback implements ReqCallBack {
    public final HistoryWinLossFragment historyWinLossFragment;

    public HistoryWinLossCallback(HistoryWinLossFragment historyWinLossFragment) {
        this.historyWinLossFragment = historyWinLossFragment;
    }

    @Override
    public void onReqFailed(String title) {
        if (historyWinLossFragment.isAdded()) {
            HistoryWinLossFragment.applyNetworkError(historyWinLossFragment);
        }
    }

    @Override
    public void onReqSuccess(Object content) {
        try {
            HistoryWinlossBean msg = SessionRequest.gson.fromJson(content.toString(), HistoryWinlossBean.class);
            HistoryWinLossFragment.applyResult(historyWinLossFragment, msg);
        } catch (Exception e) {
            Logger.i(HistoryWinLossFragment.getLogTag(historyWinLossFragment), "e=" + e.getMessage());
            e.printStackTrace();
            HistoryWinLossFragment.applyEmpty(historyWinLossFragment);
        }
    }
}
