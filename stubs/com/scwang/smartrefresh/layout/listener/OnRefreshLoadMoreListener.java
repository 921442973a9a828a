/*
 * Stand-in for SmartRefreshLayout 1.x
 * (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener).
 */
package com.scwang.smartrefresh.layout.listener;

/**
 * Told about both refresh and load-more.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
