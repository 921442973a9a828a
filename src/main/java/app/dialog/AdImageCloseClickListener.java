/*
 * Closes an AdImageDialog when its outer list_layout area is tapped, as wired in
 * AdImageDialog.bindViews.
 */
package app.dialog;

import android.view.View;

public class AdImageCloseClickListener implements View.OnClickListener {
    public final AdImageDialog dialog;

    public AdImageCloseClickListener(AdImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
