/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter): the
 * footer shown under the content while loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A footer placed by the refresh layout below its content.
 */
public interface RefreshFooter {

    /**
     * Returns the view the layout places below its content.
     */
    View getView();
}
