/*
 * Click handler that, whatever view was clicked, passes the held EditOptionalActivity to
 * ActivityManager.showQuoteSelfAddActivity and keeps no state beyond that reference.
 */
package app.ui.editoptional;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.editquote.EditOptionalActivity;

public class EditOptionalAddClickListener implements View.OnClickListener {
    public final EditOptionalActivity activity;

    public EditOptionalAddClickListener(EditOptionalActivity a) { activity = a; }

    @Override
    public void onClick(View v) {
        ActivityManager.showQuoteSelfAddActivity(activity);
    }
}
