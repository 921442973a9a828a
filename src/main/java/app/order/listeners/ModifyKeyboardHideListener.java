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
    public void onKeyboardShown(int height) {
        LogUtil.logInfo(PendingOrderModifyFragment.getTag(fragment), "keyBoardHide=" + PendingOrderModifyFragment.getFocusIndex(fragment));
        // This matches the new-order form's clamping, but there is no case 2, so the lot field is
        // never clamped here.
        switch (PendingOrderModifyFragment.getFocusIndex(fragment)) {
            case 1:
                OrderPriceHelper.clampEditValue(false, fragment.dataModel.r,
                        fragment.dataModel.s, fragment.priceEdit);
                break;
            case 3:
                // In point mode, win and loss share the o/p bounds. In price mode, win uses m/n
                // and loss uses k/l.
                OrderPriceHelper.clampEditValue(false, fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().o : fragment.bottomView.getTradeRangeModel().m,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().p : fragment.bottomView.getTradeRangeModel().n, fragment.bottomView.winInput);
                break;
            case 4:
                OrderPriceHelper.clampEditValue(false, fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().o : fragment.bottomView.getTradeRangeModel().k,
                        fragment.bottomView.getPointType() ? fragment.bottomView.getTradeRangeModel().p : fragment.bottomView.getTradeRangeModel().l, fragment.bottomView.lossInput);
                break;
        }
    }

    @Override
    public void onKeyboardHidden(int height) {
    }
}
