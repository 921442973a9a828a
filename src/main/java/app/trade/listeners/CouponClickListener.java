/*
 * Opens the coupon details screen for the coupon given at construction. It passes that coupon's
 * couponId and the fixed argument 2, using the fragment's host activity.
 */
package app.trade.listeners;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import www.com.library.model.DataItemDetail;

/**
 * 优惠券点击监听器
 */
public class CouponClickListener implements View.OnClickListener {
    public final MainTradeFragment fragment;
    public final DataItemDetail coupon;
    
    public CouponClickListener(MainTradeFragment fragment, DataItemDetail coupon) {
        this.fragment = fragment;
        this.coupon = coupon;
    }
    
    @Override
    public void onClick(View v) {
        // A null coupon makes the click do nothing.
        if (coupon != null) {
            ActivityManager.showCouponDetails(MainTradeFragment.getHostActivity(fragment), 
                    coupon.getInt("couponId"), 2);
        }
    }
}
