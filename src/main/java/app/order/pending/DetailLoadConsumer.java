/*
 * On each emitted bundle, tells the order activity to refresh for its symbol, then applies the
 * latest tick for its uiCode.
 */
package app.order.pending;

import android.os.Bundle;

import app.data2.DataManager;

import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class DetailLoadConsumer implements Consumer<Bundle> {
    public final TradeOrderActivity activity;

    public DetailLoadConsumer(TradeOrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The bundle's contents are never read. The refresh runs first, and the tick step is
        // skipped when DataManager has no tick for the code.
        activity.onSymbolChanged();
        DataItemDetail changeCode = DataManager.getInstance().getTickByCode(activity.uiCode);
        if (changeCode != null) {
            activity.updateDetail(changeCode);
        }
    }
}
