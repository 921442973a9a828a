/*
 * Reacts to an account update by refreshing the pending-order margin figures when the margin
 * calculator exists, then logs the event under the fragment's tag.
 */
package app.order.listeners;

import app.util2.LogUtil;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.PendingOrderFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class AccountRegisterConsumer implements Consumer<DataItemDetail> {
    public final PendingOrderFragment fragment;

    public AccountRegisterConsumer(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail s) throws Exception {
        // Any failure in the refresh is printed and dropped, so the log line below still runs and
        // accept does not throw.
        try {
            if (PendingOrderFragment.getMarginCalculator(fragment) != null) {
                PendingOrderFragment.refreshMarginInfo(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logInfo(PendingOrderFragment.getTag(fragment), "accountRegister");
    }
}
