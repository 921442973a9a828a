/*
 * Closes a CouponDialog2 when its btn_cancel view is tapped; bindViews attaches it during
 * construction.
 */
package app.dialog;

import android.view.View;

public class CouponCancelClickListener implements View.OnClickListener {
    public final CouponDialog2 dialog;

    public CouponCancelClickListener(CouponDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
