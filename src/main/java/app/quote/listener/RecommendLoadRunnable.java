/*
 * Builds the sorted recommend list and hands it back through the handler. It stores the
 * FakeTradeFeed quote list as the adapter's refresh result and sorts that stored result with
 * DataManager using the given position. It then appends the sorted items to a new DataItemResult
 * and posts an AdapterRefreshRunnable, which reads this object's adapter, view and layout.
 */
package app.quote.listener;

import android.os.Handler;
import android.widget.LinearLayout;

import gw.com.sdk.ui.tab2_main.QuoteRecommendAdapter;

import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;

import www.com.library.app.Logger;
import www.com.library.model.DataItemResult;
import www.com.library.view.EfficientRecyclerView;

public class RecommendLoadRunnable implements Runnable {

    public final QuoteRecommendAdapter adapter;
    public final int position;
    public final Handler handler;
    public final EfficientRecyclerView view;
    public final LinearLayout layout;

    public RecommendLoadRunnable(QuoteRecommendAdapter adapter, int position, Handler handler, EfficientRecyclerView view, LinearLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.handler = handler;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void run() {
        QuoteRecommendAdapter.setRefreshResult(adapter, FakeTradeFeed.getQuoteList());
        DataManager.getInstance().sortResult(QuoteRecommendAdapter.getRefreshResult(adapter), position);
        // The UI step receives a new result object rather than the adapter's stored refresh
        // result.
        DataItemResult result = new DataItemResult();
        result.appendItems(QuoteRecommendAdapter.getRefreshResult(adapter));
        Logger.e("quinn__" + result.getDataCount());
        // The adapter update runs when the handler delivers it, not inside this run call.
        handler.post(new AdapterRefreshRunnable(this, result));
    }
}
