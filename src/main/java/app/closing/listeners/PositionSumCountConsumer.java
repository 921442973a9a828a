/*
 * Reacts to a change in the position count. When DataManager holds any positions, it shows the
 * switch layout and, if the fragment is visible to the user, the guide layer. With no positions,
 * it hides the switch and dismisses any guide dialog. In order mode with refreshed data, it then
 * reloads the current child list.
 */
package app.closing.listeners;

import android.os.Bundle;
import android.view.View;

import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;

import app.data2.DataManager;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PositionSumCountConsumer implements Consumer<Bundle>
{
    private final PositionSumFragment fragment;

    public PositionSumCountConsumer(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception
    {
        // 展示“切换”按钮
        if (DataManager.getInstance().positionList.getDataCount() > 0) {
            if (fragment.switchLayout != null) {
                fragment.switchLayout.setVisibility(View.VISIBLE);
            }

            // The fragment's own visibility flag and its user visible hint must both hold, so the
            // guide is not shown on a hidden tab.
            if (PositionSumFragment.isFragmentVisible(fragment) && fragment.getUserVisibleHint()) {
                fragment.showGuideLayer();
            }
        } else {
            if (fragment.switchLayout != null) {
                fragment.switchLayout.setVisibility(View.GONE);
            }

            // 取消引导页展示
            if (fragment.guideDialog != null) {
                // The dialog is dismissed but the reference stays set, so
                // PositionSumLayoutListener, which builds a dialog only when the field is null,
                // will not create another.
                fragment.guideDialog.dismiss();
            }
        }

        // 刷新列表数据
        if (!fragment.productMode && PositionSumFragment.isDataRefreshed(fragment) && PositionSumFragment.getCurrentFragment(fragment) != null){
            // This reload runs whatever the count, but only in order mode.
            PositionSumFragment.getCurrentFragment(fragment).refreshList();
        }
    }
}
