/*
 * Runnable that builds the quote list for the adapter's quote type, stores it as the adapter's
 * cached result, and posts a copy to the handler as a QuoteSelfRefreshTask. A first step picks the
 * source and a second step sorts or filters by type. Only the posted task updates the adapter's
 * shown data and the views, and it runs on the handler's thread.
 */
package app.quote.listener;

import android.os.Handler;
import android.widget.LinearLayout;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;

import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter;

import www.com.library.app.Logger;
import www.com.library.view.EfficientRecyclerView;
import gw.com.jni.library.terminal.GTSConst;

public class QuoteSelfLoadTask implements Runnable {

    public final QuoteSelfListAdapter adapter;
    public final Handler handler;
    public final EfficientRecyclerView listView;
    public final LinearLayout layout;

    public QuoteSelfLoadTask(QuoteSelfListAdapter adapter, Handler handler, EfficientRecyclerView listView, LinearLayout emptyLayout) {
        this.adapter = adapter;
        this.handler = handler;
        this.listView = listView;
        this.layout = emptyLayout;
    }

    @Override
    public void run() {
        // The source depends on the type. The self zone uses DataManager's pruned self-select
        // list, the recommend zone uses FakeTradeFeed's quote list, and any other type uses
        // DataManager's sorted tick list for that type.
        if (QuoteSelfListAdapter.getQuoteType(adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            QuoteSelfListAdapter.setCachedResult(adapter, DataManager.getInstance().pruneSelfSelect());
        } else if (QuoteSelfListAdapter.getQuoteType(adapter).equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            QuoteSelfListAdapter.setCachedResult(adapter, FakeTradeFeed.getQuoteList());
        } else {
            QuoteSelfListAdapter.setCachedResult(adapter, DataManager.getInstance().getSortedTickList(QuoteSelfListAdapter.getQuoteType(adapter)));
        }

        // The second step also depends on the type. Type "6" is resorted by sortDigitalTicks and
        // type "7" is filtered to zone 0. Every other type goes through sortResult with 0, whose
        // return value is not used.
        if (QuoteSelfListAdapter.getQuoteType(adapter).equals("6")) {
            QuoteSelfListAdapter.setCachedResult(adapter, DataManager.getInstance().sortDigitalTicks(QuoteSelfListAdapter.getCachedResult(adapter), QuoteSelfListAdapter.getQuoteType(adapter)));
        } else if (QuoteSelfListAdapter.getQuoteType(adapter).equals("7")) {
            QuoteSelfListAdapter.setCachedResult(adapter, DataManager.getInstance().filterByQuoteZone(QuoteSelfListAdapter.getCachedResult(adapter), 0));
        } else {
            DataManager.getInstance().sortResult(QuoteSelfListAdapter.getCachedResult(adapter), 0);
        }

        // Copy the list and hand it over to the UI thread
        www.com.library.model.DataItemResult result = new www.com.library.model.DataItemResult();
        result.appendItems(QuoteSelfListAdapter.getCachedResult(adapter));
        Logger.e("jdoe__" + result.getDataCount());
        // This task is passed as the owner so the refresh can reach the adapter, the list view and
        // the empty layout.
        handler.post(new QuoteSelfRefreshTask(this, result));
    }
}
