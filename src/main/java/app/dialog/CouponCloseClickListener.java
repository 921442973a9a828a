/*
 * Dismisses the CouponAdDialog it was built with on any click of the view it is set on.
 */
package app.dialog;

import android.view.View;

public class CouponCloseClickListener implements View.OnClickListener {
    public final CouponAdDialog dialog;

    public CouponCloseClickListener(CouponAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
