package app.dialog;

import android.content.DialogInterface;

import com.app.sdk.R;

import www.com.library.app.Logger;

/**
 * Runs when CouponDialog2 appears. dataResult and its detailInfo must already be set by show().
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
        e.e.a.n_2.a(dialog.activity).a(dialog.dataResult.detailInfo.getString("imgUrl")).e(R.mipmap.a_default_adpopup2).c(R.mipmap.a_default_adpopup2).a(CouponDialog2.getAdImage(dialog));
        // Titles and coupon views are filled only once the dialog is showing.
        CouponDialog2.refresh(dialog);
    }
}
