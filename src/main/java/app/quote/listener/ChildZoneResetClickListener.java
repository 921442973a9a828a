/*
 * Resets the shared child-zone selection in GTConfig to -1 on click, then has the fragment rebuild
 * its sub tabs and refresh its data.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.QuoteSeftFragment;

public class ChildZoneResetClickListener implements View.OnClickListener{

    public final QuoteSeftFragment fragment;

    public ChildZoneResetClickListener(QuoteSeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When the selection is already -1, nothing changes, so the rebuild and refresh are
        // skipped.
        if (GTConfig.instance().quoteChildZone == -1)
            return;
        GTConfig.instance().quoteChildZone = -1;
        fragment.updateSubTabs();
        fragment.refreshViewData();
    }
}
