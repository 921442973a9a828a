/*
 * Finishes the host activity of UserBackInfoFragment2 when the view is clicked.
 */
package app.kyc.backinfo;

import android.app.Activity;
import android.view.View;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

public class FinishClickListener implements View.OnClickListener {

    private final UserBackInfoFragment2 fragment;

    public FinishClickListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = UserBackInfoFragment2.getHostActivity(fragment);
        // If getHostActivity returns null, nothing happens; otherwise the host is looked up again
        // and finished.
        if (activity != null) {
            Activity hostActivity = UserBackInfoFragment2.getHostActivity(fragment);
            hostActivity.finish();
        }
    }
}
