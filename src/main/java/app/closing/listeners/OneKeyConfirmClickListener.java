/*
 * Confirm button handler for the one-key close dialog: it records the tap, ignores fast double
 * clicks, then dismisses the dialog and opens the close activity with the dialog's activity,
 * position type and position count.
 */
package app.closing.listeners;

import android.view.View;

import app.config2.TrajectoryRecorder;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.BaseActivity;

import www.com.library.util.CommonUtils;

public class OneKeyConfirmClickListener implements View.OnClickListener {

    public final OneKeyCloseDialog dialog;

    public OneKeyConfirmClickListener(OneKeyCloseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tap is recorded before the double-click check, so ignored repeat taps are still
        // recorded.
        TrajectoryRecorder.getInstance().record("sure_close_positions_btn", false, false);
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        dialog.dismiss();
        ActivityManager.gotoOnKeyCloseActivity((BaseActivity) OneKeyCloseDialog.getActivity(dialog), OneKeyCloseDialog.getPositionType(dialog), OneKeyCloseDialog.getPositionCount(dialog));
    }
}
