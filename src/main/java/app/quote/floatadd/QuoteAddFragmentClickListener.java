package app.quote.floatadd;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatFragment;

public class QuoteAddFragmentClickListener implements View.OnClickListener {

    public final QuoteAddFloatFragment fragment;

    public QuoteAddFragmentClickListener(QuoteAddFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the fragment's onSortClick with the clicked view, so one instance
        // can serve several views.
        fragment.onSortClick(v);
    }
}
