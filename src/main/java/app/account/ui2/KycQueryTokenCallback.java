/*
 * Continues a KYC flow once a prior step reports back: success asks the owning presenter to query
 * KYC info, and failure records a trajectory entry and passes the error on.
 */
package app.account.ui2;

import gw.com.sdk.app.GTConfig;

import app.config2.TrajectoryRecorder;
import app.callback.ResultCallback;

public class KycQueryTokenCallback implements ResultCallback {
    public final KycPresenter owner;
    public final String token;

    public KycQueryTokenCallback(KycPresenter presenter, String tokenStr) {
        this.owner = presenter;
        this.token = tokenStr;
    }

    @Override
    public void failShow(int errorCode, String errorMsg) {
        TrajectoryRecorder.getInstance().record(
                "QueryKycInfo_token_fail " + this.token + ", " + GTConfig.instance().mCurRealName + ", " + errorMsg,
                false, true);
        // The presenter's listener may be unset, so the error code and message are forwarded only
        // when one is attached; the trajectory record is written either way.
        if (this.owner.listener != null) {
            this.owner.listener.onRequestFail(errorCode, errorMsg);
        }
    }

    @Override
    public void successShow(int errorCode) {
        this.owner.queryKycInfo();
    }
}
