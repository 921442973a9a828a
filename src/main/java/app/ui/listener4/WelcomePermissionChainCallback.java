/*
 * A welcome-screen permission callback that reports app start on either outcome. On grant it hands
 * off to cb1 if one was given, and otherwise subscribes events, loads data and binds listeners
 * itself. On refusal it always runs those three steps and never calls cb1.
 */
package app.ui.listener4;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.ui.WelcomeActivity;

import www.com.library.util.PermissionUtil;

public class WelcomePermissionChainCallback implements PermissionUtil.OnRequestPermissionResult {

    public final WelcomeActivity activity;
    public final PermissionUtil.OnRequestPermissionResult cb1;

    public WelcomePermissionChainCallback(WelcomeActivity activity, PermissionUtil.OnRequestPermissionResult cb1) {
        this.activity = activity;
        this.cb1 = cb1;
    }

    @Override
    public void onGranted() {
        ActionCountUtil.getInstance().reportAppStart(this.activity);
        // When cb1 is set, the activity's three start-up steps are left to cb1 and are not run
        // here.
        if (this.cb1 != null) {
            this.cb1.onGranted();
        } else {
            this.activity.subscribeEvents();
            this.activity.loadData();
            this.activity.bindListeners();
        }
    }

    @Override
    public void onRefused() {
        ActionCountUtil.getInstance().reportAppStart(this.activity);
        this.activity.subscribeEvents();
        this.activity.loadData();
        this.activity.bindListeners();
    }
}
