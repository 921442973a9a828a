/*
 * Refresh-state callback for the index screen that behaves like the load-state listener. Success
 * reloads the user info; failure swaps the loading animation for the error layout, ignoring type
 * and message.
 */
package app.task;

import android.view.View;

import app.callback.ResultCallback;
import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;

public class IndexRefreshStateListener implements ResultCallback {
    public final ActivityIndexActivity activity;

    public IndexRefreshStateListener(ActivityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failShow(int type, String message) {
        activity.animLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void successShow(int type) {
        ActivityIndexActivity.invokeLoadUserInfo(activity);
    }
}
