/*
 * Reports a tapped bottom-tab position to the tab view's listener, then marks it selected and
 * rebinds every item so the highlight moves.
 */
package app.privacy.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradera.jzyl.view.JZYLMainBottomTabView;

/**
 * 主页底部Tab点击
 */
public class TabSelectListener implements BaseQuickAdapter.OnItemClickListener {
    public final JZYLMainBottomTabView tabView;

    public TabSelectListener(JZYLMainBottomTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When no listener is set, the tap is ignored entirely, including the highlight.
        if (tabView.mainTabListener != null) {
            tabView.mainTabListener.onTabSelected(position);
            JZYLMainBottomTabView.getAdapter(tabView).setSelectedPosition(position);
            JZYLMainBottomTabView.getAdapter(tabView).notifyDataSetChanged();
        }
    }
}
