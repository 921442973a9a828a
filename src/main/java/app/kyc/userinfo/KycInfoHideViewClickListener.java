/*
 * Click handler for KycInfoActivity that sets resultLayout to GONE. This hides the layout and also
 * frees the space it took.
 */
package app.kyc.userinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.userinfo.KycInfoActivity;

public class KycInfoHideViewClickListener implements View.OnClickListener {
    public final KycInfoActivity activity;

    public KycInfoHideViewClickListener(KycInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resultLayout.setVisibility(View.GONE);
    }
}
