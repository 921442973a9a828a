/*
 * Bottom-sheet callback that closes the given bottom dialog once the sheet settles in the
 * collapsed state. Slide offsets are ignored, and every state change is logged.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import www.com.library.app.Logger;

public class DialogSlideCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final BaseBottomDialog dialog;

    public DialogSlideCallback(BaseBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Logger.e("滑动状态： " + newState);
        // Only STATE_COLLAPSED dismisses; every other state, such as expanded, dragging or
        // settling, leaves the dialog open.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            dialog.dismiss();
        }
    }
}
