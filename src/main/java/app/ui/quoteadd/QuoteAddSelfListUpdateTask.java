/*
 * Runs on the handler's thread after QuoteAddSelfLoadTask has built a sorted result. It installs
 * the result in the adapter, redraws unless the adapter reports an update in progress, and
 * switches between the list and the empty view by item count.
 */
package app.ui.quoteadd;

import android.view.View;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfAdapter;

import www.com.library.app.Logger;
import www.com.library.model.DataItemResult;

public class QuoteAddSelfListUpdateTask implements Runnable {
    public final QuoteAddSelfLoadTask loadTask;
    public final DataItemResult result;

    public QuoteAddSelfListUpdateTask(QuoteAddSelfLoadTask task, DataItemResult result) {
        this.loadTask = task;
        this.result = result;
    }

    @Override
    public void run() {
        QuoteAddSelfAdapter.setDataResult(loadTask.adapter, result);
        // While the adapter is updating, the new data is still stored but no redraw happens in
        // this call.
        if (!QuoteAddSelfAdapter.isUpdating(loadTask.adapter)) {
            Logger.e("QuoteAddSelfAdapter", "view = " + QuoteAddSelfAdapter.getRecyclerView(loadTask.adapter).getChildCount());
            Logger.e("QuoteAddSelfAdapter","QuoteSelfAddListAdapter   size = " + QuoteAddSelfAdapter.getDataResult(loadTask.adapter).getDataCount());
            // The load task's notifyAfterLoad flag chooses a full notifyDataSetChanged; otherwise
            // the adapter refreshes through refreshFromAdapter.
            if (loadTask.notifyAfterLoad) {
                loadTask.adapter.notifyDataSetChanged();
            } else {
                QuoteAddSelfAdapter.refreshFromAdapter(loadTask.adapter);
            }
        }

        // Visibility changes only on a transition, so a list already gone with 0 items, or already
        // visible with items, is left as it is.
        if (loadTask.recyclerView != null) {
            if (loadTask.adapter.getItemCount() < 1) {
                if (loadTask.recyclerView.getVisibility() == View.VISIBLE) {
                    loadTask.recyclerView.setVisibility(View.GONE);
                    loadTask.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadTask.recyclerView.getVisibility() == View.GONE) {
                    loadTask.recyclerView.setVisibility(View.VISIBLE);
                    loadTask.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
