/*
 * Click listener that sets GTConfig's shared child zone to 1 and then updates the quote fragment's
 * sub tabs and refreshes its data.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment;

public class QuoteZoneOneClick implements View.OnClickListener {

    public final QuoteSeftFragment fragment;

    public QuoteZoneOneClick(QuoteSeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If zone 1 is already selected, the method returns early, so nothing is redrawn or
        // reloaded.
        if (GTConfig.instance().quoteChildZone == 1) return;
        GTConfig.instance().quoteChildZone = 1;
        fragment.updateSubTabs();
        fragment.refreshViewData();
    }
}
