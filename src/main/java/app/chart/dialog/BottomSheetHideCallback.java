/*
 * Bottom sheet callback that closes its position chart dialog once the sheet settles in the
 * collapsed state; every other state is only logged, and slide progress is ignored.
 */
package app.chart.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import www.com.library.app.Logger;

public class BottomSheetHideCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final PositionChartDialog dialog;

    public BottomSheetHideCallback(PositionChartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Logger.e("滑动状态： " + newState);
        // The dialog sets a peek height of zero, so a collapsed sheet shows nothing.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
