/*
 * Tells the adapter that the item at position moved to 1 + myChannels.size() - 1; e.g. with 3 own
 * channels the target index is 3.
 */
package app.home.more.listeners.channel;

import gw.com.sdk.ui.tab1_main.dragModel.ChannelAdapterTest;

public class ChannelMoveRunnable implements Runnable {
    public final ChannelAdapterTest test;
    public final int position;

    public ChannelMoveRunnable(ChannelAdapterTest test, int position) {
        this.test = test;
        this.position = position;
    }

    @Override
    public void run() {
        test.notifyItemMoved(position, 1 + test.myChannels.size() - 1);
    }
}
