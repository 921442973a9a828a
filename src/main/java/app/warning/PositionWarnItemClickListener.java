/*
 * Item click listener for the position warning list that keeps a fragment reference but ignores
 * every click, so tapping a row itself does nothing.
 */
package app.warning;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

/**
 * 合约预警-条目点击事件监听
 */
public class PositionWarnItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final PositionWarnFragment fragment;

    public PositionWarnItemClickListener(PositionWarnFragment positionWarnFragment) {
        fragment = positionWarnFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
