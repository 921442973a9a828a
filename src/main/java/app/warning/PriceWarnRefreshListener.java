/*
 * Connects the price warning list's refresh layout to the fragment: pull refresh reloads the list,
 * and load more calls loadCurrentPage.
 */
package app.warning;

import androidx.annotation.NonNull;

import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

public class PriceWarnRefreshListener extends com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener {
    public final PriceWarnFragment fragment;

    public PriceWarnRefreshListener(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Finish is requested with a 2000 ms delay here and a 3000 ms delay on refresh, regardless
        // of when the request completes.
        refreshlayout.finishLoadMore(2000);
        fragment.loadCurrentPage();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(3000);
        fragment.refreshList();
    }
}
