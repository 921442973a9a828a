/*
 * Key handler that turns the back key into the dialog's close action and consumes it, leaving
 * other keys to default handling.
 */
package app.pick.highlight;

import android.content.DialogInterface;
import android.view.KeyEvent;

import gw.com.sdk.ui.views.highlight.LightTranDialog;

public class LightDialogKeyListener implements DialogInterface.OnKeyListener {
    public final LightTranDialog dialog;

    public LightDialogKeyListener(LightTranDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onKey fires for both the down and the up event of a press. With shown starting
            // false, the first event sets it and acts, and the next clears it, so a down-up pair
            // acts once.
            if (!dialog.shown) {
                dialog.shown = true;
                if (LightTranDialog.getClickListener(dialog) != null) {
                    LightTranDialog.getClickListener(dialog).onBtnClick(0);
                } else {
                    dialog.dismiss();
                }
            } else {
                dialog.shown = false;
            }
            // Returning true stops the dialog's own back handling from cancelling it.
            return true;
        }
        return false;
    }
}
