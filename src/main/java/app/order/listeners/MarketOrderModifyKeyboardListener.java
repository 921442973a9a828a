/*
 * Keyboard-hidden callback for the modify screen that clamps the stop-loss or take-profit input to
 * the bottom view's trade range when the keyboard closes. It has no lot case, so only focus types
 * 3 and 4 are handled; any other focus type leaves the inputs as they are.
 */
package app.order.listeners;

import app.order.pending.OrderPriceHelper;
import app.pick.KeyboardHeightWatcher;
import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderModifyFragment;

/**
 * 市价程式单修改键盘监听器
 * <p>
 * 按当前焦点输入框校正取值范围。
 */
public class MarketOrderModifyKeyboardListener implements KeyboardHeightWatcher.KeyboardListener {

    public final MarketOrderModifyFragment fragment;

    public MarketOrderModifyKeyboardListener(MarketOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        LogUtil.logInfo(MarketOrderModifyFragment.getLogTag(fragment), "keyBoardHide=" + MarketOrderModifyFragment.getFocusType(fragment));
        switch (MarketOrderModifyFragment.getFocusType(fragment)) {
            // Focus 3 clamps lossInput: the bounds are minPoint..maxPoint when the bottom view is
            // in point mode, else stopLossLow..stopLossHigh.
            case 3:
                OrderPriceHelper.clampEditValue(false,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().minPoint : fragment.bottomView.getTradeRangeModel().stopLossLow,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().maxPoint : fragment.bottomView.getTradeRangeModel().stopLossHigh,
                        fragment.bottomView.lossInput);
                break;
            // Focus 4 clamps winInput with the same point bounds, or with
            // takeProfitLow..takeProfitHigh in price mode.
            case 4:
                OrderPriceHelper.clampEditValue(false,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().minPoint : fragment.bottomView.getTradeRangeModel().takeProfitLow,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().maxPoint : fragment.bottomView.getTradeRangeModel().takeProfitHigh,
                        fragment.bottomView.winInput);
                break;
        }
    }

    /**
     * Showing the keyboard needs no correction, so this is left empty.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }
}
