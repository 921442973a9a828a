/*
 * Handles the risk assessment status reply for HomeMenu. A tested result opens the result page
 * with its score, an untested one opens the guide page, and any failure shows a network error
 * toast.
 */
package app.config2;

import androidx.fragment.app.FragmentActivity;

import app.common.ToastUtil;
import app.presenter.SessionRequest;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.RiskProductBean;

import www.com.library.interfaces.ReqCallBack;

public class RiskAssessmentCallback implements ReqCallBack {
    public final HomeMenu presenter;

    public final FragmentActivity activity;

    public RiskAssessmentCallback(HomeMenu presenter, FragmentActivity activity) {
        this.presenter=presenter;
        this.activity=activity;
    }
    @Override
    public void onReqFailed(String errMsg) {
        ToastUtil.showToast(activity,activity.getString(R.string.no_network_error3));
        presenter.dismissLoading();
    }
    @Override
    public void onReqSuccess(Object result) {
        try {
            // Any exception while parsing or reading getData, such as a null result or null data,
            // goes to the catch and shows the same toast as a failed request.
            RiskProductBean riskProductBean = SessionRequest.gson.fromJson(result.toString(),
                    RiskProductBean.class);
            if(riskProductBean.getData().isTested()) {
                //已经测评过,去测评结果页
                ActivityManager.showRiskResult(activity,riskProductBean.getData().getScore());
            }else{
                //没有测评,去提示页
                ActivityManager.showRiskAssessmentGuide(activity,false);
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity,activity.getString(R.string.no_network_error3));
        }
        // Runs after either the navigation or the error toast, so loading is dismissed once per
        // success callback.
        presenter.dismissLoading();
    }
}
