/*
 * Applies pushed price updates to the price warning list. Each DataItemDetail carries a CodeId and
 * a CurPrice, and both are passed to updateCurPrice.
 */
package app.warning;

import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class PriceWarnPushConsumer implements Consumer<DataItemDetail> {
    public final PriceWarnFragment fragment;

    public PriceWarnPushConsumer(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        // Pushes are dropped unless hasRefreshDataOf reports true for the fragment, and null items
        // are skipped.
        if (PriceWarnFragment.hasRefreshDataOf(fragment)) {
            if (dataItemDetail != null) {
                // The fragment is cast to TokenPushMsgTabFragment only to read its TAG.
                Logger.i(((TokenPushMsgTabFragment) fragment).TAG, "JSON_KEY_CODEID--" + dataItemDetail.getInt("CodeId"));
                fragment.updateCurPrice(dataItemDetail.getInt("CodeId"), dataItemDetail.getString("CurPrice"));
            }
        }
    }
}
