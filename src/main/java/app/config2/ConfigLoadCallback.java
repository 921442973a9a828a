/*
 * Handles the result of a config reload. On both failure and success it shows a toast, hides the
 * owner's loading indicator, and detaches and clears the app-wide mcPresenter.
 */
package app.config2;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import app.callback.ResultCallback;

import gw.com.sdk.app.AppMain;

import app.common.ToastUtil;
import app.ui.listener3.RequestCallback;

public class ConfigLoadCallback implements ResultCallback {
    public final SettingsPresenter owner;
    public final FragmentActivity activity;

    public ConfigLoadCallback(SettingsPresenter owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void failShow(int error, String msg) {
        // Error code 2 shows the new_config_fail text. Every other failure code shows the same
        // new_config text as success.
        if (error == 2) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.new_config_fail));
        } else {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.new_config));
        }
        owner.dismissLoading();
        // The listener is cleared before the field is nulled, and the null check lets this run
        // even after the other path has already cleared it.
        if (AppMain.getApp().mcPresenter != null) {
            AppMain.getApp().mcPresenter.setListener((RequestCallback) null);
            AppMain.getApp().mcPresenter = null;
        }
    }

    @Override
    public void successShow(int update) {
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.new_config));
        owner.dismissLoading();
        if (AppMain.getApp().mcPresenter != null) {
            AppMain.getApp().mcPresenter.setListener((RequestCallback) null);
            AppMain.getApp().mcPresenter = null;
        }
    }
}
