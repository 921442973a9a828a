/*
 * Result of the token check started for the formPoint source. On success it hides the switch
 * loading and opens the activity index screen. On failure it shows a network-error toast and hides
 * the loading.
 */
package app.presenter;

import com.app.sdk.R;

import app.callback.ResultCallback;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;

import app.common.ToastUtil;

public class FormPointShowCallback implements ResultCallback {
    public final AccountSwitchPresenter switchPresenter;
    public final BaseActivity activity;

    /**
     * Keeps its own BaseActivity because the presenter clears its activity on release.
     */
    public FormPointShowCallback(AccountSwitchPresenter presenter, BaseActivity baseActivity) {
        this.switchPresenter = presenter;
        this.activity = baseActivity;
    }

    @Override
    public void failShow(int errorCode, String errorMessage) {
        ToastUtil.showToast(activity, activity.getString(R.string.no_network_error3));
        switchPresenter.hideLoading();
    }

    @Override
    public void successShow(int resultCode) {
        switchPresenter.hideLoading();
        ActivityManager.showActivityIndex(activity);
    }
}
