/*
 * Click listener bound to a KycInfoActivity whose onClick does nothing. Attaching it makes a view
 * clickable without any action.
 */
package app.kyc.userinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.userinfo.KycInfoActivity;

public class KycInfoNoOpClickListener implements View.OnClickListener {
    public final KycInfoActivity activity;

    public KycInfoNoOpClickListener(KycInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
