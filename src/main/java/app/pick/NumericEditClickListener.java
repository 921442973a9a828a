/*
 * Shared click listener for a NumericEdit's four step buttons. It matches the clicked view by
 * identity against the fast and fine increase and decrease buttons, then calls the matching
 * multiple-step or minimum-step change on the numeric input. Whatever view was clicked, the input
 * then takes focus with the cursor placed at the end of its text.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.NumericEdit;

public class NumericEditClickListener implements View.OnClickListener {
    public final NumericEdit edit;

    public NumericEditClickListener(NumericEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View view) {
        if (view == NumericEdit.peekFastIncButton(edit)) {
            NumericEdit.peekNumericInput(edit).incMultipleSteps();
        } else if (view == NumericEdit.peekFastDecButton(edit)) {
            NumericEdit.peekNumericInput(edit).decMultipleSteps();
        } else if (view == NumericEdit.peekFineIncButton(edit)) {
            NumericEdit.peekNumericInput(edit).incMinSteps();
        } else if (view == NumericEdit.peekFineDecButton(edit)) {
            NumericEdit.peekNumericInput(edit).decMinSteps();
        }
        NumericEdit.peekNumericInput(edit).requestFocus();
        NumericEdit.peekNumericInput(edit).setFocusable(true);
        NumericEdit.peekNumericInput(edit).setSelection(NumericEdit.peekNumericInput(edit).getText().length());
    }
}
