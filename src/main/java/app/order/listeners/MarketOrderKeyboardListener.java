/*
 * Keyboard-height callback for the market order screen: when the soft keyboard closes, it reads
 * which input the fragment reports as focused and clamps that input through
 * OrderPriceHelper.clampEditValue. Stop-loss and take-profit bounds come from the bottom view's
 * trade range model and switch between point limits and price limits by its point type. Lot bounds
 * come from the fragment's parameter detail.
 */
package app.order.listeners;

import app.order.pending.OrderPriceHelper;
import app.pick.KeyboardHeightWatcher;
import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderFragment;

/**
 * 市价程式单键盘监听器
 */
public class MarketOrderKeyboardListener implements KeyboardHeightWatcher.KeyboardListener {

    public final MarketOrderFragment fragment;

    public MarketOrderKeyboardListener(MarketOrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When the keyboard hides, the focused input is pulled back into its allowed range. Focus
     * types other than 2, 3 and 4 leave every input unchanged, and showing the keyboard does
     * nothing.
     */
    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // The log records both values the switch below depends on: the focus type and the point
        // type.
        LogUtil.logInfo(MarketOrderFragment.getLogTag(fragment), "keyBoardHide=" + MarketOrderFragment.getFocusType(fragment) + "--" + fragment.bottomView.getPointType());
        // 按当前焦点输入框校正取值范围
        switch (MarketOrderFragment.getFocusType(fragment)) {
            // Focus 3 clamps the loss input: with point type on, the bounds are
            // minPoint..maxPoint, otherwise stopLossLow..stopLossHigh; the first argument is false
            // here, unlike the lot case, which passes true.
            case 3:
                OrderPriceHelper.clampEditValue(false,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().minPoint : fragment.bottomView.getTradeRangeModel().stopLossLow,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().maxPoint : fragment.bottomView.getTradeRangeModel().stopLossHigh,
                        fragment.bottomView.lossInput);
                break;
            // Focus 4 does the same for the win input, using the same point bounds but
            // takeProfitLow..takeProfitHigh in price mode.
            case 4:
                OrderPriceHelper.clampEditValue(false,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().minPoint : fragment.bottomView.getTradeRangeModel().takeProfitLow,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().maxPoint : fragment.bottomView.getTradeRangeModel().takeProfitHigh,
                        fragment.bottomView.winInput);
                break;
            case 2:          // 手数
                // Lot bounds are read as strings under VolumesMin_ and VolumesMax_ from
                // paramDetail, whatever the point type; this is the only case passing true.
                OrderPriceHelper.clampEditValue(true,
                        fragment.paramDetail.getString("VolumesMin_"),
                        fragment.paramDetail.getString("VolumesMax_"),
                        fragment.lotInput);
                break;
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }
}
