/*
 * Click listener that sets GTConfig's shared child zone to 0 and then updates the fragment's sub
 * tabs and refreshes its data.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

public class Quote2ZoneZeroClick implements View.OnClickListener {

    public final QuoteSeftFragment2 fragment;

    public Quote2ZoneZeroClick(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If zone 0 is already selected, the method returns early, so nothing is redrawn or
        // reloaded.
        if (GTConfig.instance().quoteChildZone == 0) return;
        GTConfig.instance().quoteChildZone = 0;
        fragment.updateSubTabs();
        fragment.refreshViewData();
    }
}
