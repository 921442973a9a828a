/*
 * Handles the reply to a historical-quotation request for one HistoryQuotationFragment. A reply is
 * parsed into HistroyQuotationBean and given to renderData. If that throws, the stack trace is
 * printed, the fragment's state is updated according to its current page, and the message is
 * logged under its tag.
 */
package app.ui.report.callback;

import app.presenter.SessionRequest;
import gw.com.sdk.net.beans.HistroyQuotationBean;
import gw.com.sdk.ui.tab3_sub_report.Fragment.HistoryQuotationFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

public class HistoryQuotationCallback implements ReqCallBack {
    public final HistoryQuotationFragment historyQuotationFragment;

    public HistoryQuotationCallback(HistoryQuotationFragment historyQuotationFragment) {
        this.historyQuotationFragment = historyQuotationFragment;
    }

    /**
     * Request failures are ignored here: no view is changed and the fragment is not checked.
     */
    @Override
    public void onReqFailed(String title) {

    }

    @Override
    public void onReqSuccess(Object content) {
        try {
            HistroyQuotationBean msg = SessionRequest.gson.fromJson(content.toString(), HistroyQuotationBean.class);
            HistoryQuotationFragment.renderData(historyQuotationFragment, msg);
        } catch (Exception e) {
            e.printStackTrace();
            // When the current page equals the initial page, the failure shows the empty state. On
            // any later page it goes to onRequestFail with an empty message instead.
            if (HistoryQuotationFragment.getCurPage(historyQuotationFragment) == HistoryQuotationFragment.getInitialPage(historyQuotationFragment)) {
                HistoryQuotationFragment.showEmpty(historyQuotationFragment, true);
            } else {
                HistoryQuotationFragment.onRequestFail(historyQuotationFragment, "");
            }
            Logger.i(HistoryQuotationFragment.getLogTag(historyQuotationFragment), "e=" + e.getMessage());
        }
    }
}
