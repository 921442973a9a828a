/*
 * Reads the pending-order fragment's focus index when the keyboard hides to pick one of four
 * inputs and its bounds: the pending price range from the data model, the volume limits from
 * paramDetail, or the win and loss bounds from the bottom view's trade range model. Each case
 * makes exactly one OrderPriceHelper.clampEditValue call.
 */
package app.order.listeners;

import app.order.pending.OrderPriceHelper;
import app.pick.KeyboardHeightWatcher;
import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

/**
 * Clamps the focused field into its allowed range. The work runs in the hidden callback; the shown
 * callback does nothing.
 */
public class PendingKeyboardHideListener implements KeyboardHeightWatcher.KeyboardListener {
    public final PendingOrderFragment fragment;

    public PendingKeyboardHideListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int height) {
        LogUtil.logInfo(PendingOrderFragment.getTag(fragment), "keyBoardHide=" + PendingOrderFragment.getFocusIndex(fragment));
        // Any focus index other than 1 to 4 changes no input.
        switch (PendingOrderFragment.getFocusIndex(fragment)) {
            case 1:
                OrderPriceHelper.clampEditValue(false, fragment.dataModel.pendingPriceLow,
                        fragment.dataModel.pendingPriceHigh, fragment.priceEdit);
                break;
            case 2:
                // Volume bounds are strings read from paramDetail under VolumesMin_ and
                // VolumesMax_, and this is the only case in this listener that passes true to the
                // clamp.
                OrderPriceHelper.clampEditValue(true, fragment.paramDetail.getString("VolumesMin_"),
                        fragment.paramDetail.getString("VolumesMax_"), fragment.lotEdit);
                break;
            case 3:
                // In point mode, win and loss share the point bounds. In price mode, win uses
                // the take-profit bounds and loss the stop-loss bounds.
                if (fragment.bottomView.getPointType()) {
                    OrderPriceHelper.clampEditValue(false, fragment.bottomView.getTradeRangeModel().minPoint,
                            fragment.bottomView.getTradeRangeModel().maxPoint, fragment.bottomView.winInput);
                } else {
                    OrderPriceHelper.clampEditValue(false, fragment.bottomView.getTradeRangeModel().takeProfitLow,
                            fragment.bottomView.getTradeRangeModel().takeProfitHigh, fragment.bottomView.winInput);
                }
                break;
            case 4:
                // getPointType is asked again here, so the loss bounds follow whatever mode the
                // bottom view reports at the moment the keyboard hides.
                if (fragment.bottomView.getPointType()) {
                    OrderPriceHelper.clampEditValue(false, fragment.bottomView.getTradeRangeModel().minPoint,
                            fragment.bottomView.getTradeRangeModel().maxPoint, fragment.bottomView.lossInput);
                } else {
                    OrderPriceHelper.clampEditValue(false, fragment.bottomView.getTradeRangeModel().stopLossLow,
                            fragment.bottomView.getTradeRangeModel().stopLossHigh, fragment.bottomView.lossInput);
                }
                break;
        }
    }

    @Override
    public void onKeyboardShown(int height) {
    }
}
