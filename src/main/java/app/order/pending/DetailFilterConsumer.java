/*
 * Passes incoming quote details on to the order activity. It keeps only those whose CodeId matches
 * either the activity's uiCode or the CodeMiddle of its current order detail.
 */
package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class DetailFilterConsumer implements Consumer<DataItemDetail> {
    public final TradeOrderActivity activity;

    public DetailFilterConsumer(TradeOrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        // Nothing is applied until the activity has an order detail, because the CodeMiddle
        // comparison reads from it.
        if(detail != null && activity.orderDetail != null) {
            if(detail.getInt("CodeId") == activity.uiCode
                    || activity.orderDetail.getInt("CodeMiddle") == detail.getInt("CodeId")) {
                if(detail != null)
                    activity.updateDetail(detail);
            }
        }
    }
}
