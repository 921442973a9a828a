/*
 * Background task that rebuilds the adapter's source list from DataManager's sorted tick list for
 * the adapter's type, sorts a result built from it, and posts that result to the Handler as a
 * QuoteAddUpdateRunnable. The update runnable then applies the result on the Handler's thread. It
 * reads this task's adapter, reload flag, recycler view and empty view.
 */
package app.quote.floatadd;

import android.os.Handler;
import android.view.View;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatAdapter;

import app.data2.DataManager;
import www.com.library.model.DataItemResult;
import www.com.library.view.EfficientRecyclerView;

public class QuoteAddLoadRunnable implements Runnable {

    public final QuoteAddFloatAdapter adapter;
    public final int type;
    public final Handler handler;
    /**
     * Read by QuoteAddUpdateRunnable: true calls notifyDataSetChanged, false calls rebuildList.
     */
    public final boolean reload;
    public final EfficientRecyclerView recyclerView;
    public final View emptyView;

    public QuoteAddLoadRunnable(QuoteAddFloatAdapter adapter, int type, Handler handler, boolean reload,
                                EfficientRecyclerView recyclerView, View emptyView) {
        this.adapter = adapter;
        this.type = type;
        this.handler = handler;
        this.reload = reload;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public void run() {
        QuoteAddFloatAdapter.setSourceList(adapter, DataManager.getInstance().getSortedTickList(QuoteAddFloatAdapter.getType(adapter)));

        // Sorting works on this new result object filled with the source items, not on the source
        // list object itself.
        DataItemResult sortedResult = new DataItemResult();
        sortedResult.appendItems(QuoteAddFloatAdapter.getSourceList(adapter));

        // Type "6" goes through sortDigitalTicks and "7" through sortByChildZone, both of which
        // return a new result. Any other type is sorted in place by sortResult with this task's
        // int type, which is separate from the adapter's string type.
        if (QuoteAddFloatAdapter.getType(adapter).equals("6")){
            sortedResult = DataManager.getInstance().sortDigitalTicks(sortedResult,QuoteAddFloatAdapter.getType(adapter));
        }else if (QuoteAddFloatAdapter.getType(adapter).equals("7")){
            sortedResult = DataManager.getInstance().sortByChildZone(sortedResult);
        }else{
            DataManager.getInstance().sortResult(sortedResult, type);
        }
        handler.post(new QuoteAddUpdateRunnable(this, sortedResult));
    }
}
