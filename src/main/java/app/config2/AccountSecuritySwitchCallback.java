/*
 * Handles the result of an account security switch request for a SettingsPresenter. Both outcomes
 * hide the owner's loading view and release the loader the presenter holds. A failure also sends
 * the user back to login, while a success finishes the owner's activity.
 */
package app.config2;

import android.app.Activity;

import app.ui.listener3.RequestCallback;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;

import www.com.library.app.Logger;

public class AccountSecuritySwitchCallback implements RequestCallback{
    public final Activity activity;
    public final SettingsPresenter owner;

    public AccountSecuritySwitchCallback(SettingsPresenter owner,Activity activity) {
        this.owner=owner;
        this.activity=activity;
    }

    @Override
    public void onRequestFail(int errId, String errMsg) {
        // On failure, hasShowMain is set before backLogin runs, and backLogin uses this callback's
        // own activity rather than owner.activity.
        owner.baseActivity.dismissLoading();
        Logger.i(SettingsPresenter.getLogTag(owner),"账户安全切换onRequestFail="+errId);
        GTConfig.instance().hasShowMain=true;
        ActivityManager.backLogin(activity, true);
        // The loader may already be null. Otherwise its login subscription is cancelled and its
        // listener removed before the presenter's reference is set to null.
        if (SettingsPresenter.getLoader(owner) != null) {
            SettingsPresenter.getLoader(owner).cancelLoginSubscription();
            SettingsPresenter.getLoader(owner).setListener(null);
            SettingsPresenter.setLoader(owner, null);
        }

    }

    @Override
    public void onRequestSuc(Object object) {
        Logger.i(SettingsPresenter.getLogTag(owner),"账户安全切换onRequestSuc="+object);
        // Success finishes owner.activity before the loading view is dismissed.
        owner.activity.finish();
        owner.baseActivity.dismissLoading();
        if(SettingsPresenter.getLoader(owner)!=null) {
            SettingsPresenter.getLoader(owner).cancelLoginSubscription();
            SettingsPresenter.getLoader(owner).setListener(null);
            SettingsPresenter.setLoader(owner, null);
        }

    }
}
