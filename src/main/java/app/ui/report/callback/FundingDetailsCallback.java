/*
 * Receives the result of a funding-details request for one FundingDetailsFragment and hands it to
 * that fragment's static handlers. A failure shows the network-error view. A reply is parsed with
 * the shared Gson into FundingDetailsBean and passed to onDataLoaded, and any exception on that
 * path falls back to the empty view.
 */
package app.ui.report.callback;

import app.presenter.SessionRequest;
import gw.com.sdk.net.beans.FundingDetailsBean;
import gw.com.sdk.ui.tab3_sub_report.Fragment.FundingDetailsFragment;

import www.com.library.interfaces.ReqCallBack;

public class FundingDetailsCallback implements ReqCallBack {
    public final FundingDetailsFragment fundingDetailsFragment;

    public FundingDetailsCallback(FundingDetailsFragment fundingDetailsFragment) {
        this.fundingDetailsFragment = fundingDetailsFragment;
    }

    @Override
    public void onReqFailed(String content) {
        // The error view is shown only while the fragment is added, so a failure that arrives
        // after it is detached changes nothing.
        if (fundingDetailsFragment.isAdded()) {
            FundingDetailsFragment.showNetworkError(fundingDetailsFragment);
        }
    }

    @Override
    public void onReqSuccess(Object content) {
        try {
            FundingDetailsBean bean = SessionRequest.gson.fromJson(content.toString(), FundingDetailsBean.class);
            FundingDetailsFragment.onDataLoaded(fundingDetailsFragment, bean);
        } catch (Exception e) {
            FundingDetailsFragment.showEmptyView(fundingDetailsFragment);
        }
    }
}
