/*
 * Click listener that passes the fragment's own tokenPresenter back into setTokenPresenter; what
 * that triggers is decided by the fragment.
 */
package app.kyc.backinfo;

import android.view.View;

import gw.com.sdk.ui.kyc.backinfo.UserBackListFragment;

public class SubmitClickListener implements View.OnClickListener {

    public final UserBackListFragment fragment;

    public SubmitClickListener(UserBackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setTokenPresenter(fragment.tokenPresenter);
    }
}
