/*
 * Routes each incoming DataItemDetail by its "CodeId": a detail for the activity's current code
 * replaces the shown detail through updateDetail, one for the subscribed code is stored as the
 * middle detail, and a detail with any other code is dropped.
 */
package app.calculator;

import gw.com.sdk.ui.sub_calculator.CalculatorActivity;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class CalculatorDataListener implements Consumer<DataItemDetail> {

    public final CalculatorActivity activity;
    public CalculatorDataListener(CalculatorActivity activity) { this.activity = activity; }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception
    {
        Logger.i(CalculatorActivity.getTag(activity), "JSON_KEY_CODEID=" + detail.getInt("CodeId"));
        // When the current code and the subscribed code are equal, only this first branch runs, so
        // the middle detail is not set.
        if (detail.getInt("CodeId") == CalculatorActivity.getCodeId(activity))
        {
            if (detail != null) {
                activity.updateDetail(detail);
            }
        }
        else if (detail.getInt("CodeId") == CalculatorActivity.getSubscribedCode(activity))
        {
            CalculatorActivity.setMiddleDetail(activity, detail);
        }
    }
}
