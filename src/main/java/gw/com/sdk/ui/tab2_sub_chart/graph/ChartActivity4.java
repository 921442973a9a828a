/*
 * Hosts the chart screen for one product. It reads the product code, zone and tab index from the
 * launching intent, looks up the live tick detail in DataManager, and closes itself when no tick
 * exists for that code. loadData wires the title bar, price bars, guide overlays and a ViewPager.
 * The pager's page fragments are created lazily by obtainFragment and kept one per tab type in
 * fragmentCache, and the kline, analysis, data, info and question instances are also held in
 * fields. Event bus streams are handed to consumer objects built with this activity, and methods
 * such as updateDetail, updateDetailOnly and switchProduct move new tick data into currentDetail
 * and out to the visible price bar and to the fragments that exist. Orientation is stored in
 * ChartConfig.mScreenOrientation, requested by initTheme and laid out by applyScreenLayout; night
 * mode is read once at setup, and reopenChart flips the stored flag and starts a new instance to
 * apply it.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import com.gyf.immersionbar.ImmersionBar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTKDataManager;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.ViewPagerAdapter;
import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;
import gw.com.sdk.ui.tab2_sub_chart.graph.views.ScrollViewPager;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartKTypePopWindow;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartMenuPopWindow;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBar2;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBtn;
import gw.com.sdk.ui.tab2_sub_chart.views.WarpCommonTitleBar;
import gw.com.sdk.ui.views.HomePagerSlidingTab;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.AppConfig;
import app.config2.HomeMenu;
import app.data2.DataManager;
import app.common.ReconnectManager;
import app.util2.ColorTheme;
import app.chart.dialog.ChartOptionsManager;
import app.chart.dialog.PositionChartDialog;
import app.ui.chart.listeners.ActivityDetailConsumer;
import app.ui.chart.listeners.ActivityDetailRefreshConsumer;
import app.ui.chart.listeners.ChartPositionListConsumer;
import app.ui.chart.listeners.ChartDataRefreshConsumer;
import app.ui.chart.listeners.ChartInitRunnable;
import app.ui.chart.listeners.ChartMenuGuideLayoutListener;
import app.ui.chart.listeners.ChartPageChangeListener;
import app.ui.chart.listeners.ChartTradeGuideLayoutListener;
import app.ui.chart.listeners.DetailConsumer;
import app.ui.chart.listeners.GuideDismissListener;
import app.ui.chart.listeners.LogoutClickListener;
import app.ui.chart.listeners.MenuItemClickListener;
import app.ui.chart.listeners.NotificationConsumer;
import app.ui.chart.listeners.PageFragmentFactory;
import app.ui.chart.listeners.PostLoginPriceBtnClickListener;
import app.ui.chart.listeners.PriceBtnUpdateRunnable;
import app.ui.chart.listeners.RendererTypeClickListener;
import app.ui.chart.listeners.KLineJsonConsumer;
import app.ui.chart.listeners.TickModelLoadRunnable;
import app.ui.chart.listeners.TitleBarClickListener;
import app.ui.chart.listeners.ViceScaleToggleListener;
import app.chart.ui.controls.MainViceScaleDialog;
import app.dialog.ConfirmDialog;
import app.task.TaskUtils;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.TintTextView;
import androidx.fragment.app.FragmentActivity;

/**
 * Chart page with kline, analysis, data, info, question and calendar tabs,
 * supporting portrait/landscape layouts and night mode.
 */
public class ChartActivity4 extends BaseActivity {
    /**
     * Request code passed to ActivityManager.toLoginResult from onClick. onActivityResult treats
     * it, together with result code 200, as a finished login and then builds the position
     * presenter and title icons.
     */
    private static final int LOGIN_REQUEST = 203;
    public String TAG = "ChartActivity4";
    /**
     * Launch origin read from the fromType extra (0 when absent). It is forwarded to
     * priceButton.setTickData, to the intent built by toggleOrientation and to the reopened chart.
     */
    public int fromType = 0;
    /**
     * Starts at GTSConst.ZONE_TYPE_SELF, but initBeforeView replaces it with the zoneType extra,
     * or 14 when that extra is absent. Product changes overwrite it with the detail's Zone value.
     */
    public int zoneType = GTSConst.ZONE_TYPE_SELF;// 品种类型
    /**
     * Code of the shown product; DataManager lookups, quote subscriptions and new fragments are
     * all keyed by it.
     */
    public int productCode;

    /**
     * Tick detail for productCode from DataManager. A null lookup during setup, reload or switch
     * finishes the activity, while updateDetailOnly may store null and simply stop.
     */
    public DataItemDetail currentDetail = null;

    public ViewPagerAdapter pagerAdapter;
    /**
     * Holds one fragment per tab type string. initViewPager creates a fresh map, and
     * obtainFragment needs that map to exist before its first lookup.
     */
    public ConcurrentHashMap<String, PushMsgTabFragment> fragmentCache;

    /**
     * Parcelable mList extra; in this class it is only copied back into the intent built by
     * toggleOrientation.
     */
    public DataItemResult listData;
    public HomePagerSlidingTab tabLayout;
    public ScrollViewPager contentPager;
    /**
     * Tab descriptors from HomeMenu.buildKlineTabs. Each item carries a title and a type, and the
     * type string at a pager position picks the fragment through obtainFragment.
     */
    public DataItemResult tabDataList;
    public String currentType;
    /**
     * These five fields are set by obtainFragment when each tab type is first created and stay
     * null until then, so every use in this class checks them first.
     */
    public ChartIndexFragment indexFragment;
    public ChartInfoFragment infoFragment;
    public ChartQuestionFragment questionFragment;
    public ChartAnalysisFragment analysisFragment;
    public ChartDataFragment dataFragment;
    public HomeMenu tabProvider;
    public View positionView;
    /**
     * These popups are created on first show and reused afterwards; each show method toggles
     * between showing and dismissing.
     */
    public ChartMenuPopWindow menuPopWindow;
    public MainViceScaleDialog settingPopWindow;
    public ChartKTypePopWindow ktypePopWindow;
    /**
     * Only the bar matching isPortrait receives tick data in refreshPriceBars. applyScreenLayout
     * swaps which bar is visible and which one the kline fragment draws into.
     */
    public ChartPriceBar2 priceBarPortrait;
    public ChartPriceBar2 priceBarLandscape;
    /**
     * IsSelf value of the tick detail. 0 selects the not-self-selected title icon (day or night
     * variant), and any other value selects the self icon.
     */
    public int isSelf = 0;
    public ChartPriceBtn priceButton;
    public TintTextView chartTypeButton;
    public ImageView chartTypeButtonLandscape;

    /**
     * Set from ChartConfig in initBeforeView and again by initTheme from mScreenOrientation. After
     * toggleOrientation it therefore already holds the new orientation when applyScreenLayout
     * runs.
     */
    public boolean isPortrait = true;
    /**
     * Lets the first onResume skip re-reading the tick; every later resume refreshes the price
     * bars and the kline fragment.
     */
    public boolean firstResume = true;

    /**
     * Guards the extra quote subscription after login, so it is sent only for the first successful
     * login result of this instance.
     */
    public boolean firstLogin = true;
    public TokenPresenter tokenPresenter;
    public LightTranDialog guideDialog;
    /**
     * Read from ChartConfig in initBeforeView and not reassigned in this class. reopenChart stores
     * the inverted value and starts a new instance to change it.
     */
    public boolean isNightMode = true;
    /**
     * Holds the guide layout listener registered last. initGuide registers one on the title bar's
     * tree observer and showTradeGuide one on the price button's, each overwriting this field.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * orderDir (default 1), lot and hasTrade come from the launching intent. hasTrade locks
     * priceButton clicks in portrait and is reset to false whenever the product changes.
     */
    public int orderDir = 1;
    public String lot = "";
    public boolean hasTrade = false;
    /**
     * In this class it is assigned only after a login result for a non-guest account; the other
     * uses check it for null.
     */
    public PositionChartDialog positionPresenter;
    public PushMsgTabFragment currentFragment = null;
    /**
     * Appended to REPLY_SYMBOL_SELECTED to build the event key, so DetailConsumer only receives
     * symbol selections posted with this suffix.
     */
    public String eventSuffix = "fromChart";
    /**
     * Kept in a final field so initViewPager can remove this same instance before adding it.
     * loadData runs again from applyDetailAndReload, and without the removal duplicate listeners
     * would stack on the pager.
     */
    private final ChartPageChangeListener pageChangeListener = new ChartPageChangeListener(this);

    /**
     * Tab index from the selectPosition extra. It must be a valid index into tabDataList, and
     * position 0 is the tab that shows the chart type button.
     */
    public int selectPosition = 0;
    /**
     * Zone shown by the price bar and the title bar flag. It is taken from the detail's selectZone
     * and falls back to zoneType when that is 0.
     */
    public int selectZone = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chart4;
    }

    /**
     * Reads the launching extras, resolves the tick, then loads per-account chart preferences that
     * decide fullscreen and night mode. A missing tick finishes the activity and returns early, so
     * the preference and window steps below are skipped in that case.
     */
    @Override
    public void initBeforeView() {
        super.initBeforeView();
        if (getIntent() != null) {
            //获取数据
            listData = getIntent().getParcelableExtra("mList");
            productCode = getIntent().getIntExtra("proCode", 0);
            zoneType = getIntent().getIntExtra("zoneType", 14);
            fromType = getIntent().getIntExtra("fromType", 0);
            selectPosition = getIntent().getIntExtra("selectPosition", 0);

            currentDetail = DataManager.getInstance().getTickByCode(productCode);
            orderDir = getIntent().getIntExtra("orderDir", 1);
            lot = getIntent().getStringExtra("lot");
            hasTrade = getIntent().getBooleanExtra("hasTrade", false);

            // Worked case: a detail whose selectZone is 0, with a zoneType extra of 14, gives
            // selectZone 14. A null detail also yields 0 here and takes the same fallback just
            // before finishing.
            selectZone = currentDetail != null ? currentDetail.getInt("selectZone") : 0;
            if (selectZone == 0) {
                selectZone = zoneType;
            }
            Logger.i(TAG, "mUiCode = " + productCode + ", mZoneType = " + zoneType);
            if (currentDetail == null) {
                finish();
                return;
            }
            // IsSelf is read only after the detail is known to be non-null.
            isSelf = currentDetail.getInt("IsSelf");
        }

        // Preferences are loaded for the current account name before isPortrait and isNightMode
        // are read, so both come from that account's settings.
        ChartConfig.getInstance().initPreferences(AppMain.getApp(), GTConfig.instance().mCurName);
        isPortrait = ChartConfig.getInstance().isPortrait();
        // Landscape runs fullscreen and portrait clears the flag; applyScreenLayout repeats the
        // same rule after each orientation change.
        if(isPortrait){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        isNightMode = ChartConfig.getInstance().isNight();
        ChartOptionsManager.initialized = isNightMode;
        Logger.i(TAG, "onCreate mScreenOrientation : " + isPortrait);
    }

    /**
     * Locks the screen orientation from ChartConfig.mScreenOrientation:
     * 1 is portrait, any other value landscape.
     */
    @Override
    public void initTheme() {
        Logger.i(TAG, "setScreenOrien=" + Build.VERSION.SDK_INT);
        if (ChartConfig.getInstance().mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // isPortrait is reassigned here so it follows mScreenOrientation, which
            // toggleOrientation may just have flipped.
            isPortrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isPortrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 切换屏幕方向
     */
    public void toggleOrientation() {
        // Nothing happens without a network connection, or when requestQuoteReconnect returns
        // true; in both cases the stored orientation stays unchanged.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        if (ReconnectManager.getInstance().requestQuoteReconnect()){
            return;
        }

        // Flips the stored orientation. initTheme below reads this value back, so these two steps
        // must stay in this order.
        if (isPortrait) {
            ChartConfig.getInstance().mScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;//切换到横屏
        } else {
            ChartConfig.getInstance().mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;//切换到竖屏
        }

        // 切换屏幕时重新保存intent值
        Intent intent = new Intent();
        intent.putExtra("mList", listData);
        intent.putExtra("proCode", productCode);
        intent.putExtra("zoneType", zoneType);
        intent.putExtra("fromType", fromType);
        intent.putExtra("showPositionList", true);

        setIntent(intent);

        // initTheme requests the new screen orientation and updates isPortrait; applyScreenLayout,
        // called from onConfigurationChanged, then swaps the portrait and landscape views.
        initTheme();
    }

    /**
     * Finds the views and builds the page for the current product. applyDetailAndReload calls it
     * again after a product change, so each call rebuilds the pager, the fragment cache and the
     * token presenter.
     */
    @Override
    public void loadData() {
        priceBarPortrait = findViewById(R.id.price_title_bar);
        priceBarLandscape = findViewById(R.id.price_title_bar_land);
        chartTypeButton = findViewById(R.id.chart_btn);
        chartTypeButtonLandscape = findViewById(R.id.chart_btn2);
        priceButton = findViewById(R.id.price_btn_layout);
        positionView = findViewById(R.id.view_position);
        chartTypeButton.setOnClickListener(this);
        chartTypeButtonLandscape.setOnClickListener(this);

        // The chained assignment stores selectZone on the portrait price bar, and the same value
        // becomes the title bar flag.
        selectZone = priceBarPortrait.selectZone = selectZone;
        ((WarpCommonTitleBar) titleBar).flag = selectZone;

        tabLayout = findViewById(R.id.tabs);
        contentPager = findViewById(R.id.viewpager);

        // Title bar and position setup happen only in portrait and only when the position view
        // exists in the layout; in landscape, applyScreenLayout hides the title bar.
        if (isPortrait) {
            if (positionView != null) {
                // priceButton visibility follows the global feature switch, the same rule
                // applyScreenLayout applies in portrait.
                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    priceButton.setVisibility(View.VISIBLE);
                } else {
                    priceButton.setVisibility(View.GONE);
                }

                if (hasTrade) {
                    if (priceButton != null) {
                        priceButton.clickLocked = true;
                    }
                }
                // The position view starts hidden for every account type. For non-guest accounts,
                // ChartInitRunnable runs 500 ms later on the view's queue.
                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                    positionView.setVisibility(View.GONE);
                    positionView.postDelayed(new ChartInitRunnable(this), 500);
                } else {
                    positionView.setVisibility(View.GONE);
                }

                titleBar.setLeftResource("");
                titleBar.setRightResource2(isNightMode ? R.mipmap.a_icon_chart_night : R.mipmap.a_icon_chart_day, 0);
                titleBar.setRightResource(isNightMode ? R.mipmap.a_icon_chart_menu_night : R.mipmap.a_icon_chart_menu, 0);
                // Guests get resource 0 for the secondary left icon and the third right button.
                // Other accounts get the calendar button and a self or not-self icon chosen by
                // isSelf.
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    titleBar.setLeftSendaryIcon(0);
                    ((WarpCommonTitleBar) titleBar).setRightBtn3(0);
                } else {
                    ((WarpCommonTitleBar) titleBar).setRightBtn3(isNightMode ? R.mipmap.a_icon_chart_cal_night : R.mipmap.a_icon_chart_cal);
                    if (isSelf == 0) {
                        titleBar.setLeftSendaryIcon(isNightMode ? R.mipmap.a_icon_chart_noself_night : R.mipmap.a_icon_chart_noself);
                    } else {
                        titleBar.setLeftSendaryIcon(R.mipmap.a_icon_chart_self);
                    }
                }
                titleBar.setBtnClickListener(new TitleBarClickListener(this));
            }
        }

        if (priceBarPortrait != null) {
            priceBarPortrait.setVisibility(View.VISIBLE);
        }

        chartTypeButton.setAlpha(0.8f);
        // The guide overlays use titleBar and priceButton, both looked up above.
        initGuide();

        if (isPortrait) {
            // In portrait, PriceBtnUpdateRunnable is posted 100 ms later on the portrait bar.
            priceBarPortrait.postDelayed(new PriceBtnUpdateRunnable(this), 100L);
        }
        checkReadQuoteTask();
        // The pager is built after the chart type button is found, because initViewPager sets that
        // button's visibility from selectPosition. The title is then filled from currentDetail.
        initViewPager();
        updateTitle();

        tokenPresenter = new TokenPresenter(activity);
    }

    private static final String EXP_TRADE_TASK = "readQuote";
    private static final String FINISH_READ_QUOTE_TASK = "finishReadQuote";

    /**
     * check read quote task
     */
    private void checkReadQuoteTask() {
        // Runs only for real accounts without a deposit, and stops for good once
        // FINISH_READ_QUOTE_TASK is marked done.
        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_REAL || GTConfig.instance().mHasDeposit) {
            return;
        }

        if (TaskUtils.isTaskDone(FINISH_READ_QUOTE_TASK)) {
            return;
        }

        String checkFinishTask = TaskUtils.getTaskString(EXP_TRADE_TASK);
        Logger.e("图表 checkFinishTask = " + checkFinishTask);
        // The stored task value holds '#'-joined codes; when this productCode is one of them, no
        // request is made.
        if (Arrays.asList(checkFinishTask.split("#")).contains("" + productCode)) {
            return;
        }

        // Worked case with productCode 13: a stored "11#12" does not match, contains '#' and
        // splits into 2 parts, so the request is sent but nothing is marked. A stored "11#12#14"
        // splits into 3 parts, so the request is sent and FINISH_READ_QUOTE_TASK is marked done.
        // The count comes from the value read above, without productCode.
        if (!TextUtils.isEmpty(checkFinishTask) && checkFinishTask.contains("#")) {
            String[] split = checkFinishTask.split("#");

            TaskUtils.requestTaskWithValue(ChartActivity4.this, EXP_TRADE_TASK, 52, "" + productCode);

            if (split.length >= 3) {
                TaskUtils.markTaskDone(FINISH_READ_QUOTE_TASK);
            }
        } else {
            // An empty value, or a single code without '#', only sends the request.
            TaskUtils.requestTaskWithValue(ChartActivity4.this, EXP_TRADE_TASK, 52, "" + productCode);
        }
    }

    /**
     * Re-applied on each resume. When the global feature is off, right button 2 is cleared and
     * hidden and the self icon is left as it is; otherwise non-guest accounts get the self or
     * not-self icon from isSelf.
     */
    private void updateTitleBarIcons() {
        if (!AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            titleBar.setRightResource2(0, 0);
            titleBar.setRightButton2(false);
            return;
        }

        if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
            if (isSelf == 0) {
                titleBar.setLeftSendaryIcon(isNightMode ? R.mipmap.a_icon_chart_noself_night : R.mipmap.a_icon_chart_noself);
            } else {
                titleBar.setLeftSendaryIcon(R.mipmap.a_icon_chart_self);
            }
        }
    }

    /**
     * Builds the tabs, adapter and cache, attaches the tab strip and selects selectPosition.
     * Because fragmentCache is replaced on every call, the first lookup for the selected type
     * creates a new fragment and updates the matching field.
     */
    private void initViewPager() {
        tabProvider = new HomeMenu();
        tabDataList = tabProvider.buildKlineTabs();

        for (int i = 0; i < tabDataList.getDataCount(); i++) {
            Logger.e("title-首页 = " + tabDataList.getItem(i).getString("title"));
        }

        currentType = tabDataList.getItem(selectPosition).getString("type");

        fragmentCache = new ConcurrentHashMap<>();

        pagerAdapter = new ViewPagerAdapter(fragmentManager, tabDataList, new PageFragmentFactory(this));

        contentPager.setAdapter(pagerAdapter);
        tabLayout.setOnIsAverageWeight(false);
        tabLayout.setViewPager(contentPager);
        contentPager.removeOnPageChangeListener(pageChangeListener);
        contentPager.addOnPageChangeListener(pageChangeListener);
        // The offscreen limit equals the tab count, so the pager keeps each created tab's fragment
        // instead of destroying distant pages.
        contentPager.setOffscreenPageLimit(tabDataList.getDataCount());
        tabLayout.updateTabStyle(contentPager.getCurrentItem(), isNightMode);

        if (contentPager != null) {
            contentPager.setCurrentItem(selectPosition);
            currentType = tabDataList.getItem(selectPosition).getString("type");
            // autoRefresh true is passed for the tab selected at start; for a type already in the
            // cache, the flag has no effect.
            currentFragment = obtainFragment(currentType, true);
            // The chart type button is visible only on the first tab.
            if (selectPosition == 0) {
                chartTypeButton.setVisibility(View.VISIBLE);
            } else {
                chartTypeButton.setVisibility(View.GONE);
            }
        }
        updatePositionView();
    }

    /**
     * Works only in portrait and only once positionPresenter exists. The panel and the kline
     * fragment's bottom divider are shown when refreshPositions(false) returns true and the
     * current tab is the kline fragment; otherwise both are hidden and any open position popup is
     * dismissed.
     */
    private void updatePositionView() {
        if (isPortrait) {
            if (positionPresenter != null) {
                if (positionPresenter.refreshPositions(false) && currentFragment == indexFragment) {// 显示仓位
                    positionView.setVisibility(View.VISIBLE);
                    if (indexFragment != null) {
                        if (indexFragment.bottomDivider != null) {
                            indexFragment.bottomDivider.setVisibility(View.VISIBLE);
                        }
                    }
                } else {// 仓位隐藏
                    positionView.setVisibility(View.GONE);
                    if (indexFragment != null) {
                        if (indexFragment.bottomDivider != null) {
                            indexFragment.bottomDivider.setVisibility(View.GONE);
                        }
                    }
                    positionPresenter.dismissIfShowing(isNightMode);
                }
            }
        }
    }

    /**
     * Each price view is fed only in its own orientation, and currentDetail is passed as it is.
     */
    private void refreshPriceBars() {
        if (priceBarPortrait != null && isPortrait) {
            priceBarPortrait.setTickData(currentDetail);
        }

        if (priceBarLandscape != null && !isPortrait) {
            priceBarLandscape.setTickData(currentDetail);
        }

        if (priceButton != null && isPortrait) {
            priceButton.setTickData(currentDetail, fromType);
        }
    }

    /**
     * The display name comes from DataManager for currentDetail. productCode and zoneType are
     * stored on the title bar only when it is a WarpCommonTitleBar, and any exception is printed
     * and ignored so setup continues.
     */
    private void updateTitle() {
        try {
            String displayName = DataManager.getInstance().getDisplayName(currentDetail);
            if (titleBar instanceof WarpCommonTitleBar) {
                WarpCommonTitleBar chartTitleBar = (WarpCommonTitleBar) titleBar;
                chartTitleBar.setTitle(displayName);
                chartTitleBar.productId = productCode;
                chartTitleBar.mode = zoneType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use. Later calls refresh the selection before toggling, so a reopened popup
     * shows the renderer type chosen since.
     */
    private void showKTypePopWindow() {
        if (ktypePopWindow == null) {
            ktypePopWindow = new ChartKTypePopWindow(this, new RendererTypeClickListener(this));
        } else {
            ktypePopWindow.refreshSelection();
        }

        if (!ktypePopWindow.isShowing()) {
            ktypePopWindow.show();
        } else {
            ktypePopWindow.dismiss();
        }
    }

    /**
     * Same show-or-dismiss toggle as the kline type popup, but with no refresh step between shows.
     */
    private void showSettingPopWindow() {
        if (settingPopWindow == null) {
            settingPopWindow = new MainViceScaleDialog(this, new ViceScaleToggleListener(this));
        }

        if (!settingPopWindow.isShowing()) {
            settingPopWindow.show();
        } else {
            settingPopWindow.dismiss();
        }
    }

    /**
     * 菜单指标
     */
    private void showMenuPopWindow() {
        // Anchored to the title bar's right button. The items are rebuilt from ChartOptionsManager
        // on every show, while hidden() closes a popup that is open.
        if (menuPopWindow == null) {
            menuPopWindow = new ChartMenuPopWindow(this, titleBar.rightButton, R.drawable.common_border_white_bg2, "", ChartOptionsManager.getInstance().getToolItems(), new MenuItemClickListener(this));
        }

        if (!menuPopWindow.hasShowing()) {
            menuPopWindow.updateData(ChartOptionsManager.getInstance().buildToolItems());
            menuPopWindow.show();
        } else {
            menuPopWindow.hidden();
        }
    }

    /**
     * Detaches the title bar listener first, then stores the inverted night flag so the new
     * instance reads it in initBeforeView. The new chart starts with the same product, zone,
     * origin and tab before finish runs, and finish then resets GTTKDataManager and the terminal
     * chart cache.
     */
    private void reopenChart() {
        titleBar.setBtnClickListener(null);
        ChartConfig.getInstance().setNight(!isNightMode);
        ActivityManager.showChartActivity(ChartActivity4.this, productCode, zoneType, fromType, selectPosition);
        finish();
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }

    /**
     * 新手指导
     */
    public void initGuide() {
        // Once the menu guide flag is set, or for guests, the trade guide is handled directly.
        // Otherwise ChartMenuGuideLayoutListener waits for the title bar's layout pass.
        if (GTConfig.instance().getBooleanValue("ChartMenuGuide", false)) {
            showTradeGuide();
        } else {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {// 未登录
                showTradeGuide();
            } else {
                layoutListener = new ChartMenuGuideLayoutListener(this);
                titleBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * When ChartTradeGuide is already true, any open guide dialog is dismissed and dropped.
     * Otherwise an existing dialog is pointed at the price button's tips layout, bottom-centred
     * with a 70 dp offset, and the flag is saved so this happens once. Without a dialog,
     * ChartTradeGuideLayoutListener is registered on the price button to retry after layout.
     */
    public void showTradeGuide() {
        if (GTConfig.instance().getBooleanValue("ChartTradeGuide", false)) {
            if (guideDialog != null) {
                guideDialog.dismiss();
                guideDialog = null;
            }
        } else {
            if (guideDialog != null && priceButton != null) {
                guideDialog.setView(priceButton.tipsLayout, getString(R.string.tips_title_chart_trade), LightTranDialog.BOTTOM_CENTER, DeviceUtil.instance().dip2px(70.0F, this));
                guideDialog.setClickListener(new GuideDismissListener(this));
                GTConfig.instance().setBooleanValue("ChartTradeGuide", true);
            } else {
                layoutListener = new ChartTradeGuideLayoutListener(this);
                priceButton.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    /**
     * Every finish path (reopenChart, result codes 120 and 316, a missing tick) runs this after
     * super.finish. It clears time data, resets and re-initialises indicators in GTTKDataManager,
     * and clears the terminal chart cache.
     */
    @Override
    public void finish() {
        super.finish();
        Logger.e("图表界面关闭 ");
        GTTKDataManager.getInstance().clearTimeData();
        GTTKDataManager.getInstance().reset();
        GTTKDataManager.getInstance().initIndicators();
        AppTerminal.instance().clearAllChartCache();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "requestCode=" + requestCode + "-resultCode=" + resultCode);
        // Login success is request LOGIN_REQUEST with result 200. Both this block and the
        // result-code chain below run for it, so after a login the kline and info fragments are
        // refreshed as well.
        if (requestCode == LOGIN_REQUEST && resultCode == 200) {
            // A non-guest account gets a new PositionChartDialog bound to the position view, while
            // a guest keeps the view hidden.
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                positionPresenter = new PositionChartDialog(this, positionView, productCode);
                positionPresenter.setBtnClickListener(new PostLoginPriceBtnClickListener(this));
            } else {// 游客隐藏仓位
                positionView.setVisibility(View.GONE);
            }

            if (positionPresenter != null) {
                positionPresenter.applyTheme(isNightMode);
            }

            // Title icons and guides are redone for the new account type, matching the non-guest
            // branch of loadData.
            if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                ((WarpCommonTitleBar) titleBar).setRightBtn3(isNightMode ? R.mipmap.a_icon_chart_cal_night : R.mipmap.a_icon_chart_cal);
                if (isSelf == 0) {
                    titleBar.setLeftSendaryIcon(isNightMode ? R.mipmap.a_icon_chart_noself_night : R.mipmap.a_icon_chart_noself);
                } else {
                    titleBar.setLeftSendaryIcon(R.mipmap.a_icon_chart_self);
                }

                initGuide();

                Logger.i(TAG, "isFirstLoginResult=" + firstLogin);
                // The quote subscription is sent again only on the first login result.
                if (firstLogin) {
                    sendQuoteSubscribe2();
                    firstLogin = false;
                }
            }

            // TickModelLoadRunnable runs one second later on the application handler.
            Runnable run = new TickModelLoadRunnable(this);
            AppMain.getApp().getHandler().postDelayed(run, 1000);
        }

        // This chain tests resultCode alone, whatever the request. 104 shows the account status
        // dialog, and 120 and 316 are passed to the caller with setResult before the activity
        // closes.
        if (resultCode == 104) {
            showAccountStatusDialog(this);
        } else if (resultCode == 120) {
            setResult(120);
            finish();
        } else if (resultCode == 316) {
            setResult(316);
            finish();
        } else {
            // For other results, the kline and info fragments are refreshed unless the request was
            // 102 or 103, and the kline fragment's auto scroll is turned back on in every case.
            if (requestCode != 103 && requestCode != 102) {
                if (indexFragment != null) {
                    indexFragment.refreshCurrentFragment();
                }

                if (infoFragment != null) {
                    infoFragment.showProductInfo();
                }
            }
            if (indexFragment != null) {
                indexFragment.setNotAutoScroll(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both chart type buttons toggle orientation. The question view opens the question page
        // for real accounts with the symbol's SymbolNameGB (empty without a detail), shows a
        // confirm dialog for demo accounts, and sends any other account type to login with
        // LOGIN_REQUEST.
        if (view.getId() == R.id.chart_btn || view.getId() == R.id.chart_btn2) {
            toggleOrientation();
        } else if (view.getId() == R.id.community_question_view) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                DataItemDetail detail = getDetail();
                ActivityManager.showCommunityQuestionActivity(this, 0, detail != null ? detail.getString("SymbolNameGB") : "");
            } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                ConfirmDialog.show2(this, AppMain.getAppString(R.string.change_real_account_title), AppMain.getAppString(R.string.btn_change_trade_real), new LogoutClickListener(this));
            } else {
                ActivityManager.toLoginResult(this, LOGIN_REQUEST, 3);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // applyScreenLayout lays out by isPortrait, which initTheme set when the orientation was
        // requested.
        super.onConfigurationChanged(newConfig);
        Logger.i(TAG, "onConfigurationChanged+111");
        applyScreenLayout(ChartConfig.getInstance().mScreenOrientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each creation resets the renderer type to candlesticks and sends the quote subscription
        // for productCode.
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "初始化图表属性为蜡烛图");
        ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
        sendQuoteSubscribe2();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(TAG, "onNewIntent");
        // Only intents carrying FLAG_ACTIVITY_CLEAR_TOP reload. The code comes from proCode (0
        // when absent), while the zone is later taken from the tick's Zone field inside
        // applyDetailAndReload.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Logger.i(TAG, "onNewIntent FLAG_ACTIVITY_CLEAR_TOP");
            if (intent != null) {
                productCode = intent.getIntExtra("proCode", 0);
                Logger.e("mUiCode onNewIntent = " + productCode + ", mZoneType = " + zoneType);
                currentDetail = DataManager.getInstance().getTickByCode(productCode);
                // A code with no tick gives null here, and applyDetailAndReload then finishes the
                // activity.
                applyDetailAndReload(currentDetail);
                applyScreenLayout(ChartConfig.getInstance().mScreenOrientation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title icons and the status bar are applied on every resume, including the direct call
        // made from applyDetailAndReload.
        updateTitleBarIcons();
        initStatusBar();

        // 首次显示时不刷新
        if (!firstResume) {
            // Later resumes re-read the tick from DataManager, then feed it to the price bars and,
            // when both exist, to the kline fragment.
            currentDetail = DataManager.getInstance().getTickByCode(productCode);
            refreshPriceBars();
            if (currentDetail != null && indexFragment != null) {
                indexFragment.updateTick(currentDetail);
            }
        } else {
            firstResume = false;
        }

        // In landscape, the app language configuration is applied again.
        if (!isPortrait) {
            GTConfig.instance().configureLanguage(this);
        }

        updatePositionView();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop");
    }

    @Override
    public void initStatusBar() {
        // Night mode uses the night background with light status bar icons, day mode the light
        // background with dark icons; both fit system windows.
        if (isNightMode) {
            ImmersionBar.with(this).statusBarColor(R.color.color_night_bg).statusBarDarkFont(false).fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.color_light_bg).statusBarDarkFont(true).fitsSystemWindows(true).init();
        }
    }

    @Override
    public void bindListeners() {
        // Fills the price bars from currentDetail and applies the night or day theme to the title
        // bar, tabs, price views and position presenter.
        refreshPriceBars();
        applyNightTheme(isNightMode);
    }

    @Override
    public void sendQuoteSubscribe2() {
        // DataManager supplies the codes to subscribe for productCode. This runs on create, after
        // the first login, on reload or switch, and when the quote server reconnects.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(productCode));
    }

    @Override
    public void subscribeEvents() {
        // Each stream is observed on the main thread and its subscription is handed to
        // addDisposable. The 5005 and 2001 streams use the sticky variant; the others use the
        // plain one.
        super.subscribeEvents();
        addDisposable(EventBus.getInstance().toObservableSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChartDataRefreshConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityDetailConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityDetailRefreshConsumer(this)));
        addDisposable(EventBus.getInstance().toObservableSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChartPositionListConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotificationConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("REPLY_SYMBOL_SELECTED" + eventSuffix, DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailConsumer(this)));
        addDisposable(EventBus.getInstance().toObservable("10004", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KLineJsonConsumer(this)));
    }

    /**
     * The flag goes straight to setNotAutoScroll without inversion, and nothing happens before the
     * kline fragment exists.
     */
    public void refreshIndexFragment(boolean autoScroll) {
        if (indexFragment != null) {
            indexFragment.setNotAutoScroll(autoScroll);
        }
    }

    /**
     * Null details are ignored. A new detail always updates the price bars, but reaches the kline
     * and data fragments only once a current tab fragment has been set.
     */
    public void updateDetail(DataItemDetail detail) {
        if (detail != null) {
            this.currentDetail = detail;
            refreshPriceBars();
            if (currentFragment != null) {
                if (indexFragment != null) {
                    indexFragment.pushTickData(detail);
                }

                if (dataFragment != null) {
                    dataFragment.onDetailUpdate(detail);
                }
            }
        }
    }

    /**
     * Portrait shows the portrait bar, chart button, title bar and tabs, plus the price button
     * when the feature is enabled, and points the kline fragment at them. Landscape hides those
     * and the position view, and points the fragment at the landscape bar and button. Any
     * exception is printed and swallowed, and the remaining steps are skipped.
     */
    public void applyScreenLayout(int orientation) {
        try {
            if (isPortrait) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if(isNightMode) {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            }else {
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_light_bg));
            }

            if (isPortrait) {
                priceBarPortrait.setVisibility(View.VISIBLE);
                priceBarLandscape.setVisibility(View.GONE);
                chartTypeButton.setVisibility(View.VISIBLE);
                chartTypeButtonLandscape.setVisibility(View.GONE);
                titleBar.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                updateTitle();

                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    priceButton.setVisibility(View.VISIBLE);
                } else {
                    priceButton.setVisibility(View.GONE);
                }

                if (indexFragment != null) {
                    indexFragment.setPriceBar(priceBarPortrait);
                    indexFragment.panelView = chartTypeButton;
                }

                // Non-guests get the presenter moved to productCode and the position view
                // recomputed; guests always keep it hidden.
                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                    if (positionPresenter != null) {
                        positionPresenter.setPositionType(productCode);
                    }
                    updatePositionView();
                } else {// 游客隐藏仓位
                    positionView.setVisibility(View.GONE);
                }
            } else {//hide main float button and titlebar
                tabLayout.setVisibility(View.GONE);
                priceBarPortrait.setVisibility(View.GONE);
                priceBarLandscape.setVisibility(View.VISIBLE);
                chartTypeButton.setVisibility(View.GONE);
                chartTypeButtonLandscape.setVisibility(View.VISIBLE);

                titleBar.setVisibility(View.GONE);
                priceButton.setVisibility(View.GONE);
                positionView.setVisibility(View.GONE);
                if (indexFragment != null) {
                    indexFragment.setPriceBar(priceBarLandscape);
                    indexFragment.panelView = chartTypeButtonLandscape;
                }
            }
            // Price data is pushed after the swap so the newly visible bar is filled; the fragment
            // is then told the orientation.
            refreshPriceBars();

            if (indexFragment != null) {
                indexFragment.setPortrait(isPortrait);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full reload for a new product: resolves code, zone and tick from selDetail, then reruns
     * loadData, which rebuilds the pager, fragments and listeners. It then calls onResume directly
     * to refresh icons, ticks and positions. A null detail, or a code with no tick, finishes the
     * activity.
     */
    public void applyDetailAndReload(DataItemDetail selDetail) {
        // 切换品种时重新加载数据
        if (selDetail == null) {
            finish();
            return;
        }
        productCode = selDetail.getInt("CodeId");
        zoneType = selDetail.getInt("Zone");
        currentDetail = DataManager.getInstance().getTickByCode(productCode);

        selectZone = selDetail.getInt("selectZone");
        if (selectZone == 0) {
            selectZone = zoneType;
        }
        Logger.e("mUiCode = " + productCode + ", mZoneType = " + zoneType);
        if (currentDetail == null) {
            finish();
            return;
        }
        isSelf = currentDetail.getInt("IsSelf");
        // hasTrade is cleared so the new product's price button is not locked.
        hasTrade = false;

        sendQuoteSubscribe2();
        loadData();

        if (positionPresenter != null) {
            positionPresenter.dismissIfShowing(isNightMode);
        }
        onResume();
    }

    /**
     * A lighter switch than applyDetailAndReload: the pager and existing fragments stay, and each
     * existing fragment is given the new code and zone. selDetail must be non-null; a code with no
     * tick finishes the activity after productCode and zoneType have already been overwritten.
     */
    public void switchProduct(DataItemDetail selDetail) {
        // 切换品种时重新加载数据
        productCode = selDetail.getInt("CodeId");
        zoneType = selDetail.getInt("Zone");
        currentDetail = DataManager.getInstance().getTickByCode(productCode);

        selectZone = selDetail.getInt("selectZone");
        if (selectZone == 0) {
            selectZone = zoneType;
        }
        Logger.e("mUiCode 切换产品 = " + productCode + ", mZoneType = " + zoneType);
        if (currentDetail == null) {
            finish();
            return;
        }
        isSelf = currentDetail.getInt("IsSelf");
        // Same chained assignment as in loadData, so the price bar and title bar flag follow the
        // new zone.
        selectZone = priceBarPortrait.selectZone = selectZone;
        ((WarpCommonTitleBar) titleBar).flag = selectZone;
        updateTitle();
        hasTrade = false;
        sendQuoteSubscribe2();
        refreshPriceBars();

        // The open position popup is closed and the presenter moved to the new code before
        // updatePositionView decides visibility.
        if (positionPresenter != null) {
            positionPresenter.dismissIfShowing(isNightMode);
            positionPresenter.setPositionType(productCode);
        }
        updatePositionView();

        if (indexFragment != null) {
            indexFragment.setUiCode(productCode, zoneType);
        }

        if (analysisFragment != null) {
            analysisFragment.setUiCode(productCode, zoneType);
        }

        if (dataFragment != null) {
            dataFragment.updateProduct(productCode, zoneType);
        }

        if (infoFragment != null) {
            infoFragment.updateZone(productCode, zoneType);
        }

        if (questionFragment != null) {
            questionFragment.updateZone(productCode, zoneType);
        }
    }

    public void updateDetailOnly(DataItemDetail selDetail) {
        // The detail is stored even when null. Views are updated only when it is non-null and a
        // tab fragment is current, and among the fragments only the kline one receives it.
        this.currentDetail = selDetail;
        if (this.currentDetail == null || currentFragment == null) {
            return;
        }

        refreshPriceBars();

        if (indexFragment != null) {
            indexFragment.refreshTickData(selDetail);
        }
    }

    public DataItemDetail getDetail() {
        return currentDetail;
    }

    public boolean isNightModeEnabled() {
        return isNightMode;
    }

    /**
     * A cached type is returned as it is, ignoring autoRefresh. k_kline, k_analysis, k_data, k_des
     * and k_question each build their fragment and keep it in the matching field. Any other
     * non-null type, including an empty string, yields a HomeCalendarFragment.
     */
    private PushMsgTabFragment obtainFragment(String type, boolean autoRefresh) {
        if (fragmentCache.containsKey(type)) {
            Logger.e("ChartActivity4 getFragment type " + type + ", " + autoRefresh);
            return fragmentCache.get(type);
        }

        if (!TextUtils.isEmpty(type) && type.equals("k_kline")) {
            Logger.e("ChartActivity4 getFragment type is new" + type + ", " + autoRefresh);
            indexFragment = ChartIndexFragment.newInstance(productCode, zoneType, autoRefresh);
            // The new kline fragment is attached to the price bar and chart button of the current
            // orientation; applyScreenLayout moves it to the other pair when the orientation
            // changes.
            if (isPortrait) {
                indexFragment.setPriceBar(priceBarPortrait);
                indexFragment.panelView = chartTypeButton;
            } else {
                indexFragment.setPriceBar(priceBarLandscape);
                indexFragment.panelView = chartTypeButtonLandscape;
            }
            fragmentCache.put(type, indexFragment);
            return indexFragment;
        }

        if (!TextUtils.isEmpty(type) && type.equals("k_analysis")) {
            Logger.e("ChartActivity4 getFragment type is new" + type + ", " + autoRefresh);
            analysisFragment = ChartAnalysisFragment.newInstance(productCode, zoneType, autoRefresh);
            fragmentCache.put(type, analysisFragment);
            return analysisFragment;
        }

        if (!TextUtils.isEmpty(type) && type.equals("k_data")) {
            Logger.e("ChartActivity4 getFragment type is new" + type + ", " + autoRefresh);
            dataFragment = ChartDataFragment.newInstance(productCode, zoneType, autoRefresh);
            fragmentCache.put(type, dataFragment);
            return dataFragment;
        }

        if (!TextUtils.isEmpty(type) && type.equals("k_des")) {
            Logger.e("ChartActivity4 getFragment type is new" + type + ", " + autoRefresh);
            infoFragment = ChartInfoFragment.newInstance(productCode, zoneType, autoRefresh);
            fragmentCache.put(type, infoFragment);
            return infoFragment;
        }

        if (!TextUtils.isEmpty(type) && type.equals("k_question")) {
            Logger.e("ChartActivity4 getFragment type is new" + type + ", " + autoRefresh);
            questionFragment = ChartQuestionFragment.newInstance(productCode, zoneType, autoRefresh);
            fragmentCache.put(type, questionFragment);
            return questionFragment;
        }

        Logger.e("ChartActivity4 getFragment type is new" + type + ", " + autoRefresh);
        HomeCalendarFragment calendarFragment = HomeCalendarFragment.newInstance();
        fragmentCache.put(type, calendarFragment);
        return calendarFragment;
    }

    /**
     * Called from bindListeners. On Lollipop and later, the status bar colour is set directly, and
     * in night mode applyStatusBarMode also runs before the title, tab strip, price views and
     * presenter are themed.
     */
    private void applyNightTheme(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_bg));
            }
            applyStatusBarMode();
            titleBar.titleView.setColorValue(getResources().getColor(R.color.color_657081), getResources().getColor(R.color.color_e));
            tabLayout.setBackgroundResource(R.drawable.chart_tab_bg_night);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_line_bg));
            }
            titleBar.titleView.setColorValue(getResources().getColor(R.color.color_c), ColorTheme.getInstance().themeColorB);
            tabLayout.setBackgroundResource(R.drawable.chart_tab_bg);
        }

        if (titleBar != null) {
            titleBar.applyTheme(enable);
            titleBar.setRightResource2(enable ? R.mipmap.a_icon_chart_night : R.mipmap.a_icon_chart_day, 0);
        }

        priceBarPortrait.applyTheme(enable);
        priceBarLandscape.applyTheme(enable);

        if (priceButton != null) {
            priceButton.applyTheme(enable);
        }

        if (positionPresenter != null) {
            positionPresenter.applyTheme(enable);
        }
    }

    /**
     * On KitKat and later, it asks for a non-light status bar through the first DeviceUtil
     * light-mode call, and through the second only when the first returns false. On Lollipop and
     * later, the layout is also extended under the status bar with stable insets.
     */
    public void applyStatusBarMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (DeviceUtil.instance().FlymeSetStatusBarLightMode(this.getWindow(), false)) {
                return;
            }
            DeviceUtil.instance().MIUISetStatusBarLightMode(this.getWindow(), false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (DeviceUtil.instance().FlymeSetStatusBarLightMode(this.getWindow(), false)) {
                return;
            }
            DeviceUtil.instance().MIUISetStatusBarLightMode(this.getWindow(), false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getAttributes().flags &= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (DeviceUtil.instance().FlymeSetStatusBarLightMode(this.getWindow(), false)) {
                return;
            }
            DeviceUtil.instance().MIUISetStatusBarLightMode(this.getWindow(), false);
        }
    }

    /**
     * Forwards the progress state to the kline fragment. When progress ends on the first tab, the
     * chart type button for the current orientation is shown again.
     */
    public void handleProgressVisible(Boolean isVisible) {
        Logger.e("ChartActivity2 onProgressVisible " + isVisible);
        if (indexFragment != null) {
            indexFragment.onProgressVisible(isVisible);
        }

        if (!isVisible && selectPosition == 0) {
            if (isPortrait) {
                if (chartTypeButton != null) {
                    chartTypeButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (chartTypeButtonLandscape != null) {
                    chartTypeButtonLandscape.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Acts only on a connect notice while the activity is resumed: quotes are resubscribed,
     * reconnect attempts stop, and the kline and data fragments reload.
     */
    @Override
    public void onQuoteServerNotice(Boolean isConnected) {
        Logger.e("ChartActivity2 quoteServerNotice " + isConnected);
        if (isConnected && resumed) {
            sendQuoteSubscribe2();
            ReconnectManager.getInstance().stopReconnect(true);

            if (indexFragment != null) {
                indexFragment.refreshCurrentFragment();
            }

            if (dataFragment != null) {
                dataFragment.refreshKLine();
            }
        }
    }



    /** Returns the code of the product shown. */
    public static int getProductCode(ChartActivity4 activity) {
        return activity.productCode;
    }

    /** Returns the zone type of the product shown. */
    public static int getZoneType(ChartActivity4 activity) {
        return activity.zoneType;
    }

    /** Returns the tick detail of the product shown. */
    public static DataItemDetail getDetailOf(ChartActivity4 activity) {
        return activity.currentDetail;
    }

    /** Sets the tick detail of the product shown. */
    public static void setDetailOf(ChartActivity4 activity, DataItemDetail detail) {
        activity.currentDetail = detail;
    }

    /** Returns the tab list of the pager. */
    public static DataItemResult getListData(ChartActivity4 activity) {
        return activity.tabDataList;
    }

    /** Returns the type of the current tab. */
    public static String getCurrentType(ChartActivity4 activity) {
        return activity.currentType;
    }

    /** Sets the type of the current tab. */
    public static void setCurrentType(ChartActivity4 activity, String type) {
        activity.currentType = type;
    }

    /** Sets the fragment of the current tab. */
    public static void setCurrentFragment(ChartActivity4 activity, PushMsgTabFragment fragment) {
        activity.currentFragment = fragment;
    }

    /** Stores the selected tab position. */
    public static void setSelectPosition(ChartActivity4 activity, int position) {
        activity.selectPosition = position;
    }

    /** Returns the kline (index) fragment. */
    public static ChartIndexFragment getIndexFragment(ChartActivity4 activity) {
        return activity.indexFragment;
    }

    /** Returns the data fragment. */
    public static ChartDataFragment getDataFragment(ChartActivity4 activity) {
        return activity.dataFragment;
    }

    /** Returns the fragment for the tab type, creating it when needed. */
    public static PushMsgTabFragment obtainFragmentOf(ChartActivity4 activity, String type, boolean autoRefresh) {
        // Goes through the same cache as the pager, so a type already created returns the existing
        // fragment.
        return activity.obtainFragment(type, autoRefresh);
    }

    /** Returns whether night mode is on. */
    public static boolean isNightMode(ChartActivity4 activity) {
        return activity.isNightMode;
    }

    /** Returns the main/vice scale setting popup. */
    public static MainViceScaleDialog getSettingPopWindow(ChartActivity4 activity) {
        return activity.settingPopWindow;
    }

    /** Returns the self-select flag of the product. */
    public static int getIsSelf(ChartActivity4 activity) {
        return activity.isSelf;
    }

    /** Sets the self-select flag of the product. */
    public static void setIsSelf(ChartActivity4 activity, int isSelf) {
        activity.isSelf = isSelf;
    }

    /** Returns whether an order dialog is to be opened. */
    public static boolean hasTradeOf(ChartActivity4 activity) {
        return activity.hasTrade;
    }

    /** Returns the lot for the order dialog. */
    public static String getLot(ChartActivity4 activity) {
        return activity.lot;
    }

    /** Returns the order direction for the order dialog. */
    public static int getOrderDir(ChartActivity4 activity) {
        return activity.orderDir;
    }

    /** Returns the activity as FragmentActivity. */
    public static FragmentActivity getFragmentActivity(ChartActivity4 activity) {
        return activity.activity;
    }

    /** Shows or hides the position view for the current tab. */
    public static void updatePosition(ChartActivity4 activity) {
        activity.updatePositionView();
    }

    /** Refreshes the title bar icons after the self-select flag changed. */
    public static void updateTitleBar(ChartActivity4 activity) {
        activity.updateTitleBarIcons();
    }

    /** Shows the kline type popup. */
    public static void showKType(ChartActivity4 activity) {
        activity.showKTypePopWindow();
    }

    /** Shows the scale setting popup. */
    public static void showSetting(ChartActivity4 activity) {
        activity.showSettingPopWindow();
    }

    /** Shows the menu popup. */
    public static void showMenu(ChartActivity4 activity) {
        activity.showMenuPopWindow();
    }

    /** Reopens the chart for the current product. */
    public static void reopen(ChartActivity4 activity) {
        // After this returns, the instance is finishing and finish has reset the shared chart
        // data.
        activity.reopenChart();
    }
}
