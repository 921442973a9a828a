/*
 * Click listener for an item in the simple item adapter: each click is passed straight to the item
 * view holder's handleClick along with the clicked view.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.ui.SimpleItemAdapter;

public class SimpleItemClickListener implements View.OnClickListener {
    private final SimpleItemAdapter.ItemViewHolder listener;
    private final SimpleItemAdapter adapter;

    public SimpleItemClickListener(SimpleItemAdapter.ItemViewHolder listener, SimpleItemAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        listener.handleClick(v);
    }
}
