/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the
 * refresh layout as seen by its listeners. Only the members the project calls are here.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that can be pulled to refresh and pushed to load more.
 */
public interface RefreshLayout {

    /**
     * Ends the running refresh after the given milliseconds.
     */
    RefreshLayout finishRefresh(int delayed);

    /**
     * Ends the running load-more after the given milliseconds.
     */
    RefreshLayout finishLoadMore(int delayed);
}
