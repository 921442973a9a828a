/*
 * Opens the quote self-add screen from the activity that holds the given QuoteSeftFragment on each
 * click. The clicked view is not read.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment;

public class SeftSelfAddClickListener implements View.OnClickListener {

    public final QuoteSeftFragment fragment;

    public SeftSelfAddClickListener(QuoteSeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityManager.showQuoteSelfAddActivity(fragment.getActivity());
    }
}
