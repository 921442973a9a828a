/*
 * When a CouponAdDialog appears, loads the imgUrl from the result's detailInfo into the dialog's
 * ad image with Glide, showing a default picture while loading and on failure. It then asks the
 * dialog to refresh its coupon views. Unlike CouponAdShowListener, it takes its data from the
 * constructor rather than from the dialog.
 */
package app.dialog;

import com.bumptech.glide.Glide;

import android.content.DialogInterface;

import com.app.sdk.R;

import www.com.library.app.Logger;
import www.com.library.model.DataItemResult;

public class CouponResultShowListener implements DialogInterface.OnShowListener {
    public final DataItemResult result;
    public final CouponAdDialog dialog;

    public CouponResultShowListener(CouponAdDialog dialog, DataItemResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Logger.e("广告底图：" + result.detailInfo.getString("imgUrl"));
        Glide.with(dialog.activity).load(result.detailInfo.getString("imgUrl")).placeholder(R.mipmap.a_default_adpopup2).error(R.mipmap.a_default_adpopup2).into(CouponAdDialog.getAdsImage(dialog));
        CouponAdDialog.refreshCoupon(dialog);
    }
}
