/*
 * Opens the quote self-add screen from the activity that holds the given QuoteRecommendFragment.
 * It does the same as SeftSelfAddClickListener for a different fragment type.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.QuoteRecommendFragment;

public class SelfAddClickListener implements View.OnClickListener {

    public final QuoteRecommendFragment fragment;

    public SelfAddClickListener(QuoteRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityManager.showQuoteSelfAddActivity(fragment.getActivity());
    }
}
