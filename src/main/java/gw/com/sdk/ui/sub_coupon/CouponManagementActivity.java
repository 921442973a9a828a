/*
 * Hosts the unused, used and expired coupon lists as a fixed three-page ViewPager under a matching
 * row of tabs. getStatusForIndex ties page index to status, and fragmentCache keeps one fragment
 * per status, shared by the pager adapter and the page listener. Tab taps move the pager and
 * restyle the tabs, and swipes reach the same styling through onPageSelected. When a launched
 * screen returns result code 211, the pager moves to the used page and, after a short delay,
 * re-runs that fragment's onResume.
 */
package gw.com.sdk.ui.sub_coupon;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.sub_coupon.fragment.CouponNotUsedFragment;
import gw.com.sdk.ui.views.CommonTitleBar2;

import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

/**
 * 优惠券管理
 */
public class CouponManagementActivity extends BaseActivity {

    public String TAG = CouponManagementActivity.class.getSimpleName();
    public CommonTitleBar2 titleBar4;
    //Tab
    public TextView unusedTab;
    public RelativeLayout unusedTabLayout;
    public TextView usedTab;
    public RelativeLayout usedTabLayout;
    public TextView expiredTab;
    public RelativeLayout expiredTabLayout;
    //// up select tab indicator
    public View unusedIndicator, usedIndicator, expiredIndicator;
    //Tab页
    public ViewPager viewPager;
    //--- 当前选中地tab
    public String currentStatus = "unused";
    public PushMsgTabFragment currentFragment = null;
    // 缓存fragment
    public ConcurrentHashMap<String, PushMsgTabFragment> fragmentCache = new ConcurrentHashMap<String, PushMsgTabFragment>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_management;
    }

    @Override
    public void loadData() {
        titleBar4 = findViewById(R.id.common_title_bar);
        unusedTab = (TextView) findViewById(R.id.tvUnusedSelect);
        unusedTabLayout = (RelativeLayout) findViewById(R.id.rlUnusedSelect);
        unusedIndicator = findViewById(R.id.viewUnusedSelect);

        usedTab = (TextView) findViewById(R.id.tvUsedSelect);
        usedTabLayout = (RelativeLayout) findViewById(R.id.rlUsedSelect);
        usedIndicator = findViewById(R.id.viewUsedSelect);

        expiredTab = (TextView) findViewById(R.id.tvExpiredSelect);
        expiredTabLayout = (RelativeLayout) findViewById(R.id.rlExpiredSelect);
        expiredIndicator = findViewById(R.id.viewExpiredSelect);

        // 设置监听事件
        unusedTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);

        //  =================================== 界面显示
        viewPager = (ViewPager) findViewById(R.id.view_page);
        // 页面是固定的3个 设置预加载 3个界面
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        // 设置滑动监听，修改tab显示
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes, and setCurrentItem calls that change the page, reach this method, which
                // keeps currentFragment and the tab styling in step with the page.
                String status = getStatusForIndex(position);
                currentFragment = getOrCreateFragment(status, position);
                updateTabSelection(status);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void bindListeners() {
        titleBar4.setAppTitle(getString(R.string.coupon));

        // The first page is set up directly, because setting the pager to the page it already
        // shows need not fire onPageSelected.
        currentFragment = getOrCreateFragment(getStatusForIndex(0), 0);
        viewPager.setCurrentItem(0);
        updateTabSelection(currentStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG,resultCode + "=requestCode=" + requestCode);
        // 211 comes from CouponDetailsActivity.finishWithResult once a trade coupon's dialog was
        // cancelled. The 500 ms delay lets the move to the used page finish before that fragment
        // is refreshed, and only a cached fragment that is added gets the call.
        if (resultCode == 211) {
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
                // 延迟刷新已使用列表
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushMsgTabFragment usedFragment = fragmentCache.get("used");
                        Logger.i(TAG, "refresh used fragment: " + (usedFragment != null));
                        if (usedFragment != null && usedFragment.isAdded()) {
                            usedFragment.onResume();
                        }
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // updateTabSelection is also called here so a tap on the tab already shown, where the page
        // does not change, still styles the tabs.
        if (viewId == R.id.tvUnusedSelect) {
            viewPager.setCurrentItem(0);
            updateTabSelection("unused");
        } else if (viewId == R.id.tvUsedSelect) {
            viewPager.setCurrentItem(1);
            updateTabSelection("used");
        } else if (viewId == R.id.tvExpiredSelect) {
            viewPager.setCurrentItem(2);
            updateTabSelection("expired");
        }
    }

    /**
     * 根据当前选择的tab设置显示
     */
    public void updateTabSelection(String selectedTab) {

        // All three tabs are reset to normal weight, grey and no indicator before one is
        // highlighted; an unknown value leaves none highlighted.
        currentStatus = selectedTab;
        unusedTab.setTextColor(getResources().getColor(R.color.color_666666));
        usedTab.setTextColor(getResources().getColor(R.color.color_666666));
        expiredTab.setTextColor(getResources().getColor(R.color.color_666666));
        unusedTab.setTypeface(Typeface.DEFAULT);
        usedTab.setTypeface(Typeface.DEFAULT);
        expiredTab.setTypeface(Typeface.DEFAULT);

        unusedIndicator.setVisibility(View.GONE);
        usedIndicator.setVisibility(View.GONE);
        expiredIndicator.setVisibility(View.GONE);

        switch (selectedTab) {
            case "unused":
                unusedTab.setTypeface(Typeface.DEFAULT_BOLD);
                unusedTab.setTextColor(getResources().getColor(R.color.color_2222222));
                unusedIndicator.setVisibility(View.VISIBLE);
                break;

            case "used":
                usedTab.setTypeface(Typeface.DEFAULT_BOLD);
                usedTab.setTextColor(getResources().getColor(R.color.color_2222222));
                usedIndicator.setVisibility(View.VISIBLE);
                break;

            case "expired":
                expiredTab.setTypeface(Typeface.DEFAULT_BOLD);
                expiredTab.setTextColor(getResources().getColor(R.color.color_2222222));
                expiredIndicator.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 根据当前的状态获取fragment
     *
     * @param status 当前的标签页
     * @param index  下标
     * @return 新的fragment
     */
    private PushMsgTabFragment getOrCreateFragment(String status, int index) {

        // 先检查缓存，有缓存直接返回
        if (fragmentCache.containsKey(status)) {
            // A cached fragment is returned whatever the index, so only the first call for a
            // status decides which fragment it gets.
            return fragmentCache.get(status);
        }

        if (!TextUtils.isEmpty(status) && status.equals("unused")) {  // 未使用
            // The fragment is built from getStatusForIndex(index), not from status, so callers
            // must pass a matching pair such as "used" with 1.
            CouponNotUsedFragment notification = CouponNotUsedFragment.newInstance(getStatusForIndex(index));
            fragmentCache.put(status, notification);
            return notification;
        }

        if (!TextUtils.isEmpty(status) && status.equals("used")) {  // 已使用
            CouponNotUsedFragment hold = CouponNotUsedFragment.newInstance(getStatusForIndex(index));
            fragmentCache.put(status, hold);
            return hold;
        }


        if (!TextUtils.isEmpty(status) && status.equals("expired")) {  // 已过期
            CouponNotUsedFragment message = CouponNotUsedFragment.newInstance(getStatusForIndex(index));
            fragmentCache.put(status, message);
            return message;
        }

        // Any status other than the three known ones gets null, and nothing is cached.
        return null;
    }

    /**
     * 更新Tab显示页码
     */
    public void updateTabCounts(int unusedCount, int usedCount, int expiredCount) {
        // Nothing happens if the tabs have not been found yet in loadData. Example: counts 3, 1, 0
        // give the labels unused(3), used(1) and expired(0).
        if (unusedTab != null && usedTab != null && expiredTab != null) {
            // 未使用
            unusedTab.setText(getResources().getString(R.string.unused) + "(" + unusedCount + ")");
            // 已使用
            usedTab.setText(getResources().getString(R.string.used) + "(" + usedCount + ")");
            // 已过期
            expiredTab.setText(getResources().getString(R.string.expired) + "(" + expiredCount + ")");
        }
    }

    /**
     * 根据当前下标获取标签页的状态
     *
     * @param index 当前的标签页的下标
     * @return 标签页的状态：未使用，已使用，已过期
     */
    private String getStatusForIndex(int index) {
        // Indexes outside 0 to 2, for example 5, fall back to "unused".
        String tempStatus = "unused";
        switch (index) {
            case 0:  // 未使用
                tempStatus = "unused";
                break;
            case 1:  // 已使用
                tempStatus = "used";
                break;
            case 2:  // 已过期
                tempStatus = "expired";
                break;
        }

        return tempStatus;
    }


    /**
     * viewpage的适配器
     */
    class CouponPagerAdapter extends FragmentPagerAdapter {

        public FragmentManager fragmentManager;

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position, and
            // it gets the cached fragment or a new one.
            String status = getStatusForIndex(position);
            return getOrCreateFragment(status, position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager returns the restored fragment, so keep the
            // cache in step.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PushMsgTabFragment) {
                fragmentCache.put(getStatusForIndex(position), (PushMsgTabFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Must match the three statuses in getStatusForIndex and the offscreen limit set in
            // loadData.
            return 3;
        }
    }

    /** Returns the log tag. */
    public static String getTagOf(CouponManagementActivity activity) {
        return activity.TAG;
    }

    /** Returns the fragments by coupon status. */
    public static ConcurrentHashMap<String, PushMsgTabFragment> getFragmentCacheOf(CouponManagementActivity activity) {
        // Returns the activity's own map, so changes made through it change the cache the pager
        // uses.
        return activity.fragmentCache;
    }

    /** Returns the coupon status of the page index. */
    public static String getStatusOf(CouponManagementActivity activity, int index) {
        return activity.getStatusForIndex(index);
    }

    /** Returns the fragment of the status, creating it when needed. */
    public static PushMsgTabFragment getOrCreateFragmentOf(CouponManagementActivity activity, String status, int index) {
        return activity.getOrCreateFragment(status, index);
    }

    /** Sets the fragment shown. */
    public static void setCurrentFragment(CouponManagementActivity activity, PushMsgTabFragment fragment) {
        // Only the field is replaced; the pager page and tab styling are not changed.
        activity.currentFragment = fragment;
    }
}
