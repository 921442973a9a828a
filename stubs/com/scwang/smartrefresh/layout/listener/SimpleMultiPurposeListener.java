/*
 * Stand-in for SmartRefreshLayout 1.x
 * (com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener): the base class the
 * project extends to hear both refresh and load-more.
 */
package com.scwang.smartrefresh.layout.listener;

/**
 * Base for listeners that handle both refresh and load-more.
 */
public abstract class SimpleMultiPurposeListener implements OnRefreshLoadMoreListener {
}
