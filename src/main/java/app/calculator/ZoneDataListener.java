/*
 * Consumer for zone data: a detail sets the activity's initial zone from its "selectZone" value,
 * applies the detail, then sends the quote subscription, in that order.
 */
package app.calculator;

import gw.com.sdk.ui.sub_calculator.CalculatorActivity;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class ZoneDataListener implements Consumer<DataItemDetail> {

    public final CalculatorActivity activity;
    public ZoneDataListener(CalculatorActivity activity) { this.activity = activity; }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        // A null detail leaves the activity untouched and sends no subscription.
        if (detail != null) {
            CalculatorActivity.setInitialZone(activity, detail.getInt("selectZone"));
            CalculatorActivity.applyDetailFromOutside(activity, detail);
            activity.sendQuoteSubscribe2();
        }
    }
}
