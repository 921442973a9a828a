/*
 * Suggestion-list click handler for UserInfoEmailActivity that completes emailEdit from the tapped
 * suggestion.
 */
package app.kyc.userinfo;

import android.view.View;
import android.widget.AdapterView;

import gw.com.sdk.ui.kyc.userinfo.UserInfoEmailActivity;

public class UserInfoEmailItemClickListener implements AdapterView.OnItemClickListener {
    public final UserInfoEmailActivity activity;

    public UserInfoEmailItemClickListener(UserInfoEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        if (this.activity.emailAdapter != null) {
            this.activity.emailAdapter.filterEnabled = true;
            this.activity.emailEdit.setText(this.activity.emailAdapter.prefix + this.activity.emailAdapter.getItem(position));
            this.activity.emailEdit.setSelection(this.activity.emailEdit.getText().toString().trim().length());
        }
    }
}
