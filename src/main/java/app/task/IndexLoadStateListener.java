/*
 * Load-state callback for the index screen. Success starts loading the user info; failure hides
 * the loading animation layout and shows the error layout, ignoring type and message.
 */
package app.task;

import android.view.View;

import app.callback.ResultCallback;
import gw.com.sdk.ui.tab5_sub_activity.ActivityIndexActivity;

public class IndexLoadStateListener implements ResultCallback {
    public final ActivityIndexActivity activity;

    public IndexLoadStateListener(ActivityIndexActivity activity) {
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
