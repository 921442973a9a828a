/*
 * Forwards order notifications from a bundle to the activity's push fragment. It passes the
 * iNotification and iValue ints together with the model parcelable cast to DataItemDetail.
 */
package app.order.pending;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.BaseOrderFragment;
import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class OrderNotifyConsumer implements Consumer<Bundle> {
    public final TradeOrderActivity activity;

    public OrderNotifyConsumer(TradeOrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The notification is dropped when the bundle is null or the push fragment is missing or
        // not a BaseOrderFragment. getPushFragment is called again for each check and for the
        // cast.
        if (bundle != null
                && TradeOrderActivity.getPushFragment(activity) != null
                && TradeOrderActivity.getPushFragment(activity) instanceof BaseOrderFragment) {
            BaseOrderFragment orderFragment = (BaseOrderFragment) TradeOrderActivity.getPushFragment(activity);
            orderFragment.onOrderResult(bundle.getInt("iNotification"),
                    bundle.getInt("iValue"),
                    (DataItemDetail) bundle.getParcelable("model"));
        }
    }
}
