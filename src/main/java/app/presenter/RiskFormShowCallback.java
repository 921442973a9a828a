/*
 * Result of the token check for formRisk. Failure shows a toast and hides the loading. Success
 * calls queryRiskProduct with 0 and leaves hiding the loading to RiskResultCallback, which reaches
 * the presenter and activity through this object.
 */
package app.presenter;

import com.app.sdk.R;

import app.callback.ResultCallback;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.common.ToastUtil;

public class RiskFormShowCallback implements ResultCallback {
    public final AccountSwitchPresenter switchPresenter;
    public final TokenPresenter tokenPresenter;
    public final BaseActivity activity;

    public RiskFormShowCallback(AccountSwitchPresenter switchPresenter, TokenPresenter tokenPresenter, BaseActivity baseActivity) {
        this.switchPresenter = switchPresenter;
        this.tokenPresenter = tokenPresenter;
        this.activity = baseActivity;
    }

    @Override
    public void failShow(int errorCode, String errorMessage) {
        ToastUtil.showToast(activity, activity.getString(R.string.no_network_error3));
        switchPresenter.hideLoading();
    }

    @Override
    public void successShow(int resultCode) {
        // Loading stays visible here; RiskResultCallback hides it on every path.
        tokenPresenter.queryRiskProduct(0, new RiskResultCallback(this));
    }
}
