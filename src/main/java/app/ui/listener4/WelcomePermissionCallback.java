/*
 * A permission result for the welcome screen that calls afterPermissionRequest whether permission
 * is granted or refused, so start-up continues either way.
 */
package app.ui.listener4;

import gw.com.sdk.ui.WelcomeActivity;

import www.com.library.util.PermissionUtil;

public class WelcomePermissionCallback implements PermissionUtil.OnRequestPermissionResult {
    public final WelcomeActivity activity;

    public WelcomePermissionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        this.activity.afterPermissionRequest();
    }

    @Override
    public void onRefused() {
        this.activity.afterPermissionRequest();
    }
}
