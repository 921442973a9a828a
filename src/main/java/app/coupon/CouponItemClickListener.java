/*
 * Per-row click listener for the coupon list. Each instance holds the adapter and one row's bean,
 * and a click opens that coupon's details screen.
 */
package app.coupon;

import android.app.Activity;
import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.CouponListBean;
import gw.com.sdk.ui.sub_coupon.CouponManagerAdapter;

/**
 * 优惠券管理-条目点击监听
 */
public class CouponItemClickListener implements View.OnClickListener {

    public final CouponManagerAdapter adapter;
    public final CouponListBean.DataBeanX.DataBean bean;

    public CouponItemClickListener(CouponManagerAdapter couponManagerAdapter, CouponListBean.DataBeanX.DataBean dataBean) {
        adapter = couponManagerAdapter;
        bean = dataBean;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context or this click throws.
        ActivityManager.showCouponDetails((Activity) CouponManagerAdapter.getContext(adapter), bean.getCouponId(), 0);
    }
}
