/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener).
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pushes the layout up far enough to load more.
 */
public interface OnLoadMoreListener {

    /**
     * Called when a load-more starts; the listener ends it with finishLoadMore.
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
