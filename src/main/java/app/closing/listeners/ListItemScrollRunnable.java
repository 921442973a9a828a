/*
 * Holds a list item view and a row position; when run, it asks OnKeyPositionAdapter for the
 * RecyclerView behind that item's adapter and smoothly scrolls it to the row, so the scroll can be
 * posted to run later.
 */
package app.closing.listeners;

import gw.com.sdk.ui.tab3_main.closing.OnKeyPositionAdapter;

public class ListItemScrollRunnable implements Runnable {

    public final OnKeyPositionAdapter.ListItemView listItemView;
    public final int position;

    public ListItemScrollRunnable(OnKeyPositionAdapter.ListItemView listItemView, int position) {
        this.listItemView = listItemView;
        this.position = position;
    }

    @Override
    public void run() {
        OnKeyPositionAdapter.getRecyclerViewForScroll(listItemView.adapter).smoothScrollToPosition(position);
    }
}
