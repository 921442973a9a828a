/*
 * Runs the welcome screen's start-up sequence. After prepare, it proceeds at once with a local
 * config or the main package. For a changed package it starts the config presenter and leaves
 * proceeding to ConfigShowCallback. In every branch it then copies formulas, completes init and
 * resets the quote fragment position to 0.
 */
package app.ui.listener4;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.WelcomeActivity;

import app.util2.ChangePackageHelper;

import www.com.library.app.Logger;

public class WelcomeConfigRunnable implements Runnable {

    public final WelcomeActivity activity;

    public WelcomeConfigRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WelcomeActivity.prepare(this.activity);
        if (AppMain.getApp().isUseLocalConfig()) {
            WelcomeActivity.proceedDelayed(this.activity, 0L);
        } else if (ChangePackageHelper.isChangePackage()) {
            Logger.i(WelcomeActivity.getTag(this.activity), "如果是马甲包需要配置文件下发后才能弹框");
            // The welcome screen waits for the config result here, because only ConfigShowCallback
            // calls proceed on this path.
            AppMain.getApp().setConfigPresenter(this.activity, false, new ConfigShowCallback(this));
        } else {
            Logger.i(WelcomeActivity.getTag(this.activity), "如果主包,在首页里面获取配置文件");
            WelcomeActivity.proceedDelayed(this.activity, 0L);
        }
        // These steps run right after the branch, before any config callback has returned.
        AppMain.getApp().copyFormular();
        WelcomeActivity.completeInit(this.activity);
        GTConfig.instance().setQuoteFragmentPosition(0);
    }
}
