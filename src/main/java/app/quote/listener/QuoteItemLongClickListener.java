/*
 * Opens the row's menu through the view holder on a long press. Returning true consumes the event,
 * so Android does not also deliver a click. The stored adapter is not read by onLongClick.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.ui.tab2_main.QuoteSelfListAdapter2;

/** 长按显示菜单的监听器 */
public class QuoteItemLongClickListener implements View.OnLongClickListener {
    public final QuoteSelfListAdapter2.QuoteItemViewHolder viewHolder;
    public final QuoteSelfListAdapter2 adapter;

    public QuoteItemLongClickListener(QuoteSelfListAdapter2.QuoteItemViewHolder viewHolder, QuoteSelfListAdapter2 adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        viewHolder.showMenu(view);
        return true;
    }
}
