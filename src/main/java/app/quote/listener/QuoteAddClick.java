/*
 * Click listener that opens the quote self-add activity through ActivityManager, started from the
 * quote fragment's activity.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment;

public class QuoteAddClick implements View.OnClickListener {

    public final QuoteSeftFragment fragment;

    public QuoteAddClick(QuoteSeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityManager.showQuoteSelfAddActivity(fragment.getActivity());
    }
}
