/*
 * Smoothly scrolls the row's adapter RecyclerView to the position given at construction whenever
 * it runs.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.PositionAdapter;

public class PositionScrollRunnable implements Runnable
{
    private final PositionAdapter.ListItemView listItemView;
    private final int position;

    public PositionScrollRunnable(PositionAdapter.ListItemView listItemView, int position)
    {
        this.listItemView = listItemView;
        this.position = position;
    }

    @Override
    public void run()
    {
        // The position is fixed when the runnable is built and does not follow later list changes.
        listItemView.adapter.recyclerView.smoothScrollToPosition(position);
    }
}
