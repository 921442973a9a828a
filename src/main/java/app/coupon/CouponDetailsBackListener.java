/*
 * Handles title-bar button clicks on the coupon details screen; only the left title button reacts,
 * and it closes the screen through the activity's static finishWithResultFor helper.
 */
package app.coupon;

import com.app.sdk.R;

import gw.com.sdk.ui.sub_coupon.CouponDetailsActivity;

import www.com.library.view.BtnClickListener;

/**
 * 优惠券详情-返回点击监听
 */
public class CouponDetailsBackListener implements BtnClickListener {
    public final CouponDetailsActivity activity;

    public CouponDetailsBackListener(CouponDetailsActivity couponDetailsActivity) {
        this.activity = couponDetailsActivity;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            //点击返回
            CouponDetailsActivity.finishWithResultFor(activity);
        }
    }
}
