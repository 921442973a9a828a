/*
 * Reacts to settled bottom-sheet states of the order dialog activity. Hiding the sheet finishes
 * the activity with the bottom slide animation. Expanding or collapsing the sheet swaps the close
 * icon between its close and open images.
 */
package app.order.pending;

import android.view.View;

import androidx.annotation.NonNull;

import com.app.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderDialogActivity;

public class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final NewOrderDialogActivity activity;

    public BottomSheetStateCallback(NewOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            activity.finish();
            // This runs right after finish so that the exit uses the bottom-in and bottom-out
            // animations rather than the default transition.
            activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            // The icon update is skipped while closeImage is null, and states other than hidden,
            // expanded and collapsed change nothing.
            if (activity.closeImage != null) {
                activity.closeImage.setImageResource(R.mipmap.a_icon_trade_close);
            }
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            if (activity.closeImage != null) {
                activity.closeImage.setImageResource(R.mipmap.a_icon_trade_open);
            }
        }
    }

    /**
     * Slide progress is ignored, so only settled states act.
     */
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
