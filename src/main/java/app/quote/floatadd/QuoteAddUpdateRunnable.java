/*
 * Applies a sorted result from QuoteAddLoadRunnable to the adapter on the Handler's thread, then
 * switches between the list and the empty view. The display data is always replaced. The adapter
 * is notified or rebuilt only when isAttached reports false, and the task's reload flag chooses
 * notifyDataSetChanged over rebuildList.
 */
package app.quote.floatadd;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatAdapter;

import www.com.library.app.Logger;
import www.com.library.model.DataItemResult;

public class QuoteAddUpdateRunnable implements Runnable {

    public final QuoteAddLoadRunnable task;
    public final DataItemResult result;

    public QuoteAddUpdateRunnable(QuoteAddLoadRunnable task, DataItemResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        QuoteAddFloatAdapter.setDisplayData(task.adapter, result);
        if (!QuoteAddFloatAdapter.isAttached(task.adapter)) {
            Logger.e("QuoteAddSelfAdapter", "view = " + QuoteAddFloatAdapter.getRecyclerView(task.adapter).getChildCount());
            Logger.e("QuoteAddSelfAdapter", "QuoteSelfAddListAdapter   size = " +
                    QuoteAddFloatAdapter.getDataResult(task.adapter).getDataCount());
            if (task.reload) {
                task.adapter.notifyDataSetChanged();
            } else {
                QuoteAddFloatAdapter.rebuildList(task.adapter);
            }
        }
        // 列表为空时显示空视图，否则显示列表
        if (task.recyclerView != null) {
            // Visibility changes only on a transition: an empty adapter hides a visible list and
            // shows emptyView, and a non-empty adapter shows a gone list and hides emptyView.
            // emptyView must be non-null whenever recyclerView is set.
            if (task.adapter.getItemCount() < 1) {
                if (task.recyclerView.getVisibility() == View.VISIBLE) {
                    task.recyclerView.setVisibility(View.GONE);
                    task.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (task.recyclerView.getVisibility() == View.GONE) {
                    task.recyclerView.setVisibility(View.VISIBLE);
                    task.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
