package app.ui.common;

import android.view.View;

import gw.com.sdk.ui.otc.OTCPurchaseActivity;

/**
 * Any click on the attached view refreshes the amounts shown by the purchase activity.
 */
public class OtcPurchaseClickListener implements View.OnClickListener {
    public final OTCPurchaseActivity activity;
    public OtcPurchaseClickListener(OTCPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OTCPurchaseActivity.refreshAmounts(activity);
    }
}
