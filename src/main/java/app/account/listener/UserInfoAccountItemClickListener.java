/*
 * Fills the email field from a tapped suggestion, setting it to the adapter's prefix followed by
 * the item at the tapped position; for example, prefix "ab" and item "cd" give "abcd".
 */
package app.account.listener;

import android.view.View;
import android.widget.AdapterView;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

public class UserInfoAccountItemClickListener implements AdapterView.OnItemClickListener {

    public final UserInfoFragment fragment;

    public UserInfoAccountItemClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.emailSuggestAdapter != null) {
            fragment.emailSuggestAdapter.filterEnabled = true;

            fragment.emailInput.setText(fragment.emailSuggestAdapter.prefix + fragment.emailSuggestAdapter.getItem(position));
            // The trimmed length is never longer than the text, so the cursor index always stays
            // in range.
            fragment.emailInput.setSelection(fragment.emailInput.getText().toString().trim().length());
        }
    }
}
