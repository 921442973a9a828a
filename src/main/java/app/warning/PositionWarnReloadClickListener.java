/*
 * Reload button listener that reloads the position warning list through refreshList, the same call
 * used by pull refresh and after a delete.
 */
package app.warning;

import android.view.View;

import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

/**
 * 合约预警-重新加载点击监听
 */
public class PositionWarnReloadClickListener implements View.OnClickListener {
    public final PositionWarnFragment fragment;

    public PositionWarnReloadClickListener(PositionWarnFragment positionWarnFragment) {
        fragment = positionWarnFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshList();
    }
}
