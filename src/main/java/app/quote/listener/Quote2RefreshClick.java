/*
 * Click listener whose only action is to call the fragment's onSortClick.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

public class Quote2RefreshClick implements View.OnClickListener {

    public final QuoteSeftFragment2 fragment;

    public Quote2RefreshClick(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSortClick();
    }
}
