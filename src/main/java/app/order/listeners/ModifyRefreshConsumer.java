/*
 * Refreshes the modify-order margin figures on each bundle it receives, ignoring the bundle's
 * contents; nothing happens until the fragment's calculator is non-null. It uses the same guard as
 * ModifyAccountConsumer, fed by a bundle stream.
 */
package app.order.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderModifyFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class ModifyRefreshConsumer implements Consumer<Bundle> {
    public final PendingOrderModifyFragment fragment;

    public ModifyRefreshConsumer(PendingOrderModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (PendingOrderModifyFragment.getCalculator(fragment) != null) {
            PendingOrderModifyFragment.refreshMargin(fragment);
        }
    }
}
