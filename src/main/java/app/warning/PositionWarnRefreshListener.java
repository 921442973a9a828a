package app.warning;

import androidx.annotation.NonNull;

import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

/**
 * 合约预警-刷新监听
 */

public class PositionWarnRefreshListener extends e.t.b.b.g.g_2 {
    public final PositionWarnFragment fragment;

    public PositionWarnRefreshListener(PositionWarnFragment positionWarnFragment) {
        fragment = positionWarnFragment;
    }

    /**
     * a reloads through refreshData, and b through refreshList. The 2000 and 3000 values go to the
     * layout before loading starts.
     */
    @Override
    public void a(@NonNull e.t.b.b.a.j_2 refreshlayout) {
        refreshlayout.b(2000);
        fragment.refreshData();
    }

    @Override
    public void b(@NonNull e.t.b.b.a.j_2 refreshlayout) {
        refreshlayout.e(3000);
        fragment.refreshList();
    }
}
