/*
 * Keeps the coupon management screen in step with its ViewPager. When a page is selected it logs
 * the position, updates the tab selection for that page's status and makes the matching fragment
 * current.
 */
package app.coupon;

import androidx.viewpager.widget.ViewPager;

import gw.com.sdk.ui.sub_coupon.CouponManagementActivity;

import www.com.library.app.Logger;

/**
 * 优惠券页面切换监听
 */
public class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CouponManagementActivity fragmentHost;

    public CouponPageChangeListener(CouponManagementActivity couponManagementActivity) {
        fragmentHost = couponManagementActivity;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float f, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.i(CouponManagementActivity.getTagOf(fragmentHost), "onPageSelected=" + position);
        fragmentHost.updateTabSelection(CouponManagementActivity.getStatusOf(fragmentHost, position));
        // getOrCreateFragmentOf is given both the page's status and its position, and its result
        // is stored as the current fragment; scroll callbacks are left empty.
        CouponManagementActivity.setCurrentFragment(fragmentHost, CouponManagementActivity.getOrCreateFragmentOf(fragmentHost, CouponManagementActivity.getStatusOf(fragmentHost, position), position));
    }
}
