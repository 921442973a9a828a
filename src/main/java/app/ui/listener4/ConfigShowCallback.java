/*
 * Receives the result of the configuration request started by WelcomeConfigRunnable and lets the
 * welcome screen proceed. A failure always proceeds, while a success proceeds only when index is
 * 1. Both paths then detach this callback from the app-wide mcPresenter and drop the presenter.
 */
package app.ui.listener4;

import app.callback.ResultCallback;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.WelcomeActivity;

import app.ui.listener3.RequestCallback;

import www.com.library.app.Logger;

public class ConfigShowCallback implements ResultCallback {

    public final WelcomeConfigRunnable owner;

    public ConfigShowCallback(WelcomeConfigRunnable runn) {
        this.owner = runn;
    }

    @Override
    public void failShow(int i2, String err) {
        Logger.i(WelcomeActivity.getTag(this.owner.activity), "failShow");
        this.owner.activity.proceed();
        if (AppMain.getApp().mcPresenter != null) {
            // The listener is cleared before the reference is dropped, so the presenter stops
            // calling back into this welcome screen.
            AppMain.getApp().mcPresenter.setListener((RequestCallback) null);
            AppMain.getApp().mcPresenter = null;
        }
    }

    @Override
    public void successShow(int index) {
        // For any other index only the cleanup below runs, and the welcome screen does not move
        // on.
        if (index == 1) {
            Logger.i(WelcomeActivity.getTag(this.owner.activity), "successShow");
            this.owner.activity.proceed();
        }
        if (AppMain.getApp().mcPresenter != null) {
            AppMain.getApp().mcPresenter.setListener((RequestCallback) null);
            AppMain.getApp().mcPresenter = null;
        }
    }
}
