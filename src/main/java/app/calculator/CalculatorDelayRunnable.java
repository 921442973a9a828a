/*
 * Runnable that re-applies the activity's detail field through applyDetailFromOutside when it
 * runs.
 */
package app.calculator;

import gw.com.sdk.ui.sub_calculator.CalculatorActivity;

import www.com.library.app.Logger;

public class CalculatorDelayRunnable implements Runnable
{
    public final CalculatorActivity activity;
    public CalculatorDelayRunnable(CalculatorActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        Logger.i(CalculatorActivity.getTag(activity), "postDelayed");
        // activity.detail is read when run() executes, not when the runnable was created.
        CalculatorActivity.applyDetailFromOutside(activity, activity.detail);
    }
}
