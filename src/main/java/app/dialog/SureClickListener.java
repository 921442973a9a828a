/*
 * Forwards a tap on the coupon dialog's confirm button to its callback with the confirm button id;
 * the dialog stays open.
 */
package app.dialog;

import android.view.View;

import com.app.sdk.R;

public class SureClickListener implements View.OnClickListener {
    public final CouponDialog dialog;

    public SureClickListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.callback.onClick(dialog, R.id.btn_sure);
    }
}
