/*
 * Click handler that opens the registration screen through ActivityManager, passing the activity's
 * activity field and an empty string.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.MainActivity;

public class RegisterClickListener implements View.OnClickListener{

    public final MainActivity activity;

    public RegisterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityManager.showRegister(activity.activity, "");
    }

}
