package app.order.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ModifyNotificationConsumer implements Consumer<Bundle> {
    public final PendingOrderModifyFragment fragment;

    public ModifyNotificationConsumer(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle data) throws Exception {
        // The iNotification int is read as the new order type. A missing key yields 0 from
        // Bundle.getInt.
        if (data != null) {
            fragment.onOrderTypeChanged(data.getInt("iNotification"));
        }
    }
}
