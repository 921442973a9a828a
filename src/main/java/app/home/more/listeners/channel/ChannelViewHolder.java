/*
 * A view holder that wraps an item view and keeps a reference to the given channel adapter, adding
 * no binding logic of its own.
 */
package app.home.more.listeners.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ChannelAdapterTest test;

    public ChannelViewHolder(ChannelAdapterTest test, View itemView) {
        super(itemView);
        this.test = test;
    }
}
