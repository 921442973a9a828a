/*
 * On a position-list update, logs and refreshes the pending-order margin figures once the margin
 * calculator exists; the bundle's contents are never read.
 */
package app.order.listeners;

import android.os.Bundle;

import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class PositionRegisterConsumer implements Consumer<Bundle> {
    public final PendingOrderFragment fragment;

    public PositionRegisterConsumer(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Before a calculator exists the update is dropped silently, without even a log line.
        if (PendingOrderFragment.getMarginCalculator(fragment) != null) {
            LogUtil.logInfo(PendingOrderFragment.getTag(fragment), "positionListRegister");
            PendingOrderFragment.refreshMarginInfo(fragment);
        }
    }
}
