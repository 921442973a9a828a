/*
 * Switches the recommend fragment's sort by calling toggleSort on each click. The clicked view is
 * not read.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

public class RecommendRefreshClickListener implements View.OnClickListener {

    public final QuoteRecommendFragment fragment;

    public RecommendRefreshClickListener(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleSort();
    }
}
