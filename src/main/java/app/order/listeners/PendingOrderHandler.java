package app.order.listeners;

import android.os.Handler;
import android.os.Message;

import app.order.pending.OrderPriceHelper;
import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;
import gw.com.jni.library.terminal.GTSConst;

/**
 * Handler for the pending order form, bound to the looper of the thread that constructs it. Each
 * case refreshes derived views after input changes.
 */
public class PendingOrderHandler extends Handler {
    public final PendingOrderFragment fragment;

    public PendingOrderHandler(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.logInfo(PendingOrderFragment.getTag(fragment), "msg.what=" + msg.what);
        // Each case catches and prints its own exceptions. A failure skips the rest of that case
        // but keeps the handler running.
        switch (msg.what) {
            // sent when the order price input changes
            case 6:
                try {
                    // Levels are rebuilt from the new pending price before dataModel is passed to
                    // the bottom view and before validity is checked.
                    OrderPriceHelper.fillLevelsWithPrice(fragment.priceDetail, fragment.paramDetail,
                            fragment.dataModel, PendingOrderFragment.getPendingPrice(fragment), fragment.direction,
                            PendingOrderFragment.getOrderType(fragment));
                    fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotEdit.getValueString(),
                            fragment.paramDetail);
                    PendingOrderFragment.checkInputValid(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GTSConst.REPLY_SYMBOL_UPDATE:
                try {
                    PendingOrderFragment.refreshLotVolumes(fragment, false);
                    if (fragment.lotEdit != null) {
                        PendingOrderFragment.refreshMarginInfo(fragment);
                        fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotEdit.getText(),
                                fragment.paramDetail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // sent after any input changes
            case GTSConst.REPLY_SYMBOL_TICK_UPDATE:
                try {
                    // The price view and price range are refreshed first, so the margin refresh
                    // and validity check run on current values.
                    fragment.updatePriceView();
                    PendingOrderFragment.refreshPriceRange(fragment, false);
                    fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotEdit.getValueString(),
                            fragment.paramDetail);
                    PendingOrderFragment.refreshMarginInfo(fragment);
                    PendingOrderFragment.checkInputValid(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
