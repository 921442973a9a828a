/*
 * When the keyboard hides on the modify-order screen, clamps the field chosen by the fragment's
 * focus index into its bounds: the pending price into the data model's pending price range, and
 * the win or loss input into bounds read from the bottom view's trade range model. Showing the
 * keyboard does nothing.
 */
package app.order.listeners;

import app.order.pending.OrderPriceHelper;
import app.pick.KeyboardHeightWatcher;
import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;

public class ModifyKeyboardHideListener implements KeyboardHeightWatcher.KeyboardListener {
    public final PendingOrderModifyFragment fragment;

    public ModifyKeyboardHideListener(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int height) {
        LogUtil.logInfo(PendingOrderModifyFragment.getTag(fragment), "keyBoardHide=" + PendingOrderModifyFragment.getFocusIndex(fragment));
        // Focus indexes other than 1, 3 and 4 leave every field as typed; unlike
        // PendingKeyboardHideListener, index 2 has no lot clamp here.
        switch (PendingOrderModifyFragment.getFocusIndex(fragment)) {
            case 1:
                OrderPriceHelper.clampEditValue(false, fragment.dataModel.pendingPriceLow,
                        fragment.dataModel.pendingPriceHigh, fragment.priceEdit);
                break;
            case 3:
                // In point mode, win and loss share the point bounds. In price mode, win uses the
                // take-profit bounds and loss the stop-loss bounds.
                OrderPriceHelper.clampEditValue(false, fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().minPoint : fragment.bottomView.getTradeRangeModel().takeProfitLow,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().maxPoint : fragment.bottomView.getTradeRangeModel().takeProfitHigh, fragment.bottomView.winInput);
                break;
            case 4:
                // Every clamp in this listener passes false, the flag that the lot clamps in the
                // other listeners set to true.
                OrderPriceHelper.clampEditValue(false, fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().minPoint : fragment.bottomView.getTradeRangeModel().stopLossLow,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().maxPoint : fragment.bottomView.getTradeRangeModel().stopLossHigh, fragment.bottomView.lossInput);
                break;
        }
    }

    @Override
    public void onKeyboardShown(int height) {
    }
}
