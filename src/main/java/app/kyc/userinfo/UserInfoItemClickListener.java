/*
 * Suggestion-list click handler for UserInfoInputFragment that fills the fragment's emailEdit with
 * the tapped suggestion.
 */
package app.kyc.userinfo;

import android.view.View;
import android.widget.AdapterView;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

public class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    public final UserInfoInputFragment fragment;

    public UserInfoItemClickListener(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        if (this.fragment.emailAdapter != null) {
            this.fragment.emailAdapter.filterEnabled = true;
            this.fragment.emailEdit.setText(this.fragment.emailAdapter.prefix + this.fragment.emailAdapter.getItem(position));
            this.fragment.emailEdit.setSelection(this.fragment.emailEdit.getText().toString().trim().length());
        }
    }
}
