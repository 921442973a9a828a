/*
 * Handles position-list notifications for the close-order screen: when the notification code
 * matches the fragment's code id, it looks up the position being closed by its order id, stores it
 * on the fragment and asks the fragment's handler to refresh prices.
 */
package app.order.listeners;

import android.os.Bundle;

import app.data2.DataManager;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.MarketOrderCloseFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import gw.com.jni.library.terminal.GTSConst;

public class CloseOrderPositionConsumer implements Consumer<Bundle> {
    public final MarketOrderCloseFragment fragment;

    public CloseOrderPositionConsumer(MarketOrderCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        Logger.i(MarketOrderCloseFragment.getTag(fragment), "REPLY_POSTION_UPDATELIST");
        if (bundle != null) {
            int code = bundle.getInt("iNotification");
            // Null bundles and other codes are ignored; a bundle without iNotification reads as 0,
            // since Bundle.getInt defaults to 0.
            if (fragment.codeId == code) {
                DataItemDetail ordersItem = DataManager.getInstance().findPositionById(MarketOrderCloseFragment.getOrderId(fragment));
                // If the position is no longer found, quoteDetail keeps its old value and no
                // refresh is posted.
                if (ordersItem != null) {
                    // quoteDetail is replaced before REPLY_POSTION_UPDATELIST is posted, so the
                    // handler's price refresh reads the new position.
                    fragment.quoteDetail = ordersItem;
                    fragment.handler.sendEmptyMessage(GTSConst.REPLY_POSTION_UPDATELIST);
                }
            }
        }
    }
}
