/*
 * Handles the risk assessment status request for an AdPopupManager, dismissing the loading
 * indicator on either outcome. The response is parsed with the owner's Gson into a
 * RiskProductBean. If the user has already been tested, the risk result screen opens with their
 * score; otherwise the assessment guide opens. A request failure shows the same error toast as a
 * bad response.
 */
package app.presenter;

import android.app.Activity;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.RiskProductBean;
import gw.com.sdk.ui.BaseActivity;

import app.common.ToastUtil;

import www.com.library.interfaces.ReqCallBack;

public class RiskAssessmentCallBack implements ReqCallBack {
    public final AdPopupManager owner;
    public final BaseActivity baseActivity;
    public final Activity activity;

    public RiskAssessmentCallBack(AdPopupManager owner, BaseActivity baseActivity, Activity activity) {
        this.owner = owner;
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    @Override
    public void onReqFailed(final String error) {
        ToastUtil.showToast(activity, activity.getString(R.string.no_network_error3));
        baseActivity.dismissLoading();
    }

    @Override
    public void onReqSuccess(Object data) {
        baseActivity.dismissLoading();
        try {
            RiskProductBean bean = owner.gson.fromJson(data.toString(), RiskProductBean.class);
            if (bean.getData().isTested()) {
                ActivityManager.showRiskResult(activity, bean.getData().getScore());
            } else {
                ActivityManager.showRiskAssessmentGuide(activity, false);
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity, activity.getString(R.string.no_network_error3));
        }
    }
}
