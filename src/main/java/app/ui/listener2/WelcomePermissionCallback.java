/*
 * Handles the welcome screen's permission result. A grant goes to the delegate when one was given;
 * otherwise the activity runs initParams, then its view setup, then its data setup, in that order.
 * A refusal shows the storage-permission notice and finishes the activity.
 */
package app.ui.listener2;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.activity.JZYLWelcomeActivity;

import gw.com.sdk.app.AppMain;

import www.com.library.util.PermissionUtil;

public class WelcomePermissionCallback implements PermissionUtil.OnRequestPermissionResult {
    public final JZYLWelcomeActivity activity;
    public final PermissionUtil.OnRequestPermissionResult delegate;

    public WelcomePermissionCallback(JZYLWelcomeActivity activity, PermissionUtil.OnRequestPermissionResult delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void onGranted() {
        if (delegate != null) {
            delegate.onGranted();
        } else {
            activity.initParams();
            JZYLWelcomeActivity.callInitViews(activity);
            JZYLWelcomeActivity.callInitData(activity);
        }
    }

    @Override
    public void onRefused() {
        activity.showError(AppMain.getAppString(R.string.permission_access_storage_notice));
        activity.finish();
    }
}
