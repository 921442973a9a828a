/*
 * When the coupon dialog appears, loads the image URL from dataResult.detailInfo with Glide,
 * showing a default picture while loading and on error. It then fills the coupon views through
 * CouponDialog2.refresh.
 */
package app.dialog;

import com.bumptech.glide.Glide;

import android.content.DialogInterface;

import com.app.sdk.R;

import www.com.library.app.Logger;

/**
 * Runs when CouponDialog2 appears. dataResult and its detailInfo must already be set by setData().
 */
public class CouponAdShowListener implements DialogInterface.OnShowListener {
    public final CouponDialog2 dialog;

    public CouponAdShowListener(CouponDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // 广告图
        Logger.e("广告底图：" + dialog.dataResult.detailInfo.getString("imgUrl"));
        Glide.with(dialog.activity).load(dialog.dataResult.detailInfo.getString("imgUrl")).placeholder(R.mipmap.a_default_adpopup2).error(R.mipmap.a_default_adpopup2).into(CouponDialog2.getAdImage(dialog));
        CouponDialog2.refresh(dialog);
    }
}
