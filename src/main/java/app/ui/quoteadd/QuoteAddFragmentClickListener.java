/*
 * Click handler that forwards every click, with the clicked view, to the held fragment's
 * onSortClick.
 */
package app.ui.quoteadd;

import android.view.View;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddFragment;

public class QuoteAddFragmentClickListener implements View.OnClickListener {

    public final QuoteAddFragment fragment;

    public QuoteAddFragmentClickListener(QuoteAddFragment f) { fragment = f; }

    @Override
    public void onClick(View v) {
        fragment.onSortClick(v);
    }
}
