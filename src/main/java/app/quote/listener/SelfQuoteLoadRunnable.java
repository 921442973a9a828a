/*
 * Builds the row list for a QuoteSelfListAdapter2 and posts it to the given handler. The quote
 * type picks the source: the pruned self-select list for the self zone, FakeTradeFeed for
 * recommend, or sorted ticks for that type. A second step then treats type "6", type "7" and all
 * others differently, using position. A new result holding the cached items goes to a
 * SelfQuoteRefreshRunnable.
 */
package app.quote.listener;

import android.os.Handler;
import android.widget.LinearLayout;

import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter2;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;
import www.com.library.model.DataItemResult;
import www.com.library.view.EfficientRecyclerView;
import gw.com.jni.library.terminal.GTSConst;

public class SelfQuoteLoadRunnable implements Runnable {

    public final QuoteSelfListAdapter2 adapter;
    public final int position;
    public final Handler handler;
    public final EfficientRecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public SelfQuoteLoadRunnable(QuoteSelfListAdapter2 adapter, int position, Handler handler, EfficientRecyclerView recyclerView, LinearLayout emptyLayout) {
        this.adapter = adapter;
        this.position = position;
        this.handler = handler;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    public void run() {
        // The first step always replaces the adapter's cached result, so the second step works on
        // freshly loaded data.
        if (QuoteSelfListAdapter2.getQuoteType(this.adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            QuoteSelfListAdapter2.setCachedResult(this.adapter, DataManager.getInstance().pruneSelfSelect());
        } else if (QuoteSelfListAdapter2.getQuoteType(this.adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            QuoteSelfListAdapter2.setCachedResult(this.adapter, FakeTradeFeed.getQuoteList());
        } else {
            QuoteSelfListAdapter2.setCachedResult(this.adapter, DataManager.getInstance().getSortedTickList(QuoteSelfListAdapter2.getQuoteType(this.adapter)));
        }

        // Type "6" is re-sorted by sortDigitalTicks. Type "7" is filtered by filterByQuoteZone
        // with position. Each replaces the cached result.
        if (QuoteSelfListAdapter2.getQuoteType(adapter).equals("6")) {
            QuoteSelfListAdapter2.setCachedResult(this.adapter, DataManager.getInstance().sortDigitalTicks(QuoteSelfListAdapter2.getCachedResult(this.adapter), QuoteSelfListAdapter2.getQuoteType(this.adapter)));
        } else if (QuoteSelfListAdapter2.getQuoteType(adapter).equals("7")) {
            QuoteSelfListAdapter2.setCachedResult(this.adapter, DataManager.getInstance().filterByQuoteZone(QuoteSelfListAdapter2.getCachedResult(this.adapter), this.position));
        } else {
            // For all other types sortResult is given the cached list and position, and its return
            // value is not kept.
            DataManager.getInstance().sortResult(QuoteSelfListAdapter2.getCachedResult(this.adapter), this.position);
        }

        // A new DataItemResult is filled from the cached items and posted. The adapter's displayed
        // data is only replaced when the handler runs SelfQuoteRefreshRunnable.
        DataItemResult dataItemResult = new DataItemResult();
        dataItemResult.appendItems(QuoteSelfListAdapter2.getCachedResult(this.adapter));
        this.handler.post(new SelfQuoteRefreshRunnable(this, dataItemResult));
    }
}
