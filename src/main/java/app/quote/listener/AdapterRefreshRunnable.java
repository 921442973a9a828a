/*
 * Applies a freshly sorted result to the recommend list through the owning RecommendLoadRunnable,
 * which supplies the adapter, list view and layout. While the adapter reports it is binding, the
 * update is skipped. Otherwise it swaps in the result, logs the new count, redraws the list and
 * sets the visibility of the list and the layout.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteRecommendAdapter;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;

import www.com.library.app.Logger;
import www.com.library.model.DataItemResult;

public class AdapterRefreshRunnable implements Runnable {

    public final RecommendLoadRunnable owner;
    public final DataItemResult result;

    public AdapterRefreshRunnable(RecommendLoadRunnable owner, DataItemResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // While the adapter is binding, this result is dropped rather than kept for later.
        if (!QuoteRecommendAdapter.isBinding(owner.adapter)) {
            QuoteRecommendAdapter.setDataResult(owner.adapter, result);
            Logger.i("QuoteRecommendAdapter", "refreshSortData size = " + QuoteRecommendAdapter.getDataResult(owner.adapter).getDataCount());
            owner.adapter.notifyDataSetChanged();
            // The list is shown only when the FakeTradeFeed flag and switch "15" are both on. The
            // layout is hidden in both branches.
            if (FakeTradeFeed.enabled && DataManager.getInstance().isSwitchOn("15")) {
                owner.view.setVisibility(View.VISIBLE);
                owner.layout.setVisibility(View.GONE);
            } else {
                owner.view.setVisibility(View.GONE);
                owner.layout.setVisibility(View.GONE);
            }
        }
    }
}
