/*
 * Dismisses the CouponDialog2 when its outer list_layout area is tapped, as wired in bindViews.
 */
package app.dialog;

import android.view.View;

public class CouponDialogBodyClickListener implements View.OnClickListener {
    public final CouponDialog2 dialog;

    public CouponDialogBodyClickListener(CouponDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
