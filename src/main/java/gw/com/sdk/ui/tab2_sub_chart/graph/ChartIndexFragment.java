/*
 * Hosts the chart screen for one product: a row of period tabs (portrait or landscape list) picks
 * which of three child pages is shown in the content container. The pages are an intraday time
 * chart, a detail page and a K-line chart. A tab click flows onItemClick → selectTab → switchTab →
 * showTimePage/showDetailPage/showKLinePage → showFragment, which records the shown child in
 * currentFragment. Tick pushes, product changes and theme changes are then routed to the children,
 * some only to whichever one is current. initLayoutView must run before setPortrait and
 * setNightMode, because they use the views it finds.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.Periodicity;

import www.com.library.app.AppContances;
import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartMenuPopWindow;
import gw.com.sdk.ui.tab2_sub_chart.views.ChartPriceBar2;

import app.common.ReconnectManager;
import app.data2.DataManager;
import app.chart.dialog.ChartOptionsManager;
import app.ui.chart.listeners.IndexItemClickListener;
import app.ui.chart.listeners.IndexSwitchRunnable;
import app.ui.chart.listeners.IndexTimeClickListener;
import app.ui.chart.listeners.IndexVisibilityRunnable;
import app.util2.ColorTheme;
import app.util2.WorkerThreadPool;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.TintTextView;

/**
 * 图表sub
 */
public class ChartIndexFragment extends PushMsgTabFragment {
    /**
     * Product code handed to every child page in its arguments and used to look up the cached tick
     * in DataManager; set from the arguments or by setUiCode.
     */
    public int uiCode;
    /**
     * Field default only; setArguments falls back to 2 when the bundle lacks "zoneType", not to
     * this constant.
     */
    public int zoneType = GTSConst.ZONE_TYPE_SELF;
    //大屏时间
    public ChartTimeFragment timeFragment;
    //综合信息
    public ChartDetailFragment detailFragment;
    //k线
    public ChartKFragment kFragment;

    //界面上得 图表顶部得 tab
    public RecyclerView tabsList, tabsLandList;
    public View tabsDivider;
    public View bottomDivider;


    /**
     * The child page now shown. Push and refresh methods compare it by identity, so some updates
     * reach only the visible page; it is reassigned only at the end of showFragment.
     */
    public PushMsgTabFragment currentFragment = null;

    /**
     * Tag of the page chosen by switchTab. It serves both to find an existing child and to add a
     * new one, so it must be set before any showXxxPage call.
     */
    public String currentTag = "";
    /**
     * Period names for the current orientation, rebuilt by setPortrait; in portrait the last slot
     * may be overwritten with the active period's name.
     */
    public String[] tabTitles;
    /**
     * In portrait always the last tab index; that tab opens the period popup instead of switching
     * directly.
     */
    public int selectedIndex = 0;
    public ChartMenuPopWindow menuPopWindow;
    public ChartPriceBar2 priceBar;
    public View panelView, klineLayoutView;
    public LinearLayout animLayout;
    public ImageAnim kchartAnim, viceAnim;

    /**
     * Orientation flag read by the theming code, the adapter's binding and the tab click handling.
     */
    public boolean isPortrait = true;                    //横竖屏
    public boolean isNightMode = true;
    /**
     * Read from the arguments (false when absent).
     */
    public boolean isFirst = true;

    public DataAdapter adapter;
    /**
     * Recorded by setUserVisibleHint; switchTab only reveals panelView while this is true.
     */
    public boolean isUserVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_index;
    }

    @Override
    public void initLayoutView() {
        // The night-mode flag is taken from ChartOptionsManager.initialized before any theming is
        // applied.
        isNightMode = ChartOptionsManager.initialized;

        tabsList = (RecyclerView) mRootView.findViewById(R.id.tabs);
        tabsLandList = (RecyclerView) mRootView.findViewById(R.id.tabs_land);
        tabsDivider = mRootView.findViewById(R.id.tabs_divider);
        klineLayoutView = mRootView.findViewById(R.id.chart_kline_layout);
        bottomDivider = mRootView.findViewById(R.id.bottom_divider);

        // applyAnimTheme assigns animLayout, and setNightMode returns early while animLayout is
        // null, so this order is required for the night/day backgrounds to be applied here.
        applyAnimTheme();
        setNightMode(isNightMode);
    }

    /**
     * 初始化动画控件 + 设置夜间/日间背景
     */
    private void applyAnimTheme() {
        animLayout = (LinearLayout) mRootView.findViewById(R.id.animLayout);
        kchartAnim = (ImageAnim) mRootView.findViewById(R.id.kchartAnim);
        viceAnim = (ImageAnim) mRootView.findViewById(R.id.viceAnim);
        // A layout without these views skips all theming below; without kchartAnim the images are
        // left as inflated.
        if (animLayout == null) return;
        if (isNightMode) {
            if (isPortrait) animLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            else animLayout.setBackgroundResource(R.drawable.chart_kline_night);
        } else {
            if (isPortrait) animLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            else animLayout.setBackgroundResource(R.drawable.chart_kline_light);
        }
        if (kchartAnim == null) return;
        if (isNightMode) {
            kchartAnim.setImageSrc(R.mipmap.icon_anim_kchart_night);
            viceAnim.setImageSrc(R.mipmap.icon_anim_vice_night);
        } else {
            kchartAnim.setImageSrc(R.mipmap.icon_anim_kchart);
            viceAnim.setImageSrc(R.mipmap.icon_anim_vice);
        }
    }

    @Override
    public void initViewData() {
        // setPortrait builds tabTitles and the adapter first, then switchTab opens the page named
        // after the currently configured chart type.
        setPortrait(isPortrait);
        switchTab(ChartOptionsManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType()));
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // getArguments returns the bundle just passed to super, so values written by newInstance
        // are copied into fields immediately.
        uiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 2);
        isFirst = getArguments().getBoolean("isFirst");
    }

    /**
     * 初始化底部tab
     */
    private void setupTabList() {
        // Span count equals the number of titles, so every tab sits in one row; tabTitles must
        // already be set by setPortrait.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, tabTitles.length);
        // Only the list for the current orientation gets the new adapter; the other list keeps
        // whatever adapter it had.
        if (isPortrait) {
            if (tabsList != null) {
                tabsList.setLayoutManager(layoutManager);
                adapter = new DataAdapter(mContext);
                adapter.setNightMode(isNightMode);
                tabsList.setAdapter(adapter);
            }
        } else {
            if (tabsLandList != null) {
                tabsLandList.setLayoutManager(layoutManager);
                adapter = new DataAdapter(mContext);
                adapter.setNightMode(isNightMode);
                tabsLandList.setAdapter(adapter);
            }
        }
    }

    /**
     * 根据标签名切换图表
     *
     * @param title 标签名
     */
    private void switchTab(final String title) {
        // IndexSwitchRunnable is queued on the worker pool and not awaited, so the page switch
        // below runs on the calling thread without waiting for it.
        WorkerThreadPool.getInstance().execute(new IndexSwitchRunnable(this, title));

        // Detail data is cleared on every switch, including a switch to the detail page itself, so
        // that page starts empty until a tick refresh fills it.
        if (detailFragment != null) {
            detailFragment.clearData();//清除数据
        }

        // Titles are matched against localized strings: the time label opens the time page, the
        // detail label opens the detail page, and any other title is treated as a K-line period.
        if (title.equals(AppMain.getAppString(R.string.chart_type_time))) {
            if (panelView != null && isUserVisible)
                panelView.setVisibility(View.VISIBLE);
            currentTag = AppContances.TIME_PORT_PAGE;
            showTimePage();
        } else if (title.equals(AppMain.getAppString(R.string.chart_type_detail))) {
            if (panelView != null) panelView.setVisibility(View.GONE);
            currentTag = AppContances.DETAIL_PORT_PAGE;
            // The loading animation is hidden for the detail page; the other branches leave it as
            // it was.
            setAnimVisibility(false);
            showDetailPage();
        } else {
            if (panelView != null && isUserVisible)
                panelView.setVisibility(View.VISIBLE);
            currentTag = AppContances.KLINE_PORT_PAGE;
            showKLinePage();
            // Runs after showKLinePage, so the K-line page is already shown when the new period is
            // stored.
            setPeriodFromLabel(title);
        }
    }

    /**
     * 设置底部 动画层 是否显示
     *
     * @param visible 是否显示
     */
    private void setAnimVisibility(final boolean visible) {
        if (animLayout == null) return;
        // The change is posted with a 200 ms delay, so calls made close together take effect in
        // posting order after the delay.
        animLayout.postDelayed(new IndexVisibilityRunnable(this, visible), 200);
    }

    /**
     * 设置K线周期(标签名)
     *
     * @param label 标签名
     */
    private void setPeriodFromLabel(String label) {
        // Maps a label to an index into Periodicity.AvailablePeriodicities. For example, the day
        // label gives 7, and both 4-hour labels (plain and portrait form) give 6. A label matching
        // none keeps 0, the same slot as the 1-minute label.
        int osIndex = 0;
        if (label.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            osIndex = 0;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            osIndex = 1;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            osIndex = 2;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            osIndex = 3;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            osIndex = 4;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            osIndex = 5;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_4_hours)) || label.equals(AppMain.getAppString(R.string.chart_period_4_hours_port))) {
            osIndex = 6;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_day))) {
            osIndex = 7;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_week))) {
            osIndex = 8;
        } else if (label.equals(AppMain.getAppString(R.string.chart_period_month))) {
            osIndex = 9;
        }

        Periodicity periodicity = Periodicity.AvailablePeriodicities[osIndex];
        if (periodicity != null) {
            ChartConfig.getInstance().setChartPeriodicity(periodicity);
            // The period is stored and saved first, then the chart data manager is reset.
            ChartConfig.getInstance().saveChartPeriodicity();
            GTTKDataManager.getInstance().reset();
        }
    }

    /**
     * 刷新当前图表(时间线或者K线)
     */
    public void refreshCurrentFragment() {
        // Only the visible chart page is re-requested; the detail page is never refreshed here.
        if (timeFragment != null && timeFragment == currentFragment) {
            timeFragment.requestTimeData2();
        }
        if (kFragment != null && kFragment == currentFragment) {
            // Formula contents are reset before the new data request is issued.
            kFragment.resetFormulaContents();
            kFragment.requestData();
        }
    }

    /**
     * Portrait only: unfreezes the price bar and fills it from the cached tick for uiCode; with no
     * cached tick the bar keeps its old values.
     */
    private void refreshPriceBar() {
        if (priceBar != null && isPortrait) {
            priceBar.tickFrozen = false;
            DataItemDetail tick = DataManager.getInstance().getTickByCode(uiCode);
            if (tick != null) priceBar.setTickData(tick);
        }
    }

    /**
     * Incremental path: the visible detail page appends this tick, while refreshTickData replaces
     * all details. Nothing happens before the first showFragment, since currentFragment is still
     * null. "Digits_" must parse as an int or Integer.parseInt throws NumberFormatException.
     */
    public void pushTickData(DataItemDetail tickItem) {
        if (tickItem != null && currentFragment != null) {
            if (detailFragment != null && detailFragment == currentFragment) {
                detailFragment.appendDetail(tickItem);
            }
            if (kFragment != null) {
                kFragment.setDecimalPlaces(
                        Integer.parseInt(tickItem.getString("Digits_")));
            }
            if (timeFragment != null) {
                timeFragment.setPrecision(
                        Integer.parseInt(tickItem.getString("Digits_")));
            }
        }
    }

    /**
     * 刷新行情精度与综合信息
     */
    public void refreshTickData(DataItemDetail tickItem) {
        // Both chart pages get the new precision whether or not they are visible; only the visible
        // detail page gets its whole list replaced.
        if (tickItem != null && currentFragment != null) {
            if (kFragment != null) {
                kFragment.setDecimalPlaces(
                        Integer.parseInt(tickItem.getString("Digits_")));
            }
            if (timeFragment != null) {
                timeFragment.setPrecision(
                        Integer.parseInt(tickItem.getString("Digits_")));
            }
            if (detailFragment != null && detailFragment == currentFragment) {
                detailFragment.replaceAllDetails(tickItem);
            }
        }
    }

//====== PushMsgTabFragment ======

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, initViewData rebuilds the tabs and re-selects the page for the
        // configured chart type.
        if (!hidden) {
            //重新显示到最前端
            initViewData();
        }
    }

    public void showTimePage() {
        // currentTag was set by switchTab, so a page added earlier under that tag is reused;
        // otherwise a new one is created with the current product arguments.
        timeFragment = (ChartTimeFragment) mFragmentManager.findFragmentByTag(currentTag);
        if (null == timeFragment) {
            Logger.e("mUiCode ChartTimeFragment new ");
            timeFragment = new ChartTimeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", uiCode);
            bundle.putInt("zoneType", zoneType);
            timeFragment.setArguments(bundle);
        }
        // The time and detail pages refresh the price bar from the cache; the K-line page receives
        // the bar itself instead.
        refreshPriceBar();
        showFragment(timeFragment);
    }

    public void showDetailPage() {
        detailFragment = (ChartDetailFragment) mFragmentManager.findFragmentByTag(currentTag);
        if (null == detailFragment) {
            detailFragment = new ChartDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", uiCode);
            bundle.putInt("zoneType", zoneType);
            detailFragment.setArguments(bundle);
        }
        refreshPriceBar();
        showFragment(detailFragment);
    }

    public void showKLinePage() {
        kFragment = (ChartKFragment) mFragmentManager.findFragmentByTag(currentTag);
        if (null == kFragment) {
            Logger.e("mUiCode ChartKFragment new ");
            kFragment = new ChartKFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", uiCode);
            bundle.putInt("zoneType", zoneType);

            kFragment.setArguments(bundle);
        }
        // Handed over on every show, so a bar set after the page was created still reaches it.
        kFragment.setPriceBar(priceBar);
        showFragment(kFragment);
    }

//===== override methods ======

    @Override
    public void onProgressVisible(Boolean msg) {
        // A true value starts the delayed show of the animation and clears the time page's
        // isRequesting and the K-line page's loading flags; a false value only hides the
        // animation.
        Logger.e("ChartActivity4 onProgressVisible " + msg);
        setAnimVisibility(msg);
        if (timeFragment != null && msg)
            timeFragment.isRequesting = false;
        if (kFragment != null && msg)
            kFragment.loading = false;
    }

//=== public method

    public static synchronized ChartIndexFragment newInstance(int uiCode, int zoneType, boolean isFirst) {
        // The bundle keys match those read by the setArguments override, which copies them into
        // the fields at once.
        ChartIndexFragment fragment = new ChartIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", uiCode);
        bundle.putInt("zoneType", zoneType);
        bundle.putBoolean("isFirst", isFirst);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setUiCode(int uiCode, int zoneType) {
        this.uiCode = uiCode;
        this.zoneType = zoneType;

        // The cached tick for the new code updates precision before the children are switched to
        // the new product.
        DataItemDetail item = DataManager.getInstance().getTickByCode(uiCode);
        updateTick(item);

        if (timeFragment != null) {
            if (currentFragment == timeFragment) {
                // The flag is set only while the time page is visible, and before changeProduct,
                // so the page sees it during the product change.
                timeFragment.skipLoadOnShow = true;
            }
            timeFragment.changeProduct(uiCode, zoneType);
        }
        if (detailFragment != null) {
            // The detail page gets the new code and zone whether or not it is visible.
            detailFragment.setCodeAndZone(uiCode, zoneType);
        }
        if (kFragment != null) {
            // Mirrors the time page: the suppress flag is set before setUiCodeAndZone, and only
            // when the K-line page is current.
            if (currentFragment == kFragment) {
                //当前为k线界面才忽略一次请求
                kFragment.suppressRefresh = true;
            }
            kFragment.setUiCodeAndZone(uiCode, zoneType);
        }
    }

    public void updateTick(DataItemDetail detailItem) {
        // Detail precision changes only on the visible detail page; both chart pages always get
        // the new digits.
        if (detailFragment != null && detailFragment == currentFragment) {
            detailFragment.updatePrecision(detailItem);
        }
        if (kFragment != null) {
            kFragment.setDecimalPlaces(Integer.parseInt(detailItem.getString("Digits_")));
        }
        if (timeFragment != null) {
            timeFragment.setPrecision(Integer.parseInt(detailItem.getString("Digits_")));
        }
    }

    /**
     * 设置 横屏/竖屏  UI
     *
     * @param isPortrait 横屏 or 竖屏
     */
    public void setPortrait(boolean isPortrait) {
        // Uses klineLayoutView, animLayout, the tab lists and tabsDivider without null checks, so
        // initLayoutView must have run.
        this.isPortrait = isPortrait;

        if (isNightMode) {
            if (isPortrait) {
                klineLayoutView.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
                animLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            } else {
                animLayout.setBackgroundResource(R.drawable.chart_kline_night);
                klineLayoutView.setBackgroundResource(R.drawable.chart_kline_night);
            }
        } else {
            if (isPortrait) {
                klineLayoutView.setBackgroundColor(getResources().getColor(R.color.color_e));
                animLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            } else {
                animLayout.setBackgroundResource(R.drawable.chart_kline_light);
                klineLayoutView.setBackgroundResource(R.drawable.chart_kline_light);
            }
        }

        // Portrait reserves the last tab for the popup. The loop scans every title, including the
        // last; if none matches the current chart type, the last title becomes that period's name,
        // so the active period always has a tab. For example, with five titles and no match,
        // tabTitles[4] is replaced.
        if (isPortrait) {
            tabsList.setVisibility(View.VISIBLE);
            tabsLandList.setVisibility(View.GONE);
            tabsDivider.setVisibility(View.VISIBLE);
            tabTitles = ChartOptionsManager.getInstance().getPortPeriodNames();//标签
            selectedIndex = tabTitles.length - 1;

            boolean exist = false;
            for (int i = 0; i <= selectedIndex; i++) {
                //查找是否存在
                if (ChartConfig.getInstance().getChartType() == ChartOptionsManager.getInstance().periodValueOf(tabTitles[i])) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                tabTitles[selectedIndex] = ChartOptionsManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType());
            }
        } else {
            tabsList.setVisibility(View.GONE);
            tabsLandList.setVisibility(View.VISIBLE);
            tabsDivider.setVisibility(View.GONE);
            // Landscape hides the bottom divider, and the portrait branch does not show it again.
            bottomDivider.setVisibility(View.GONE);
            tabTitles = ChartOptionsManager.getInstance().getLandPeriodNames();//标签
        }

        // The adapter is rebuilt only after tabTitles is chosen, because its span count and item
        // count depend on it.
        setupTabList();
    }

    /**
     * 设置夜间模式
     *
     * @param isNightMode 是否为夜间模式
     */
    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        // Before the views exist only the flag is stored; initLayoutView calls this again once
        // they are found.
        if (animLayout == null || mContext == null)
            return;

        if (isNightMode) {
            if (isPortrait) {
                klineLayoutView.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
                animLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            } else {
                animLayout.setBackgroundResource(R.drawable.chart_kline_night);
                klineLayoutView.setBackgroundResource(R.drawable.chart_kline_night);
            }
            tabsList.setBackgroundResource(R.drawable.chart_tab_night);
            tabsLandList.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            tabsDivider.setBackgroundColor(getResources().getColor(R.color.color_night_line_bg));
        } else {
            if (isPortrait) {
                klineLayoutView.setBackgroundColor(getResources().getColor(R.color.color_e));
                animLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            } else {
                animLayout.setBackgroundResource(R.drawable.chart_kline_light);
                klineLayoutView.setBackgroundResource(R.drawable.chart_kline_light);
            }
            tabsList.setBackgroundResource(R.drawable.chart_tab_light);
            tabsLandList.setBackgroundColor(getResources().getColor(R.color.color_e));
            tabsDivider.setBackgroundColor(getResources().getColor(R.color.color_chart_line_bg));
        }

        // The adapter rebinds every tab so the new text colors take effect.
        if (adapter != null) {
            adapter.setNightMode(isNightMode);
        }
    }

    public void setPriceBar(ChartPriceBar2 priceBar) {
        // A K-line page that already exists gets the bar now; one created later gets it in
        // showKLinePage.
        this.priceBar = priceBar;
        if (kFragment != null) {
            kFragment.setPriceBar(priceBar);
        }
    }

    /**
     * One flag is mapped to a different field on each chart page, and only on the page now
     * visible.
     */
    public void setNotAutoScroll(boolean notAutoScroll) {
        if (currentFragment != null && currentFragment == timeFragment) {
            timeFragment.dataLoaded = notAutoScroll;
        }
        if (currentFragment != null && currentFragment == kFragment) {
            kFragment.isPaused = notAutoScroll;
        }
    }

    /**
     * 弹出周期选择弹窗
     */
    private void showMenuPopWindow() {
        // The popup is built once, anchored to the portrait tab list and seeded with the last
        // tab's title; later calls only update the selected title. Each call toggles it between
        // shown and hidden.
        if (menuPopWindow == null) {
            menuPopWindow = new ChartMenuPopWindow(getActivity(), tabsList, R.drawable.a_chartmenu_bg, tabTitles[selectedIndex], ChartOptionsManager.getInstance().getPeriodItems(), new IndexItemClickListener(this));
        } else {
            menuPopWindow.setSelectedTitle(tabTitles[selectedIndex]);
        }
        if (!menuPopWindow.hasShowing()) {
            menuPopWindow.showAsDropDownRight(tabsList);
        } else {
            menuPopWindow.hidden();
        }
    }

    /**
     * 根据title 切换标签
     *
     * @param title 标签名
     */
    public static void selectTab(ChartIndexFragment fragment, String title) {
        // Static entry point that reaches the private switchTab from outside the instance.
        fragment.switchTab(title);
    }

    public void showFragment(PushMsgTabFragment fragment) {
        // The child fragment manager is fetched lazily here if it is still null.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }

        mFragmentTransaction = mFragmentManager.beginTransaction();
        // A page is added only when no fragment holds currentTag and this one is not attached;
        // otherwise it is just shown. A failed add is logged, and the transaction still hides and
        // shows.
        if (mFragmentManager.findFragmentByTag(currentTag) == null && !fragment.isAdded()) {
            try {
                mFragmentTransaction.add(R.id.contentFragment, fragment, currentTag);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // The previous page is hidden before the new one is shown in the same transaction; when
        // both are the same page it ends up shown.
        if (currentFragment != null) {
            mFragmentTransaction.hide(currentFragment);
        }

        mFragmentTransaction.show(fragment);
        // Commits even after state has been saved, accepting that this change may be lost on
        // restore.
        mFragmentTransaction.commitAllowingStateLoss();

        // Updated right away, although the commit itself runs later on the main thread.
        currentFragment = fragment;
    }

    /**
     * Binds the enclosing fragment's tabTitles and reads its isPortrait and selectedIndex
     * directly, so it follows whatever setPortrait last set.
     */
    public class DataAdapter extends RecyclerView.Adapter {
        /** The enclosing ChartIndexFragment. */
        public final ChartIndexFragment fragment = ChartIndexFragment.this;
        public LayoutInflater inflater;
        public boolean nightMode;

        public DataAdapter(Activity activity) {
            this.inflater = LayoutInflater.from(activity);
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.list_item_chart_tab, parent, false);
            return new TabViewHolder(convertView);
        }

        public String getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if (position >= 0 && position < tabTitles.length) {
                return tabTitles[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return tabTitles != null ? tabTitles.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A holder without a title view is left unbound.
            TabViewHolder h = (TabViewHolder) holder;
            if (h.titleView == null) return;
            h.titleView.setText(getItem(position));
            // The position is stored on the view so onItemClick can read it back.
            h.titleView.setTag(position);
            // Both orientations use the same color pairs; only the night flag changes them.
            if (isPortrait) {
                if (nightMode) {
                    h.titleView.setColorValue(getResources().getColor(R.color.color_657081), getResources().getColor(R.color.color_e));
                } else {
                    h.titleView.setColorValue(getResources().getColor(R.color.color_c), ColorTheme.getInstance().themeColorB);
                }
            } else {
                if (nightMode) {
                    h.titleView.setColorValue(getResources().getColor(R.color.color_657081), getResources().getColor(R.color.color_e));
                } else {
                    h.titleView.setColorValue(getResources().getColor(R.color.color_c), ColorTheme.getInstance().themeColorB);
                }
            }

            // The drop-down arrow marks only the portrait popup tab.
            if (isPortrait && position == selectedIndex) {
                h.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_pro_arraw_down_light, 0);
            } else {
                h.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // A tab is shown selected and bold when its period value equals the configured chart
            // type, so highlighting follows ChartConfig rather than the last tab clicked.
            if (ChartConfig.getInstance().getChartType() == ChartOptionsManager.getInstance().periodValueOf(getItem(position))) {
                h.titleView.setSelected(true);
                h.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                h.lineView.setSelected(true);
            } else {
                h.titleView.setSelected(false);
                h.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                h.lineView.setSelected(false);
            }
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            /** The enclosing DataAdapter. */
            public final DataAdapter adapter = DataAdapter.this;
            public TintTextView titleView;
            public View lineView;

            public TabViewHolder(View itemView) {
                super(itemView);
                titleView = (TintTextView) itemView.findViewById(R.id.item_title);
                lineView = itemView.findViewById(R.id.item_line);

                // The listener holds this holder and its adapter, and tab clicks are handled in
                // onItemClick.
                titleView.setOnClickListener(new IndexTimeClickListener(this, DataAdapter.this));
            }

            public void onItemClick() {
                // Clicks do nothing offline, or when requestQuoteReconnect returns true.
                if (!NetworkMonitor.hasNetWork()) return;
                if (ReconnectManager.getInstance().requestQuoteReconnect()) return;
                int position = (int) titleView.getTag();
                // The portrait last tab toggles the period popup. Any other tab switches only when
                // its period differs from the current chart type. All rows are then rebound so the
                // selection styling is refreshed.
                if (isPortrait && position == selectedIndex) {
                    showMenuPopWindow();
                } else if (ChartConfig.getInstance().getChartType() != ChartOptionsManager.getInstance().periodValueOf(getItem(position))) {
                    selectTab(outerFragment(), getItem(position));
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Gives the inner holder the enclosing fragment for selectTab.
         */
        final ChartIndexFragment outerFragment() {
            return ChartIndexFragment.this;
        }
    }


    /** Returns the period tab titles. */
    public static String[] getTabTitles(ChartIndexFragment fragment) {
        return fragment.tabTitles;
    }

    /** Returns the index of the selected period tab. */
    public static int getSelectedIndex(ChartIndexFragment fragment) {
        return fragment.selectedIndex;
    }

    /** Returns the period tab adapter. */
    public static DataAdapter getAdapter(ChartIndexFragment fragment) {
        return fragment.adapter;
    }
}
