/*
 * Toggles the order dialog's bottom sheet on click. An expanded sheet is collapsed and shows the
 * open icon, and a sheet in any other state is expanded and shows the close icon.
 */
package app.order.pending;

import android.view.View;

import com.app.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gw.com.sdk.ui.tab3_sub_orderform.NewOrderDialogActivity;

public class BottomSheetToggleListener implements View.OnClickListener {
    public final NewOrderDialogActivity activity;

    public BottomSheetToggleListener(NewOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nothing happens while the behavior is unset. Any exception from the state change or
            // the icon update is caught and dropped, so the click then ends silently.
            if (activity.bottomSheetBehavior != null) {
                if (activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);// 收起
                    activity.closeImage.setImageResource(R.mipmap.a_icon_trade_open);
                } else {
                    activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    activity.closeImage.setImageResource(R.mipmap.a_icon_trade_close);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
