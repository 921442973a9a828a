/*
 * Closes an AdImageDialog when its cancel button is tapped; AdImageDialog.bindViews attaches it
 * while the dialog is being built.
 */
package app.dialog;

import android.view.View;

public class AdImageCancelClickListener implements View.OnClickListener {
    public final AdImageDialog dialog;

    public AdImageCancelClickListener(AdImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
