/*
 * Shows a tabbed pager of product-type pages for adding products to the float list, one cached
 * fragment per type. bindListeners builds the tab list from the cached quote-type items, skipping
 * types "14" and "16". It then creates and caches the first page, and connects the adapter, pager
 * and tab strip. The pager factory, page-change listener and event-bus consumers change state
 * through the static accessors, and currentType and currentFragment are the shared state read by
 * refresh, sendQuoteSubscribe2 and pushDetail. bindListeners uses the views found in loadData, so
 * loadData must run first.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.addquote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;
import com.velvino.chart.output.utils.GTTKDataManager;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;

import app.config2.HomeMenu;
import app.data2.DataManager;
import app.quote.floatadd.QuoteAddDetailRefreshConsumer;
import app.quote.floatadd.QuoteAddDetailSelectConsumer;
import app.quote.floatadd.QuoteAddPageChangeListener;
import app.quote.floatadd.QuoteAddPagerFactory;
import app.quote.floatadd.QuoteAddReloadConsumer;
import app.quote.floatadd.QuoteAddResumeConsumer;
import app.quote.floatadd.QuoteAddRestoreConsumer;
import app.quote.floatstore.FloatListManager;
import app.util2.BuildEnv;

import lib.rx.event.bus.EventBus;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.CustomViewPager;

public class QuoteAddFloatActivity extends BaseActivity {
    /**
     * Default type, kept until bindListeners replaces it with the first remaining tab's type; it
     * also picks which codes sendQuoteSubscribe2 subscribes.
     */
    public String currentType = "2";
    public DataItemResult dataResult;
    public ViewPagerAdapter pagerAdapter;
    public CustomViewPager viewPager;
    public PagerSlidingTabStripSqilt tabStrip;
    /**
     * Keyed by type string; only the first page is created with the true flag, pages made later by
     * fetchFragment get false.
     */
    public HashMap<String, QuoteAddFloatFragment> fragmentCache;
    public View popBackground;
    public HomeMenu dataSource;
    //当前tab对应的fragment
    public QuoteAddFloatFragment currentFragment = null;

    // 供页面回调类访问
    public static QuoteAddFloatFragment getFragmentByType(QuoteAddFloatActivity activity, String type) {
        // Returns the cached fragment for the type, creating and caching it on a miss.
        return activity.fetchFragment(type);
    }

    public static String getType(QuoteAddFloatActivity activity) {
        return activity.currentType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("QuoteAddSelfActivity " + "图表界面返回到主面板 ");
        GTTKDataManager.getInstance().clearTimeData();
        GTTKDataManager.getInstance().reset();
        GTTKDataManager.getInstance().initIndicators();
        AppTerminal.instance().clearAllChartCache();
        if (resultCode == 120) {
            Logger.e("QuoteAddSelfActivity " + "交易界面直接返回到主面板 ");
            setResult(120);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("open time " + "Activity onCreate = " + System.currentTimeMillis());
    }

    public void refresh() {
        // Does nothing until a fragment is set and the activity is resumed; otherwise it redraws
        // the current page and subscribes again to quotes for currentType.
        if (currentFragment != null) {
            if (resumed) {
                currentFragment.refreshViewData();
                //重新发送该market的商品订阅
                sendQuoteSubscribe2();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        Logger.d("open time " + "Activity onResume = " + System.currentTimeMillis());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quote_self_add;
    }

    @Override
    public void loadData() {
        tabStrip = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        popBackground = findViewById(R.id.popBackgroundLayout);
        // titleBar is inherited from BaseActivity.
        titleBar = findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(AppMain.getAppString(R.string.float_title_add_product));
        titleBar.setLeftResource(R.mipmap.a_nav_back, 0);
    }

    @Override
    public void bindListeners() {
        dataSource = new HomeMenu();
        BuildEnv.getConfigValue();
        dataResult = new DataItemResult();
        DataItemResult itemResult = HomeMenu.buildQuoteTypeItemsCached();
        // Keeps items in order while dropping types "14" and "16": types 2, 14, 5, 16 give two
        // tabs, 2 and 5, so the strip is shown.
        for (int i = 0; i < itemResult.getDataCount(); i++) {
            String type = itemResult.getItem(i).getString("type");
            if (!type.equals("14") && !type.equals("16")) {
                dataResult.addItem(itemResult.getItem(i));
            }
        }
        FloatListManager.getInstance().updateFloatFlags();
        fragmentCache = new HashMap<>();
        // When a first item exists its type replaces the default "2".
        if (dataResult.getItem(0) != null) {
            currentType = dataResult.getItem(0).getString("type");
        }
        //根据当前的类型创建不同的fragment
        currentFragment = QuoteAddFloatFragment.newInstance(currentType, true);
        //放入缓存
        fragmentCache.put("" + currentType, currentFragment);
        // With one tab or none, the strip is hidden and swiping is locked.
        if (dataResult.getDataCount() <= 1) {
            tabStrip.setVisibility(View.GONE);

            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabStrip.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new ViewPagerAdapter(fragmentManager, dataResult,
                new QuoteAddPagerFactory(this));

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnIsAverageWeight(true);
        tabStrip.setViewPager(viewPager);
        // Limit equals the tab count, so every page stays alive and its cached fragment keeps its
        // views.
        viewPager.setOffscreenPageLimit(dataResult.getDataCount());
        viewPager.addOnPageChangeListener(new QuoteAddPageChangeListener(this));

        //初始化滑动至第一个
        tabStrip.selectTab(0);
    }

    /**
     * Uses whatever currentType holds, so setType must run before this call for the new tab's
     * codes to be subscribed.
     */
    @Override
    public void sendQuoteSubscribe2() {
        // 订阅对应类型的全部商品
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes(currentType));
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // The sticky streams (5005, 5001, 2001) also deliver the last event posted before
        // subscribing; 5002 and 5006 only deliver later events. All of them are handled on the
        // main thread.
        addDisposable(EventBus.getInstance().toObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddResumeConsumer(this)));
        addDisposable(EventBus.getInstance().toObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteAddReloadConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteAddDetailRefreshConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteAddDetailSelectConsumer(this)));
        addDisposable(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddRestoreConsumer(this)));
    }

    public static DataItemResult getDataResult(QuoteAddFloatActivity activity) {
        return activity.dataResult;
    }

    /**
     * Returns the type it stored so callers can use it in one expression.
     */
    public static String setType(QuoteAddFloatActivity activity, String type) {
        activity.currentType = type;
        return type;
    }

    private QuoteAddFloatFragment fetchFragment(String type) {
        QuoteAddFloatFragment fragment = null;
        //fragment在第一次加载的时候做一次缓存。再次切换tab的时候就不在new。
        if (fragmentCache.containsKey("" + type)) {
            fragment = fragmentCache.get("" + type);
            Logger.e("MainQuoteFragment" + " getFragment type " + type);
        } else {
            Logger.e("MainQuoteFragment" + " getFragment type is new" + type);
            fragment = QuoteAddFloatFragment.newInstance(type, false);
            fragmentCache.put("" + type, fragment);
        }
        return fragment;
    }

    public static QuoteAddFloatFragment setCurrentFragment(QuoteAddFloatActivity activity, QuoteAddFloatFragment fragment) {
        activity.currentFragment = fragment;
        return fragment;
    }

    public void pushDetail(DataItemDetail detail) {
        // A detail update is dropped, not queued, when no page is current or the current page is
        // not resumed.
        if (currentFragment == null) {
            return;
        }
        if (currentFragment.isResumed()) {
            currentFragment.onDetailUpdate(detail);
        }
    }
}
