/*
 * Forwards a click on a list row of the float-count popup to that row's holder, so the holder's
 * onItemClick decides what the click does, whatever view was clicked.
 */
package app.quote.floatsetting.listeners;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.FloatNumPopWindow;

/**
 * 将点击转发给列表项
 */
public class AdapterClickListener implements View.OnClickListener{

    public final FloatNumPopWindow.DataAdapter.ItemHolder holder;
    public final FloatNumPopWindow.DataAdapter adapter;

    public AdapterClickListener(FloatNumPopWindow.DataAdapter.ItemHolder holder,FloatNumPopWindow.DataAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(v);
    }
}
