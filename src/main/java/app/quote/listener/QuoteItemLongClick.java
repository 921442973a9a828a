/*
 * Long-click listener that passes the pressed view to the holder's showMenuPopup.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter;

public class QuoteItemLongClick implements View.OnLongClickListener {

    public final QuoteSelfListAdapter.QuoteItemViewViewHolder holder;
    public final QuoteSelfListAdapter adapter;

    public QuoteItemLongClick(QuoteSelfListAdapter.QuoteItemViewViewHolder holder, QuoteSelfListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.showMenuPopup(v);
        // Returning true marks the long press as handled, so Android does not also deliver a
        // normal click.
        return true;
    }
}
