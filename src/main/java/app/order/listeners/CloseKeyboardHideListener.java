/*
 * When the keyboard hides on the close-order screen, clamps the lot input into the fragment's
 * minimum and maximum volume if the focus state is 2; showing the keyboard does nothing.
 */
package app.order.listeners;

import app.order.pending.OrderPriceHelper;
import app.pick.KeyboardHeightWatcher;
import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

public class CloseKeyboardHideListener implements KeyboardHeightWatcher.KeyboardListener {
    public final MarketOrderCloseFragment fragment;

    public CloseKeyboardHideListener(MarketOrderCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int height) {
        LogUtil.logInfo(MarketOrderCloseFragment.getTag(fragment), "keyBoardHide=" + MarketOrderCloseFragment.getFocusState(fragment));
        switch (MarketOrderCloseFragment.getFocusState(fragment)) {
            case 2:
                // The lot clamps here and in PendingKeyboardHideListener pass true, while the
                // price, win and loss clamps in the other listeners pass false.
                OrderPriceHelper.clampEditValue(true, MarketOrderCloseFragment.getMinVolume(fragment),
                        MarketOrderCloseFragment.getMaxVolume(fragment), fragment.lotInput);
                break;
        }
    }

    @Override
    public void onKeyboardShown(int height) {
    }
}
