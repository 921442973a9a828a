/*
 * Keyboard callbacks for the calculator activity: each time the soft keyboard is shown the
 * activity re-evaluates its submit state, while a hidden keyboard only produces a log line and
 * changes nothing.
 */
package app.calculator;

import gw.com.sdk.ui.sub_calculator.CalculatorActivity;

import app.pick.KeyboardHeightWatcher;

import www.com.library.app.Logger;

public class CalculatorKeyboardListener implements KeyboardHeightWatcher.KeyboardListener {

    public final CalculatorActivity activity;
    public CalculatorKeyboardListener(CalculatorActivity activity) { this.activity = activity; }

    @Override
    public void onKeyboardShown(int height) {
        Logger.i(CalculatorActivity.getTag(activity), "keyBoardHide");
        CalculatorActivity.refreshSubmitState(activity);
    }

    @Override
    public void onKeyboardHidden(int height) {
        Logger.i(CalculatorActivity.getTag(activity), "keyBoardShow");
    }
}
