/*
 * Click listener that passes bankCount + 1 to the fragment's result listener; for example, with 2
 * banks it passes 3. Without a listener nothing happens.
 */
package app.kyc.backinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.backinfo.UserBackListFragment;

public class NextPageClickListener implements View.OnClickListener {

   public final UserBackListFragment fragment;

    public NextPageClickListener(UserBackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserBackListFragment.getListener(fragment) != null) {
            UserBackListFragment.getListener(fragment).onResult(fragment.bankCount + 1);
        }
    }
}
