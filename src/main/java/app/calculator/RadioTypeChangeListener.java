/*
 * Turns the buy/sell radio choice into the activity's direction, 1 for the buy button and 2 for
 * any other checked id, and refreshes the profit label in both cases.
 */
package app.calculator;

import android.widget.RadioGroup;

import com.app.sdk.R;

import gw.com.sdk.ui.sub_calculator.CalculatorActivity;

public class RadioTypeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    public final CalculatorActivity activity;
    public RadioTypeChangeListener(CalculatorActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the RadioButton selected
        if (checkedId == R.id.rl_type_driection_buy) {
            CalculatorActivity.setDirection(activity, 1);
            CalculatorActivity.refreshProfitLabel(activity);
        } else {
            CalculatorActivity.setDirection(activity, 2);
            CalculatorActivity.refreshProfitLabel(activity);
        }
        // Runs for either direction and resets the shown result to "--" and "0", so a figure
        // computed for the old direction is not left on screen.
        CalculatorActivity.refreshResult(activity, "--", "0");
    }
}
