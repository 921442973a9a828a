/*
 * Refreshes the coupon management tabs. It looks up the unused, used and expired entries in the
 * activity's fragment cache, in that order, and calls onRefresh on each entry that is present and
 * non-null.
 */
package app.coupon;

import gw.com.sdk.ui.sub_coupon.CouponManagementActivity;
import gw.com.sdk.ui.sub_coupon.fragment.CouponNotUsedFragment;

import www.com.library.app.Logger;

/**
 * 优惠券管理-已使用刷新
 */
public class CouponRefreshUsedRunnable implements Runnable {

    public final CouponManagementActivity activity;

    public CouponRefreshUsedRunnable(CouponManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.i(CouponManagementActivity.getTagOf(activity), "刷新已使用");
        // Any exception, such as a failed cast, is swallowed, and the tabs after the failing one
        // are then not refreshed.
        try {
            //未使用刷新
            if (CouponManagementActivity.getFragmentCacheOf(activity).containsKey("unused")) {
                // Every cached entry is cast to CouponNotUsedFragment, so all three tabs must hold
                // that type; a missing key or a null value skips only that tab.
                if (CouponManagementActivity.getFragmentCacheOf(activity).get("unused") != null) {
                    ((CouponNotUsedFragment) CouponManagementActivity.getFragmentCacheOf(activity).get("unused")).onRefresh();
                }
            }
            //已使用刷新
            if (CouponManagementActivity.getFragmentCacheOf(activity).containsKey("used")) {
                if (CouponManagementActivity.getFragmentCacheOf(activity).get("used") != null) {
                    ((CouponNotUsedFragment) CouponManagementActivity.getFragmentCacheOf(activity).get("used")).onRefresh();
                }
            }
            //已过期刷新
            if (CouponManagementActivity.getFragmentCacheOf(activity).containsKey("expired")) {
                if (CouponManagementActivity.getFragmentCacheOf(activity).get("expired") != null) {
                    ((CouponNotUsedFragment) CouponManagementActivity.getFragmentCacheOf(activity).get("expired")).onRefresh();
                }
            }
        } catch (Exception e) {

        }
    }
}
