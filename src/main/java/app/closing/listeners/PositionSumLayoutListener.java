/*
 * Shows the position guide on a global layout unless "PositionLayerGuide" is already set. It
 * builds a LightTranDialog pointing at the product button and shows it only when the fragment is
 * visible and positions exist. It then sets the flag and removes the listener from the switch
 * layout's tree observer.
 */
package app.closing.listeners;

import android.view.ViewTreeObserver;

import app.data2.DataManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.closing.PositionSumFragment;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

public class PositionSumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final PositionSumFragment fragment;

    public PositionSumLayoutListener(PositionSumFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // With the flag already set, this returns before the removal at the end, so the listener
        // stays registered.
        if (GTConfig.instance().getBooleanValue("PositionLayerGuide", false)){
            return;
        }

        // 引导页
        if (fragment.guideDialog == null) {
            fragment.guideDialog = new LightTranDialog(fragment.getActivity());
            fragment.guideDialog.setView(fragment.productBtn, fragment.getString(com.app.sdk.R.string.tips_title_position), LightTranDialog.RIGHT);

            // Creating the dialog does not show it; all three conditions must hold, including a
            // non-zero position count.
            if (PositionSumFragment.isFragmentVisible(fragment) && fragment.getUserVisibleHint() && DataManager.getInstance().positionList.getDataCount() > 0){
                fragment.guideDialog.show();
            }

            // The flag is set even when the dialog was not shown, so later layouts skip creation
            // here.
            GTConfig.instance().setBooleanValue("PositionLayerGuide", true);
        }

        // Removing the listener stops this check from running on every later layout.
        fragment.switchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.on);
    }
}
