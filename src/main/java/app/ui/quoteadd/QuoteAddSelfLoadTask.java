/*
 * Builds the sorted quote list for the adapter and posts it back through the handler as a
 * QuoteAddSelfListUpdateTask. It stores DataManager's sorted ticks for the adapter's quote type in
 * the adapter, copies them into a new DataItemResult, and sorts that result by a rule chosen from
 * the quote type.
 */
package app.ui.quoteadd;

import android.os.Handler;
import android.view.View;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfAdapter;

import app.data2.DataManager;

import www.com.library.model.DataItemResult;
import www.com.library.view.EfficientRecyclerView;

public class QuoteAddSelfLoadTask implements Runnable {
    public final QuoteAddSelfAdapter adapter;
    public final int mode;
    public final Handler handler;
    public final boolean notifyAfterLoad;
    public final EfficientRecyclerView recyclerView;
    public final View emptyView;

    public QuoteAddSelfLoadTask(QuoteAddSelfAdapter a, int m, Handler h, boolean b,
                          EfficientRecyclerView rv, View ev) {
        adapter = a; mode = m; handler = h; notifyAfterLoad = b;
        recyclerView = rv; emptyView = ev;
    }

    @Override
    public void run() {
        QuoteAddSelfAdapter.setQuoteData(adapter,
            DataManager.getInstance().getSortedTickList(QuoteAddSelfAdapter.getQuoteType(adapter)));
        DataItemResult result = new DataItemResult();
        result.appendItems(QuoteAddSelfAdapter.getQuoteData(adapter));
        // Quote type "6" uses the digital sort and "7" sorts by child zone, and each of these
        // returns a new result. Any other type is sorted in place by mode.
        if (QuoteAddSelfAdapter.getQuoteType(adapter).equals("6")) {
            result = DataManager.getInstance().sortDigitalTicks(result, QuoteAddSelfAdapter.getQuoteType(adapter));
        } else if (QuoteAddSelfAdapter.getQuoteType(adapter).equals("7")) {
            result = DataManager.getInstance().sortByChildZone(result);
        } else {
            DataManager.getInstance().sortResult(result, mode);
        }
        // Posting hands the adapter and view updates to the handler's thread instead of whichever
        // thread ran this task.
        handler.post(new QuoteAddSelfListUpdateTask(this, result));
    }
}
