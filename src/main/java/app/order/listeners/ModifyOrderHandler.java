package app.order.listeners;

import android.os.Handler;
import android.os.Message;

import app.order.pending.OrderPriceHelper;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;
import gw.com.jni.library.terminal.GTSConst;

/**
 * Handler for the modify form. Unlike the pending form handler, no case catches exceptions, so one
 * propagates out of handleMessage.
 */
public class ModifyOrderHandler extends Handler {
    public final PendingOrderModifyFragment fragment;

    public ModifyOrderHandler(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // sent when the order price input changes
            case 6:
                // Levels are recomputed from orderPriceText and the quote's OrderType before
                // dataModel is passed to the bottom view.
                OrderPriceHelper.fillLevelsWithPrice(fragment.priceDetail, fragment.paramDetail, fragment.dataModel,
                        fragment.orderPriceText, fragment.direction, fragment.quoteDetail.getInt("OrderType"));
                fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotView.getText().toString(), fragment.paramDetail);
                PendingOrderModifyFragment.checkPriceInput(fragment);
                break;
            case GTSConst.REPLY_SYMBOL_UPDATE:
                fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotView.getText().toString(), fragment.paramDetail);
                break;
            // sent after any input changes
            case GTSConst.REPLY_SYMBOL_TICK_UPDATE:
                // The order is: rebuild price input, validate price, push trade data, refresh
                // margin, then run the final price check.
                fragment.setupPriceInput(false);
                PendingOrderModifyFragment.checkPriceInput(fragment);
                fragment.bottomView.setTradeData(fragment.dataModel, fragment.lotView.getText().toString(), fragment.paramDetail);
                PendingOrderModifyFragment.refreshMargin(fragment);
                PendingOrderModifyFragment.checkPriceInput(fragment);
                break;
        }
    }
}
