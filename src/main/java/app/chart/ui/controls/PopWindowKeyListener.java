/*
 * Closes ChartLandIndicatorPopWindow when the back key reaches its dialog.
 */
package app.chart.ui.controls;

import android.content.DialogInterface;
import android.view.KeyEvent;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartLandIndicatorPopWindow;

public class PopWindowKeyListener implements android.content.DialogInterface.OnKeyListener {
    public final ChartLandIndicatorPopWindow popWindow;

    public PopWindowKeyListener(ChartLandIndicatorPopWindow chartlandindicator_popwindow) {
        popWindow = chartlandindicator_popwindow;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // The repeat-count check makes one press dismiss only once.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            popWindow.dismiss();
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs
        // after the dismiss.
        return false;
    }
}
