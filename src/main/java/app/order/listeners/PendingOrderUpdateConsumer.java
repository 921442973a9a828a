/*
 * On a notification bundle, passes its iNotification code to the pending fragment's
 * onOrderTypeChanged and then reloads the lot volumes; null bundles are skipped.
 */
package app.order.listeners;

import android.os.Bundle;

import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PendingOrderUpdateConsumer implements Consumer<Bundle> {
    public final PendingOrderFragment fragment;

    public PendingOrderUpdateConsumer(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle params) throws Exception {
        if (params != null) {
            // If onOrderTypeChanged throws, the lot refresh is skipped and the exception is
            // printed instead of propagating out of accept.
            try {
                LogUtil.logInfo(PendingOrderFragment.getTag(fragment), "accept");
                fragment.onOrderTypeChanged(params.getInt("iNotification"));
                PendingOrderFragment.refreshLotVolumes(fragment, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
