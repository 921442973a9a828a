/*
 * Dismisses the CouponAdDialog passed to the constructor whenever the view it is set on is
 * clicked.
 */
package app.dialog;

import android.view.View;

public class CouponDialogCloseClickListener implements View.OnClickListener {
    public final CouponAdDialog dialog;

    public CouponDialogCloseClickListener(CouponAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
