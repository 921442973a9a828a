/*
 * Connects the position warning list's pull-to-refresh layout to the fragment: refresh reloads the
 * list through refreshList, and load more calls refreshData.
 */
package app.warning;

import androidx.annotation.NonNull;

import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

/**
 * 合约预警-刷新监听
 */

public class PositionWarnRefreshListener extends com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener {
    public final PositionWarnFragment fragment;

    public PositionWarnRefreshListener(PositionWarnFragment positionWarnFragment) {
        fragment = positionWarnFragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // The finish calls run first, with delays of 2000 and 3000 ms, so the animations end on a
        // timer rather than when the data arrives.
        refreshlayout.finishLoadMore(2000);
        fragment.refreshData();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(3000);
        fragment.refreshList();
    }
}
