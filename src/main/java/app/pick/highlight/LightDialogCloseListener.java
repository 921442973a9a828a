/*
 * Close-view click handler for a LightTranDialog. A registered click listener receives index 0
 * instead of the dialog being dismissed; with no listener, the dialog is dismissed.
 */
package app.pick.highlight;

import android.view.View;

import gw.com.sdk.ui.views.highlight.LightTranDialog;

public class LightDialogCloseListener implements View.OnClickListener {
    public final LightTranDialog dialog;

    public LightDialogCloseListener(LightTranDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (LightTranDialog.getClickListener(dialog) != null) {
            LightTranDialog.getClickListener(dialog).onBtnClick(0);
        } else {
            dialog.dismiss();
        }
    }
}
