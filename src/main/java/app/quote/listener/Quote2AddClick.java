/*
 * Click listener that opens the quote self-add activity from the fragment's activity. It behaves
 * exactly like Quote2AddButtonClick.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

public class Quote2AddClick implements View.OnClickListener {

    public final QuoteSeftFragment2 fragment;

    public Quote2AddClick(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityManager.showQuoteSelfAddActivity(fragment.getActivity());
    }
}
