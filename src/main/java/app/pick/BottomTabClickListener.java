/*
 * Click listener bound to one bottom tab item. Each click passes the clicked view straight to that
 * item's onItemClick, so the item decides what the tap does.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.MainBottomTabView;

public class BottomTabClickListener implements View.OnClickListener {
    public final MainBottomTabView.ButtomTabAdapter adapter;
    public final MainBottomTabView.ButtomTabAdapter.ListItemView itemView;

    public BottomTabClickListener(MainBottomTabView.ButtomTabAdapter.ListItemView itemView, MainBottomTabView.ButtomTabAdapter adapter) {
        this.itemView = itemView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        itemView.onItemClick(v);
    }
}
