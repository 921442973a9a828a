/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener).
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls the layout down far enough to refresh.
 */
public interface OnRefreshListener {

    /**
     * Called when a refresh starts; the listener ends it with finishRefresh.
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
