/*
 * Forwards each click to the item view holder's onItemClick, passing the clicked view.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteMenuPopWindow;

public class DataAdapterClickListener implements View.OnClickListener {

    /**
     * Every click is handled by this holder. The view it receives is the one that was clicked.
     */
    public final QuoteMenuPopWindow.DataAdapter.ItemViewHolder callback;
    public final QuoteMenuPopWindow.DataAdapter adapter;

    public DataAdapterClickListener(QuoteMenuPopWindow.DataAdapter.ItemViewHolder callback, QuoteMenuPopWindow.DataAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(v);
    }
}
