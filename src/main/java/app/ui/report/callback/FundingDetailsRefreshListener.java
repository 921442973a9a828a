/*
 * Click listener that reloads the funding-details fragment by calling its onRefresh; the clicked
 * view itself is ignored.
 */
package app.ui.report.callback;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.Fragment.FundingDetailsFragment;

public class FundingDetailsRefreshListener implements View.OnClickListener {
    public final FundingDetailsFragment fundingDetailsFragment;

    public FundingDetailsRefreshListener(FundingDetailsFragment fundingDetailsFragment) {
        this.fundingDetailsFragment = fundingDetailsFragment;
    }

    @Override
    public void onClick(View v) {
        fundingDetailsFragment.onRefresh();
    }
}
