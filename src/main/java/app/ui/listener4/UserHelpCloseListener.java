/*
 * Close button for the user help screen: a click counted as a fast double click is dropped;
 * otherwise it opens the main tab on home with index 0 and finishes the screen.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.UserHelpNewActivity;

import www.com.library.util.CommonUtils;

public class UserHelpCloseListener implements View.OnClickListener {
    private final UserHelpNewActivity activity;

    public UserHelpCloseListener(UserHelpNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        ActivityManager.showMainTab(activity, "home", 0);
        activity.finish();
    }
}
