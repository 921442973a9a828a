/*
 * Reports a tap on the dialog's vice radio button to the dialog's listener as position 1, with no
 * view passed.
 */
package app.chart.ui.controls;

import android.view.View;

public class MainViceRadioClickListener implements android.view.View.OnClickListener {
    public final MainViceScaleDialog dialog;

    public MainViceRadioClickListener(MainViceScaleDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onClick(1, null);
    }
}
