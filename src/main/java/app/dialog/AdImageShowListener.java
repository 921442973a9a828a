/*
 * Runs when the coupon dialog appears: loads the ad background from the data's "imgUrl" with
 * Glide, using a default drawable while loading and on error, then fills the coupon views.
 */
package app.dialog;

import android.content.DialogInterface;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import www.com.library.app.Logger;

public class AdImageShowListener implements DialogInterface.OnShowListener {
  public final AdsCouponDialog dialog;

  public AdImageShowListener(AdsCouponDialog dialog) {
    this.dialog = dialog;
  }
  public void onShow(DialogInterface dialogInterface) {
    Logger.e("广告底图：" + dialog.data.detailInfo.getString("imgUrl"));
    Glide.with(this.dialog.activity).load(this.dialog.data.detailInfo.getString("imgUrl")).placeholder(R.mipmap.a_default_adpopup2).error(R.mipmap.a_default_adpopup2).into(AdsCouponDialog.getAdImage(this.dialog));
    // bindData reads data, which is non-null here because setData registers this listener only
    // then.
    AdsCouponDialog.refreshData(this.dialog);
  }
}
