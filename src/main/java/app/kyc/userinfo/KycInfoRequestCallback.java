/*
 * Request callback for KycInfoActivity. A successful request calls KycInfoActivity.refreshViews on
 * the activity, and a failure, with its code and message, is ignored.
 */
package app.kyc.userinfo;

import app.ui.listener3.RequestCallback;

import gw.com.sdk.ui.kyc.userinfo.KycInfoActivity;

public class KycInfoRequestCallback implements RequestCallback {
    public final KycInfoActivity activity;

    public KycInfoRequestCallback(KycInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuc(Object obj) {
        KycInfoActivity.refreshViews(this.activity);
    }

    @Override
    public final void onRequestFail(int i, String str) {
    }
}
