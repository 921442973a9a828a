/*
 * Finishes the host activity of UserCardFragment2 on click.
 */
package app.kyc.card.listener;

import android.app.Activity;
import android.view.View;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

public class CloseClickListener implements View.OnClickListener {

    private final UserCardFragment2 fragment;

    public CloseClickListener(UserCardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = UserCardFragment2.getHostActivity(fragment);
        // When getHostActivity returns null the click does nothing; otherwise the host is fetched
        // again and finished.
        if (activity != null) {
            UserCardFragment2.getHostActivity(fragment).finish();
        }
    }
}
