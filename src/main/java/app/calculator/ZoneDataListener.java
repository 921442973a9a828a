package app.calculator;

import gw.com.sdk.ui.sub_calculator.CalculatorActivity;

import k.c.b.f_2;

import k.c.f.g_2;

import www.com.library.model.DataItemDetail;

/**
 * Seeds the calculator from an outside detail: it stores selectZone, applies the detail, then
 * sends the quote subscription. A null detail is ignored.
 */
public class ZoneDataListener implements g_2<DataItemDetail> {

    public final CalculatorActivity activity;
    public ZoneDataListener(CalculatorActivity activity) { this.activity = activity; }

    @Override
    public void accept(@f_2 DataItemDetail detail) throws Exception {
        if (detail != null) {
            CalculatorActivity.setInitialZone(activity, detail.getInt("selectZone"));
            CalculatorActivity.applyDetailFromOutside(activity, detail);
            activity.sendQuoteSubscribe2();
        }
    }
}
