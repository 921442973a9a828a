/*
 * Applies streamed quote details to the order activity with the same CodeId and CodeMiddle filter
 * as DetailFilterConsumer. It also triggers a symbol refresh when the detail belongs to the
 * activity's own uiCode.
 */
package app.order.pending;

import gw.com.sdk.ui.tab3_sub_orderform.TradeOrderActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class DetailUpdateConsumer implements Consumer<DataItemDetail> {
    public final TradeOrderActivity activity;

    public DetailUpdateConsumer(TradeOrderActivity orderActivity){
        this.activity = orderActivity;
    }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        if(detail != null && activity.orderDetail != null) {
            // A detail for uiCode gets both onSymbolChanged and updateDetail, in that order. A
            // detail that matches only CodeMiddle updates the display without a symbol refresh.
            if(detail.getInt("CodeId") == activity.uiCode) {
                activity.onSymbolChanged();
            }
            if(detail.getInt("CodeId") == activity.uiCode
                    || activity.orderDetail.getInt("CodeMiddle") == detail.getInt("CodeId")) {
                if(detail != null)
                    activity.updateDetail(detail);
            }
        }
    }
}
