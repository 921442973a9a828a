/*
 * Handles the response to the deposit-amount request on the account grade screen. On success it
 * parses the result as JSON, stores the number under "data" as depositAmount and shows it in
 * conditionText. Unless the grade level is 2, it stores the remainder from
 * DoubleConverter.sub(requiredAmount, depositAmount) through setMayPay. It then picks the
 * activation texts for level -1 or the upgrade texts for any other level. A failed request changes
 * nothing.
 */
package app.account.ui2;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_main.AccountGradeActivity;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.DoubleConverter;

public class GradeInfoCallback implements ReqCallBack {
    public final AccountGradeActivity activity;
    public GradeInfoCallback(AccountGradeActivity a){
        activity = a;
    }

    @Override
    public void onReqSuccess(Object result) {
        try {
            Logger.i(AccountGradeActivity.getTag(activity),"result" + result.toString());
            JSONObject object = new JSONObject(result.toString());
            // getDouble throws when "data" is missing or not numeric; the catch below then leaves
            // every label as it was.
            activity.depositAmount = (object.getDouble("data"));
            activity.conditionText.setText(activity.getString(R.string.net_deposit_amount) + activity.depositAmount + "USD");
            if (AccountGradeActivity.getGradeLevel(activity) != 2) {
                AccountGradeActivity.setMayPay(activity, DoubleConverter.sub(activity.requiredAmount , activity.depositAmount));
                if (AccountGradeActivity.getGradeLevel(activity) == -1) {
                    // A remainder of zero or less, for example when the deposit already meets the
                    // requirement, is shown as "0USD" rather than a negative figure; the button
                    // text is the same in both cases.
                    if (AccountGradeActivity.getMayPay(activity) > 0) {
                        activity.payDepositText.setText(activity.getString(R.string.deposit_required_for_activation) + AccountGradeActivity.getMayPay(activity) + "USD");
                        activity.intoButton.setText(activity.getResources().getString(R.string.activite_now));
                    } else {
                        activity.payDepositText.setText(activity.getString(R.string.deposit_required_for_activation) + "0USD");
                        activity.intoButton.setText(activity.getResources().getString(R.string.activite_now));
                    }
                } else {
                    // For upgrades the button text also differs: a positive remainder shows
                    // update_now_deposit, otherwise update_now.
                    if (AccountGradeActivity.getMayPay(activity) > 0) {
                        activity.payDepositText.setText(activity.getString(R.string.deposit_required_for_upgrade) + AccountGradeActivity.getMayPay(activity) + "USD");
                        activity.intoButton.setText(activity.getResources().getString(R.string.update_now_deposit));
                    } else {
                        activity.payDepositText.setText(activity.getString(R.string.deposit_required_for_upgrade) + "0USD");
                        activity.intoButton.setText(activity.getResources().getString(R.string.update_now));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReqFailed(String msg) {
    }
}
