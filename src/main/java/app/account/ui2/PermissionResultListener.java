/*
 * Receives the result of a permission request on the feedback screen: if it is granted, it
 * launches the camera through FeedbackActivity, and a refusal does nothing.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.FeedbackActivity;

import www.com.library.util.PermissionUtil;

public class PermissionResultListener implements PermissionUtil.OnRequestPermissionResult {
    public final FeedbackActivity activity;
    public PermissionResultListener(FeedbackActivity a){
        activity = a;
    }

    @Override
    public void onGranted() {
        FeedbackActivity.launchCamera(activity);
    }

    @Override
    public void onRefused() {

    }
}
