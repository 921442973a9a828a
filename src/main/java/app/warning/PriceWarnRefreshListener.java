package app.warning;

import androidx.annotation.NonNull;

import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

public class PriceWarnRefreshListener extends e.t.b.b.g.g_2 {
    public final PriceWarnFragment fragment;

    public PriceWarnRefreshListener(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    /**
     * This has the same shape as the position listener, but a loads the current page while b
     * reloads through refreshList.
     */
    @Override
    public void a(@NonNull e.t.b.b.a.j_2 refreshlayout) {
        refreshlayout.b(2000);
        fragment.loadCurrentPage();
    }

    @Override
    public void b(@NonNull e.t.b.b.a.j_2 refreshlayout) {
        refreshlayout.e(3000);
        fragment.refreshList();
    }
}
