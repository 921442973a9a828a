/*
 * Runnable that builds the funding-details fragment's filter popup through initFilterPopView, so
 * whatever schedules it can defer that setup.
 */
package app.ui.report.callback;

import gw.com.sdk.ui.tab3_sub_report.Fragment.FundingDetailsFragment;

public class FundingDetailsRunnable implements Runnable {
    public final FundingDetailsFragment fundingDetailsFragment;

    public FundingDetailsRunnable(FundingDetailsFragment fundingDetailsFragment) {
        this.fundingDetailsFragment = fundingDetailsFragment;
    }

    @Override
    public void run() {
        fundingDetailsFragment.initFilterPopView();
    }
}
