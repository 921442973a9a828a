/*
 * Applies a list built by SelfQuoteLoadRunnable. Unless the adapter is binding, it installs the
 * result as the adapter's data, redraws, and decides whether the list or the empty layout is
 * visible.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter2;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;
import www.com.library.model.DataItemResult;
import gw.com.jni.library.terminal.GTSConst;

public class SelfQuoteRefreshRunnable implements Runnable {
    public final SelfQuoteLoadRunnable owner;
    public final DataItemResult result;
    public SelfQuoteRefreshRunnable(SelfQuoteLoadRunnable selfQuoteLoadRunnable, DataItemResult dataItemResult) {
        this.owner = selfQuoteLoadRunnable;
        this.result = dataItemResult;
    }

    public void run() {
        // While binding, the whole result is dropped, including the visibility update, and nothing
        // retries it here.
        if (QuoteSelfListAdapter2.isBinding(owner.adapter)) {
            return;
        }
        QuoteSelfListAdapter2.setDataResult(owner.adapter, result);
        this.owner.adapter.notifyDataSetChanged();

        // Recommend type shows the list only when FakeTradeFeed is enabled and switch "15" is on.
        // Otherwise both the list and the empty layout are hidden.
        if (QuoteSelfListAdapter2.getQuoteType(this.owner.adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            if (FakeTradeFeed.enabled && DataManager.getInstance().isSwitchOn("15")) {
                this.owner.recyclerView.setVisibility(View.VISIBLE);
                this.owner.emptyLayout.setVisibility(View.GONE);
            } else {
                this.owner.recyclerView.setVisibility(View.GONE);
                this.owner.emptyLayout.setVisibility(View.GONE);
            }
        } else if (DataManager.getInstance().isSwitchOn(QuoteSelfListAdapter2.getQuoteType(this.owner.adapter))) {
            // Only the self zone falls back to the empty layout, when it has fewer than 2 items.
            // Example: 1 item shows the empty layout, 2 show the list. Other types show the list
            // even with 0 items.
            if (this.owner.adapter.getItemCount() < 2 && QuoteSelfListAdapter2.getQuoteType(this.owner.adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
                this.owner.recyclerView.setVisibility(View.GONE);
                this.owner.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.owner.recyclerView.setVisibility(View.VISIBLE);
                this.owner.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.emptyLayout.setVisibility(View.GONE);
        }
    }
}
