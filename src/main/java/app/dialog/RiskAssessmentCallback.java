/*
 * Receives the result of the risk-product query that TokenRefreshClickListener starts and routes
 * the main screen from it. An untested user gets the risk assessment guide, and a tested user gets
 * the result page with their score. Every outcome, including failure, hides the loading indicator
 * shown before the request.
 */
package app.dialog;

import app.presenter.SessionRequest;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.RiskProductBean;
import gw.com.sdk.ui.MainActivity;

import www.com.library.interfaces.ReqCallBack;

public class RiskAssessmentCallback implements ReqCallBack {

    public final MainActivity activity;
    public final TokenRefreshClickListener owner;

    public RiskAssessmentCallback(TokenRefreshClickListener owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(String data) {
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Override
    public void onReqSuccess(Object data) {
        // Any exception while parsing or reading the bean skips navigation but still reaches
        // dismissLoading below.
        try {
            RiskProductBean productBean = SessionRequest.gson.fromJson(data.toString(), RiskProductBean.class);
            if (!productBean.getData().isTested()) {
                ActivityManager.showRiskAssessmentGuide(activity, false);
            } else {
                ActivityManager.showRiskResult(activity, productBean.getData().getScore());
            }
        } catch (Exception e) {
        }
        if (activity != null) {
            activity.dismissLoading();
        }
    }
}
