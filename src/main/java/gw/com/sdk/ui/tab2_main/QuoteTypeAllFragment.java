/*
 * Builds a tabbed pager of quote types, with one QuoteTypeFragment per item's "type" value, and
 * forwards visibility and quote-sending calls to the child on the selected page. initLayoutView
 * finds the tab strip and pager, then initViewData runs setupTabs. setupTabs loads the items,
 * creates the first child, wires the adapter and page-change listener, and restores the saved
 * page. Children are cached in fragmentMap and handed out by getTypeFragment, while
 * currentFragment and currentType mark the selected one. Event-bus events and tab changes go to
 * listener objects, which reach this fragment's state through the public static accessors.
 */
package gw.com.sdk.ui.tab2_main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.HomeMenu;
import app.common.ReconnectManager;
import app.quote.listener.QuoteTypeDismissListener;
import app.quote.listener.QuoteTypePagerFactory;
import app.quote.listener.QuoteTypePageChangeListener;
import app.quote.listener.QuoteTypeRefreshConsumer;
import app.quote.listener.QuoteTypePositionConsumer;
import app.quote.listener.QuoteTypeSymbolConsumer;
import app.quote.listener.QuoteTypeSymbolUpdateConsumer;
import app.quote.listener.QuoteTypeAllSymbolConsumer;
import app.quote.listener.QuoteTypeAllRefreshConsumer;
import app.quote.listener.QuoteTypeAllBtnClickListener;
import app.util2.BuildEnv;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.view.CustomViewPager;

public class QuoteTypeAllFragment extends PushMsgTabFragment {

    public String TAG = "QuoteTypeAllFragment";
    /**
     * Quote-type items: each item's "type" string keys fragmentMap, and the item count decides how
     * many tabs there are.
     */
    public DataItemResult dataResult;
    public ViewPagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    public PagerSlidingTabStripSqilt tabStrip;
    /**
     * One child per type string, filled lazily by getTypeFragment and replaced with an empty map
     * each time setupTabs runs.
     */
    public HashMap<String, QuoteTypeFragment> fragmentMap;
    public QuoteTypeFragment currentFragment = null;
    public int pageSize = 10;
    /**
     * Kept only when the first item is null; otherwise setupTabs overwrites it with the first
     * item's type.
     */
    public String currentType = String.valueOf(GTSConst.ZONE_TYPE_SELF);
    /**
     * Created by showFirstGuide and reused by showSecondGuide, which sets it back to null when it
     * finds no anchor row.
     */
    public LightTranDialog tipsDialog;
    public Handler handler = new Handler();
    public boolean isFirstIntoFragment = true;
    /**
     * Changed only in onHiddenChanged; the parameter of setUserVisibleHint shadows this field and
     * leaves it unchanged.
     */
    public boolean isVisibleToUser = true;

    // Accessors used by the listener classes
    public static boolean isFirstIntoFragment(QuoteTypeAllFragment fragment) {
        return fragment.isFirstIntoFragment;
    }

    public static DataItemResult getDataResult(QuoteTypeAllFragment fragment) {
        return fragment.dataResult;
    }

    public static OnPageSelectListener getPageListener(QuoteTypeAllFragment fragment) {
        return fragment.pageListener;
    }

    public static void setupTabs(QuoteTypeAllFragment fragment) {
        fragment.setupTabs();
    }

    public static boolean getVisibleToUser(QuoteTypeAllFragment fragment) {
        return fragment.isVisibleToUser;
    }

    public static String getLogTag(QuoteTypeAllFragment fragment) {
        return fragment.TAG;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setFirstIntoFragment(QuoteTypeAllFragment fragment, boolean isFirstIntoFragment) {
        fragment.isFirstIntoFragment = isFirstIntoFragment;
        return isFirstIntoFragment;
    }

    public static QuoteTypeAllFragment newInstance() {
        QuoteTypeAllFragment fragment = new QuoteTypeAllFragment();
        // An empty Bundle, so getArguments() is non-null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Must run after initLayoutView, since it uses tabStrip and viewPager; running it again starts
     * a fresh fragmentMap and drops the earlier child instances.
     */
    private void setupTabs() {
        pageSize = BuildEnv.getConfigValue();
        dataResult = HomeMenu.buildQuoteTypeItemsCached();
        tabStrip.setOnIsAverageWeight(true);
        fragmentMap = new HashMap<>();
        // If the first item is missing, currentType keeps its default value.
        if (dataResult.getItem(0) != null) {
            currentType = dataResult.getItem(0).getString("type");
        }
        // The first child is created with isFirst true; getTypeFragment already caches it, so the
        // put below stores the same instance.
        currentFragment = getTypeFragment(currentType, true);
        fragmentMap.put(currentType, currentFragment);
        // With one item or none, the strip is hidden and swiping is off; with two or more the
        // strip shows, so 3 items give a visible strip and a swipeable pager.
        if (dataResult.getDataCount() <= 1) {
            tabStrip.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabStrip.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new ViewPagerAdapter(mFragmentManager, dataResult, new QuoteTypePagerFactory(this));
        viewPager.setAdapter(pagerAdapter);
        tabStrip.selfTabStyle = true;
        tabStrip.setViewPager(viewPager);
        // The limit equals the item count, so a pager with 4 tabs keeps all 4 children alive and
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(dataResult.getDataCount());
        viewPager.addOnPageChangeListener(new QuoteTypePageChangeListener(this));
        // The strip is first marked at the pager's current item, then the pager jumps to the
        // position stored in GTConfig.
        tabStrip.selectTab(viewPager.getCurrentItem());
        // 设置当前窗口
        viewPager.setCurrentItem(GTConfig.instance().getQuoteFragmentPosition());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_self_tab;
    }

    //添加第一次引导高亮显示
    public void showFirstGuide() {
        //显示指导
        if (GTConfig.instance().getBooleanValue("QuoteGuide1", false)) return;
        // Returns early when the child has no list; the QuoteGuide1 flag is set only after the
        // dialog is shown, so a call made before row 0 exists tries again later.
        if (currentFragment.getListView() == null) return;
        if (tipsDialog == null) {
            View view = currentFragment.getViewAt(0);
            if (view != null) {
                View tipsLayoutView = view.findViewById(R.id.right_tips_layout);
                tipsDialog = new LightTranDialog(getActivity());
                // Anchors on row 0's right_tips_layout, with an 80dp offset converted to pixels
                // for the device.
                tipsDialog.setView(tipsLayoutView, getString(R.string.tips_title_quote1), LightTranDialog.RIGHT, DeviceUtil.instance().dip2px(80.0F, getActivity()));
                tipsDialog.setClickListener(new QuoteTypeAllBtnClickListener(this));
                tipsDialog.show();
                GTConfig.instance().setBooleanValue("QuoteGuide1", true);
            }
        }
    }

    /**
     * Second step of the guide: it reuses the dialog from showFirstGuide and moves it to row 2 of
     * the child list, so it does nothing if the first step never ran.
     */
    public void showSecondGuide() {
        //显示指导
        if (GTConfig.instance().getBooleanValue("QuoteGuide2", false)) {
            // Already shown once, so it only closes any dialog still open.
            if (tipsDialog != null)
                tipsDialog.dismiss();
            return;
        }

        if (tipsDialog == null) return;
        if (currentFragment == null) return;
        View view = currentFragment.getViewAt(2);
        if (view != null) {
            tipsDialog.setView(view, getString(R.string.tips_title_quote2), LightTranDialog.BOTTOM_CENTER, DeviceUtil.instance().dip2px(120.0F, getActivity()));
            tipsDialog.setClickListener(new QuoteTypeDismissListener(this));
            GTConfig.instance().setBooleanValue("QuoteGuide2", true);
        } else {
            // With no view at index 2, because there are fewer rows or because the second list
            // variant is showing and getViewAt returns null, the guide ends and the dialog is
            // dropped.
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }

    @Override
    public void initLayoutView() {
        tabStrip = mRootView.findViewById(R.id.tabs_self);
        viewPager = mRootView.findViewById(R.id.viewpager_self);
    }

    @Override
    public void initViewData() {
        setupTabs();
    }

    @Override
    public void onAccountNotify() {
        super.onAccountNotify();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are cleared before the handler is dropped, so none of them run after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both flags follow visibility here; the child is told next, and the account notification
        // runs last.
        isVisibleToUser = !hidden;
        Logger.i(TAG, "hidden= " + hidden + "， " + isVisibleToUser);
        isFirstIntoFragment = !hidden;
        Logger.d("MainQuoteFragment isFristIntoFragment = ", Boolean.toString(isFirstIntoFragment));
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        }
        onAccountNotify();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume " + isVisibleToUser);
        // Sends quotes and refreshes only when the last onHiddenChanged call left the fragment
        // shown.
        if (currentFragment != null && isVisibleToUser) {
            currentFragment.onSendQuote();
            currentFragment.refreshSelfFragments();
        }
    }

    @Override
    public void onSendQuote() {
        if (currentFragment != null) {
            currentFragment.onSendQuote();
        }
    }

    @Override
    public void quoteServerNotice(Boolean value) {
        // Only a true notice acts: reconnect attempts stop, and quotes are resent only when this
        // fragment is shown and the child is resumed.
        if (value) {
            ReconnectManager.getInstance().stopReconnect(true);
            if (isVisibleToUser) {
                if (currentFragment != null && currentFragment.isResumed()) {
                    currentFragment.onSendQuote();
                }
            }
        }
    }

    @Override
    public void registerRxBus() {
        // Each stream is observed on the main thread so the consumers can touch views; every
        // consumer is given this fragment so it can reach the fragment's state.
        bindSubscription(EventBus.getInstance().toObservable("SWITCH_ACCOUNT_SUCCESS", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteTypeRefreshConsumer(this)));
        bindSubscription(EventBus.getInstance().toStickyObservable("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteTypePositionConsumer(this)));
        bindSubscription(EventBus.getInstance().toStickyObservable("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteTypeSymbolConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteTypeSymbolUpdateConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteTypeAllSymbolConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("QUOTE_TIPS_SHOW", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteTypeAllRefreshConsumer(this)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests a reconnect and sends quotes at once, then refreshes the current child's view
        // and its list fragments; currentFragment stays null until setupTabs has run.
        if (isVisibleToUser) {
            ReconnectManager.getInstance().requestReconnect();
            // 立即发送
            if (currentFragment != null) {
                currentFragment.onSendQuote();
                currentFragment.refreshCurrentFragment();
                currentFragment.refreshSelfFragments();
            }
        }
    }

    //外部选择tab页面
    public void setCurrentPage(int item) {
        // Ignored before initLayoutView has set viewPager.
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }

    /**
     * Passes riseQuote to each child already created, in item order, and skips types that have no
     * child yet; with items A, B, C, only A and C created and currentType A, A gets (riseQuote,
     * true), C gets (riseQuote, false) and B is skipped.
     */
    public void refreshFragments(boolean riseQuote) {
        for (int i = 0; i < dataResult.getDataCount(); i++) {
            String type = dataResult.getItem(i).getString("type");
            if (fragmentMap != null && fragmentMap.get(type) != null) {
                boolean isCurrent = currentType.equals(type);
                fragmentMap.get(type).setRiseQuote(riseQuote, isCurrent);
            }
        }
    }

    /**
     * 获取Fragment
     */
    public QuoteTypeFragment getTypeFragment(String type, boolean isFirst) {
        // Creates the map on demand, so this works even before setupTabs. isFirst matters only
        // when a new child is made; a cached child is returned unchanged.
        if (fragmentMap == null) {
            fragmentMap = new HashMap<>();
        }
        if (fragmentMap.containsKey(type)) {
            Logger.e("QuoteSeftFragment getFragment type " + type + ", " + isFirst);
            return fragmentMap.get(type);
        } else {
            Logger.e("QuoteSeftFragment getFragment type is new" + type + ", " + isFirst);
            QuoteTypeFragment fragment = QuoteTypeFragment.newInstance(type, isFirst);
            fragmentMap.put(type, fragment);
            return fragment;
        }
    }

    /**
     * Set from outside through setPageListener and read by the listener classes through
     * getPageListener; it may be null.
     */
    public OnPageSelectListener pageListener;

    public interface OnPageSelectListener {
        public void onPageSelected(int position);
    }

    public void setPageListener(OnPageSelectListener pageListener) {
        this.pageListener = pageListener;
    }
}
