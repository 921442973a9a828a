/*
 * Forwards each account notification to the personal-center fragment's onAccountNotify; the item's
 * contents are not read, so every notification gets the same handling.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.functions.Consumer;
import www.com.library.model.DataItemDetail;

public class MeAccountNotifyConsumer implements Consumer<DataItemDetail> {
    public final MeFragment meFragment;

    public MeAccountNotifyConsumer(MeFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail notify) throws Exception {
        meFragment.onAccountNotify();
    }
}
