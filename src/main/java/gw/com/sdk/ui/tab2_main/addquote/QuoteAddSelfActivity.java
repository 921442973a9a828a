/*
 * Hosts the tabbed screen for adding products: one QuoteAddFragment per quote type, taken from the
 * cached type list with types 14 and 16 removed. bindListeners builds the tabs and keeps each
 * fragment in fragmentCache keyed by its type. Only the first tab's fragment is created with
 * isFirst true. currentZoneType and currentFragment track the page shown: event-bus consumers and
 * onResume refresh that fragment, and sendQuoteSubscribe2 resubscribes its zone's codes. The
 * static accessors let helper objects built on this activity read and change that state.
 */
package gw.com.sdk.ui.tab2_main.addquote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;
import com.velvino.chart.output.utils.GTTKDataManager;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.views.CommonTitleBar2;
import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;

import app.config2.HomeMenu;
import app.data2.DataManager;
import app.ui.quoteadd.QuoteAddSelfTabProvider;
import app.ui.quoteadd.QuoteAddPageChangeListener;
import app.ui.quoteadd.QuoteAddSelfBundleRefreshConsumer;
import app.ui.quoteadd.QuoteAddSelfDetailRefreshConsumer;
import app.ui.quoteadd.QuoteAddSelfDetailHandler;
import app.util2.BuildEnv;

import lib.rx.event.bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.view.CustomViewPager;

public class QuoteAddSelfActivity extends BaseActivity {

    public ViewPagerAdapter pagerAdapter;
    public View popBackgroundLayout;
    public DataItemResult dataResult;
    public PagerSlidingTabStripSqilt tabStrip;
    public CustomViewPager viewPager;

    /**
     * Keyed by zone-type string; getOrCreateFragment fills it so each tab reuses a single
     * fragment.
     */
    public HashMap<String, QuoteAddFragment> fragmentCache;    //缓存
    /**
     * Receives refreshes and detail updates; setCurrentFragment changes it.
     */
    public QuoteAddFragment currentFragment = null;    //当前显示
    /**
     * Fallback zone, kept only when the filtered tab list has no first item.
     */
    public String currentZoneType = "2";

    public HomeMenu dataHelper;


    public void refreshCurrentFragment() {
        // resumed comes from the base activity, so nothing happens while the screen is in the
        // background; onResume calls this after super.onResume().
        if (currentFragment != null && resumed) {
            currentFragment.refreshViewData();
            sendQuoteSubscribe2();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("QuoteAddSelfActivity 图表界面返回到主面板 ");

        // Chart state is reset on every return, whatever the result code.
        GTTKDataManager.getInstance().clearTimeData();
        GTTKDataManager.getInstance().reset();
        GTTKDataManager.getInstance().initIndicators();
        AppTerminal.instance().clearAllChartCache();

        // Result 120 is passed on to this activity's own caller before it finishes, so each screen
        // in a chain that handles 120 the same way closes in turn.
        if (resultCode == 120) {
            Logger.e("QuoteAddSelfActivity 交易界面直接返回到主面板 ");

            setResult(120);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("open time Activity onCreate = " + System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshCurrentFragment();

        Logger.d("open time Activity onResume = " + System.currentTimeMillis());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_quote_self_add;
    }

    @Override
    public void loadData() {
        // Looks up tabStrip and viewPager, which bindListeners uses directly, so this must run
        // first.
        tabStrip = (PagerSlidingTabStripSqilt) findViewById(R.id.tabs);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        popBackgroundLayout = findViewById(R.id.popBackgroundLayout);

        titleBar = (CommonTitleBar2) findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(AppMain.getAppString(R.string.quote_title_add_product));
        titleBar.setLeftResource(R.mipmap.a_nav_back, 0);
    }


    @Override
    public void bindListeners() {

        dataHelper = new HomeMenu();
        BuildEnv.getConfigValue();
        dataResult = new DataItemResult();
        DataItemResult result = HomeMenu.buildQuoteTypeItemsCached();
        // Types 14 and 16 are dropped; for example, a cached list of 2, 14 and 5 leaves tabs 2 and
        // 5.
        for (int i = 0; i < result.getDataCount(); i++) {
            String type =  result.getItem(i).getString("type");
            if (!type.equals("14") && !type.equals("16")) {
                dataResult.addItem(result.getItem(i));
            }

        }
        fragmentCache = new HashMap<>();

        // The first remaining type becomes the shown zone, and its fragment is the only one
        // created with isFirst true, so it loads without waiting for a visibility change.
        if (dataResult.getItem(0) != null) {
            currentZoneType = dataResult.getItem(0).getString("type");
        }
        currentFragment = QuoteAddFragment.newInstance(currentZoneType,true);
        fragmentCache.put("" + currentZoneType, currentFragment);

        // With one tab or none, the strip is hidden and swiping is turned off.
        if (dataResult.getDataCount() <= 1) {
            tabStrip.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            viewPager.setNoScroll(false);
            tabStrip.setVisibility(View.VISIBLE);
        }

        // Pages are built from the filtered dataResult; the tab provider is constructed with this
        // activity.
        pagerAdapter = new ViewPagerAdapter(fragmentManager, dataResult, new QuoteAddSelfTabProvider(this));

        viewPager.setAdapter(pagerAdapter);

        tabStrip.setOnIsAverageWeight(true);
        tabStrip.setViewPager(viewPager);

        // The offscreen limit equals the tab count, so with 5 tabs all 5 pages stay alive and the
        // cached fragments keep their views while the user swipes.
        viewPager.setOffscreenPageLimit(dataResult.getDataCount()); //加载所有的选择,加载全部
        // The listener is given this activity, whose static setZoneType and setCurrentFragment
        // update the shown tab.
        viewPager.addOnPageChangeListener(new QuoteAddPageChangeListener(this));

        //设置第1个
        tabStrip.selectTab(0);
    }


    /**
     * 重新发送订阅
     */
    @Override
    public void sendQuoteSubscribe2() {
        // Reads currentZoneType, so after a tab change the zone must be updated before this runs.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes(currentZoneType));
    }

    @Override
    public void subscribeEvents() {
        // Every subscription goes through addDisposable to join the activity's disposables, and
        // observeOn makes every consumer run on the main thread, where views may be touched.
        super.subscribeEvents();
        // The three Bundle events use the sticky stream variant and share one consumer type, while
        // the two DataItemDetail events use plain streams with separate consumers.
        addDisposable(EventBus.getInstance().toObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddSelfBundleRefreshConsumer(this)));

        addDisposable(EventBus.getInstance().toObservableSticky("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddSelfBundleRefreshConsumer(this)));

        addDisposable(EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddSelfDetailRefreshConsumer(this)));

        addDisposable(EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddSelfDetailHandler(this)));

        addDisposable(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new QuoteAddSelfBundleRefreshConsumer(this)));

    }

    public void onDataItemUpdate(DataItemDetail item) {
        // Detail updates reach only the shown fragment, and only while it is resumed.
        if (currentFragment != null && currentFragment.isResumed()) {
            currentFragment.onItemDetailUpdate(item);
        }
    }


    /**
     * 按类型取缓存的Fragment,没有则新建并缓存
     */
    private QuoteAddFragment getOrCreateFragment(String type) {
        // The key is built as "" + type, the same form used in bindListeners, so both paths read
        // and write the same entries.
        if (fragmentCache.containsKey("" + type)) {
            Logger.e("MainQuoteFragment getFragment type " + type);
            return fragmentCache.get("" + type);
        }
        Logger.e("MainQuoteFragment getFragment type is new" + type);
        // Fragments created here get isFirst false, so they load on becoming visible or on a push.
        QuoteAddFragment fragment = QuoteAddFragment.newInstance(type,false);
        fragmentCache.put("" + type, fragment);
        return fragment;
    }

    /** Returns the tab list. */
    public static DataItemResult getDataResult(QuoteAddSelfActivity activity) {
        return activity.dataResult;
    }

    /** Returns the zone type of the tab shown. */
    public static String getZoneType(QuoteAddSelfActivity activity) {
        return activity.currentZoneType;
    }

    /** Sets the zone type of the tab shown. */
    public static void setZoneType(QuoteAddSelfActivity activity, String type) {
        // sendQuoteSubscribe2 subscribes whatever zone is stored here.
        activity.currentZoneType = type;
    }

    /** Sets the fragment shown. */
    public static void setCurrentFragment(QuoteAddSelfActivity activity, QuoteAddFragment fragment) {
        // refreshCurrentFragment and onDataItemUpdate act on the fragment stored here.
        activity.currentFragment = fragment;
    }

    /** Returns the fragment of the tab type, creating it when needed. */
    public static QuoteAddFragment fragmentOf(QuoteAddSelfActivity activity, String type) {
        return activity.getOrCreateFragment(type);
    }
}
