/*
 * Click listener that forwards every click to the owning CouponNotUsedFragment's onRefresh, so a
 * tap reloads exactly as the fragment's own refresh does.
 */
package app.coupon.list;

import android.view.View;

import gw.com.sdk.ui.sub_coupon.fragment.CouponNotUsedFragment;

/**
 * 优惠券管理-未使用刷新点击监听
 */
public class CouponNotUsedRefreshListener implements View.OnClickListener {

    public final CouponNotUsedFragment fragment;

    public CouponNotUsedRefreshListener(CouponNotUsedFragment couponNotUsedFragment) {
        fragment = couponNotUsedFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefresh();
    }
}
