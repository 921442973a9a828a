/*
 * Gives each grid position its span size by asking the activity's channel adapter for that
 * position's view type.
 */
package app.home.more.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import gw.com.sdk.ui.tab1_main.HomeMoreActivity;

/**
 * GridLayoutManager：类型1和3占1格，其余类型占4格
 */
public class HomeMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final HomeMoreActivity activity;

    public HomeMoreSpanSizeLookup(HomeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // The position is resolved through the adapter, so it must be a valid adapter position
        // when the grid asks.
        int viewType = activity.channelAdapter.getItemViewType(position);
        if (viewType == 1 || viewType == 3) {
            return 1;
        } else {
            return 4;
        }
    }
}
