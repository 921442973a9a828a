/*
 * Suggestion-list click handler for UserInfoActivity that fills the email input with the tapped
 * suggestion.
 */
package app.kyc.userinfo;

import android.view.View;
import android.widget.AdapterView;

import gw.com.sdk.ui.kyc.userinfo.UserInfoActivity;

public class UserInfoActivityItemClickListener implements AdapterView.OnItemClickListener {
    public final UserInfoActivity activity;

    public UserInfoActivityItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        if (this.activity.suggestionAdapter != null) {
            this.activity.suggestionAdapter.filterEnabled = true;
            this.activity.emailInput.setText(this.activity.suggestionAdapter.prefix + this.activity.suggestionAdapter.getItem(position));
            this.activity.emailInput.setSelection(this.activity.emailInput.getText().toString().trim().length());
        }
    }
}
