/*
 * Turns the risk-product answer into navigation: a tested result opens the result screen with its
 * score, and otherwise the assessment guide opens. Any parse or navigation error shows the
 * network-error toast. The loading is hidden on every path.
 */
package app.presenter;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.RiskProductBean;

import www.com.library.interfaces.ReqCallBack;

import app.common.ToastUtil;

public class RiskResultCallback implements ReqCallBack {
    public final RiskFormShowCallback owner;

    public RiskResultCallback(RiskFormShowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onReqFailed(String reason) {
        ToastUtil.showToast(owner.activity, owner.activity.getString(R.string.no_network_error3));
        owner.switchPresenter.hideLoading();
    }

    @Override
    public void onReqSuccess(Object response) {
        try {
            // Parsing uses SessionRequest's shared Gson; a missing data object throws and falls
            // into the catch.
            RiskProductBean productBean = SessionRequest.gson.fromJson(response.toString(), RiskProductBean.class);
            if (productBean.getData().isTested()) {
                ActivityManager.showRiskResult(owner.activity, productBean.getData().getScore());
            } else {
                ActivityManager.showRiskAssessmentGuide(owner.activity, false);
            }
        } catch (Exception e) {
            ToastUtil.showToast(owner.activity, owner.activity.getString(R.string.no_network_error3));
        }
        owner.switchPresenter.hideLoading();
    }
}
