/*
 * Applies a choice from the funding-details filter popup to the fragment and reloads it. The
 * status goes through setStatusFilter, and the business type is written to the public bizType
 * field.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.FundingDetailsFragment;
import gw.com.sdk.ui.tab3_sub_report.popview.FundingDetailsPopView;

public class FundingDetailsFilterListener implements FundingDetailsPopView.SelectListener {
    public final FundingDetailsFragment fundingDetailsFragment;

    public FundingDetailsFilterListener(FundingDetailsFragment fundingDetailsFragment) {
        this.fundingDetailsFragment = fundingDetailsFragment;
    }

    @Override
    public void onSelected(String status, String bizType) {
        FundingDetailsFragment.setStatusFilter(fundingDetailsFragment, status);
        fundingDetailsFragment.bizType = bizType;
        // The reload runs after both values are stored, so the new request uses the two together.
        fundingDetailsFragment.onRefresh();
    }
}
