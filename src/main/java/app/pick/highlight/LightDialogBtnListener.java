/*
 * Button callback for a LightTranDialog that ignores the index it receives and passes 0 to the
 * dialog's click listener, or dismisses the dialog when no listener is set.
 */
package app.pick.highlight;

import gw.com.sdk.ui.views.highlight.LightTranDialog;

import www.com.library.view.BtnClickListener;

public class LightDialogBtnListener implements BtnClickListener {
    public final LightTranDialog dialog;

    public LightDialogBtnListener(LightTranDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick(int index) {
        if (LightTranDialog.getClickListener(dialog) != null) {
            LightTranDialog.getClickListener(dialog).onBtnClick(0);
        } else {
            dialog.dismiss();
        }
    }
}
