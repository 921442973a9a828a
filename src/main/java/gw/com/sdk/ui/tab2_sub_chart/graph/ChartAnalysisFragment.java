/*
 * Shows a paged, pull-to-refresh list of analysis articles for one quote, whose uiCode gives the
 * SubSymbolName sent with each request. onRefresh and onLoadMore go through loadPageWithFlag,
 * which marks loading and asks NewsService for curPage with a ChartAnalysisReqCallback built on
 * this fragment. The static helpers route replies into onResult or onError, which fill the adapter
 * and switch between list, empty, error and loading views. curPage advances only after a full
 * page. The first refresh waits until the fragment is both built and visible.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.ui.anim.ImageAnim;

import app.data2.DataManager;
import app.finance.api.NewsService;
import app.ui.chart.listeners.AnalysisVisibilityConsumer;
import app.ui.chart.listeners.ChartAnalysisClickListener;
import app.ui.chart.listeners.ChartAnalysisReqCallback;
import app.chart.dialog.ChartOptionsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 行情图表
 */
public class ChartAnalysisFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {

    /**
     * Page numbering starts at 1, and onRefresh always resets curPage to it.
     */
    public int firstPage = 1;
    public int curPage = firstPage;//下一页
    /**
     * A reply with fewer than 10 items is taken as the last page.
     */
    private static final int pageSize = 10;

    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;

    public int loadType = 1;//1刷新，2加载

    public ChartAnalysisAdapter adapter;
    public XRecyclerView listView;
    public View emptyLayout;
    public View errorLayout;
    public View contentLayout;

    public TextView emptyTitle;

    public ImageAnim animView;
    public TextView errorText;

    public int uiCode;
    public int zoneType;

    public boolean nightMode;

    /**
     * Set in setUserVisibleHint; initViewData checks it to start the first refresh when the
     * fragment is already visible.
     */
    public boolean userVisible = false;

    public boolean loading = false;

    /**
     * When set, the next result or error reply is thrown away and the flag is cleared; onRefresh
     * sets it while a load-more is still in flight.
     */
    private boolean dropPendingReply = false;

    public String subSymbolName = "";

    /**
     * True until the first refresh has been triggered; seeded from the isFirst argument.
     */
    public boolean firstLoad = true;


    /**
     * Static entry points that take the fragment explicitly, letting outside code clear loading
     * and deliver replies to the private onResult and onError.
     */
    public static boolean setLoadingFlag(ChartAnalysisFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static void handleFragmentResult(ChartAnalysisFragment fragment, DataItemResult result) {
        // Discards exactly one reply, whichever arrives first after the flag was set.
        if (fragment.dropPendingReply) {
            fragment.dropPendingReply = false;
            return;
        }
        fragment.onResult(result);
    }

    public static void handleFragmentError(ChartAnalysisFragment fragment, String errorCode) {
        if (fragment.dropPendingReply) {
            fragment.dropPendingReply = false;
            return;
        }
        fragment.onError(errorCode);
    }

    /**
     * The arguments travel in a Bundle so they survive the fragment being recreated; onCreate
     * reads them back.
     */
    public static synchronized ChartAnalysisFragment newInstance(int uiCode, int zoneType, boolean isFirst) {
        ChartAnalysisFragment fragment = new ChartAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("uiCode", uiCode);
        args.putInt("zoneType", zoneType);
        args.putBoolean("isFirst", isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_analysis;
    }

    @Override
    public void initLayoutView() {
        contentLayout = mRootView.findViewById(R.id.content_layout);
        listView = (XRecyclerView) mRootView.findViewById(R.id.list_view);
        emptyLayout = mRootView.findViewById(R.id.empty_title_layout);
        errorLayout = mRootView.findViewById(R.id.net_error_layout);
        mRootView.findViewById(R.id.net_error_btn).setOnClickListener(new ChartAnalysisClickListener(this));
        emptyTitle = (TextView) mRootView.findViewById(R.id.empty_title);
        animView = (ImageAnim) mRootView.findViewById(R.id.anim_view);
        errorText = (TextView) mRootView.findViewById(R.id.error_text);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //主题
        nightMode = ChartOptionsManager.initialized;

        // At this point the adapter does not exist yet, so setNightMode only themes the fragment's
        // own views; the adapter is built with the same flag right after.
        setNightMode(nightMode);

        // listView is already bound here, so a false loadMoreEnabled switches the footer off at
        // once.
        setLoadingOptions(this.loadMoreEnabled, this.pullRefreshEnabled);

        adapter = new ChartAnalysisAdapter(getActivity(), nightMode);
        listView.setAdapter(adapter);
    }

    @Override
    public void initViewData() {

        // The tick for uiCode supplies the SubSymbolName sent with each request; without a tick
        // the name stays empty.
        DataItemDetail detail = DataManager.getInstance().getTickByCode(uiCode);
        if (detail != null) {
            subSymbolName = detail.getString("SubSymbolName");
        }

        listView.setLoadingListener(this);

        listView.hideFooter();

        // Starts the first refresh only if the fragment became visible before its views existed;
        // otherwise setUserVisibleHint does it later.
        if (userVisible) {
            listView.setRefreshing(true);
            firstLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数
        if (getArguments() != null) {
            uiCode = getArguments().getInt("uiCode", 0);
            zoneType = getArguments().getInt("zoneType", 14);
            // firstLoad defaults to false when the key is missing.
            firstLoad = getArguments().getBoolean("isFirst");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once through the base class and returned again on later calls, so
        // the bound views and adapter are kept.
        if (this.mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }

        return this.mRootView;
    }

    @Override
    public void onLoadMore() {
        loadType = 2;
        Logger.e("onLoadMore mType = ");
        //取最后，判断是否获取了数据
        if (!NetworkMonitor.hasNetWork()) {
            // Without a network the failure goes to onError; with curPage past the first page this
            // only ends the footer and marks no more data.
            onError("");
            return;
        }

        DataItemDetail item = null;
        try {
            // Requests the next page only when the list has a last item; on an empty list
            // getItem(-1) returns null and nothing is sent.
            item = adapter.getItem(adapter.getItemCount()-1);
            if (item != null) {
                loadPageWithFlag(curPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Logger.e("onRefresh mType = ");
        // A load-more still in flight has its reply marked for dropping, so the refresh can start
        // at once instead of waiting.
        if (loading && loadType == 2) {
            dropPendingReply = true;
        }
        // Reset before the network check, so an offline refresh reaches onError on the first page
        // and shows the full error view.
        curPage = firstPage;

        loadType = 1;

        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onError("");
            return;
        }

        // Clears any earlier no-more state so paging can resume after the refresh.
        listView.resetNoMore(false);

        // While a refresh is in flight no second one starts; a pending load-more reply is dropped.
        // The flag is cleared only through setLoading.
        if (!loading || dropPendingReply) {
            loadPageWithFlag(curPage);
        }

        // When pull-to-refresh is disabled, it is switched off only here, after a refresh has run.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    /**
     * Within this class only this method sets loading to true, and only the static setLoadingFlag
     * changes it back.
     */
    private void loadPageWithFlag(int page){
        loading = true;
        requestPage(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.resetTimeZone();
    }

    @Override
    public void registerRxBus() {
        // Subscribes to the "8005" event carrying a Boolean, delivered on the main thread to an
        // AnalysisVisibilityConsumer built with this fragment.
        bindSubscription(EventBus.getInstance().toObservable("8005", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AnalysisVisibilityConsumer(this))
        );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // On becoming visible with a network, a shown error view triggers a retry through
        // onErrorClick. Then, on the first visit with views in place, the first refresh starts
        // once.
        if (userVisible) {
            //显示处理
            if (NetworkMonitor.hasNetWorkNoToast()) {
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    //错误显示
                    onErrorClick(errorLayout);
                }
            }

            if (listView != null && firstLoad) {
                listView.setRefreshing(true);
                firstLoad = false;
            }
        }
    }

    /**
     * A reply counts as a load-more only when the list already has rows and the request was not a
     * refresh; otherwise it replaces the list. The page counter moves on only after a full page:
     * after a refresh returning 10 items curPage goes from 1 to 2. If the next load-more returns
     * 4, they are appended, no-more is set and curPage stays at 2.
     */
    private void onResult(DataItemResult result) {

        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.appendData(result);

            listView.loadMoreComplete();

            if (result.getDataCount() < pageSize) {
                listView.setNoMore(true);
            }

            Logger.e("loadFinish onLoadMore end mType =  mCurPage = " + curPage);
        } else {
            adapter.replaceData(result);

            Logger.e("loadFinish onRefresh end mType = ");

            listView.refreshComplete();

            // An empty refresh shows the empty view instead of the list.
            if (adapter.getItemCount() < 1) {
                errorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);//设置为无数据
                listView.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

        }


        if (result.getDataCount() < pageSize) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            curPage++;
        }
    }

    /**
     * The branch depends on curPage, not loadType. While curPage is still the first page, the full
     * error view replaces the list; otherwise only the load-more footer stops and no further pages
     * are offered.
     */
    private void onError(String errorCode) {
        if (curPage == firstPage) {
            Logger.e("onFail onRefresh end mType = ");
            listView.refreshComplete();
            listView.setNoMore(false);

            errorLayout.setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
            Logger.e("onFail onLoadMore end mType =  mCurPage = " + curPage);
        }
    }

    /**
     * Does nothing without a network. Otherwise it hides the error, empty and list views, shows
     * the loading animation and starts the list's refresh.
     */
    public void onErrorClick(View v) {
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        if (listView != null) {
            errorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.hideFooter();
            listView.setRefreshing(true);
        }
    }


    /**
     * Only disables: a false loadMore turns off the footer at once, but true does not turn it back
     * on, and pullRefresh is applied in onRefresh rather than here.
     */
    public void setLoadingOptions(boolean loadMore, boolean pullRefresh) {
        this.loadMoreEnabled = loadMore;
        this.pullRefreshEnabled = pullRefresh;
        if (listView != null) {
            if (!this.loadMoreEnabled) {
                listView.setLoadingMoreEnabled(false);
                listView.hideFooter();
            }
        }
    }

    /**
     * Uses the fragment's views without null checks, so it must run after initLayoutView. The
     * adapter gets only the flag, so rows already bound keep their colours until rebound.
     */
    public void setNightMode(boolean night) {
        nightMode = night;

        if (adapter != null) {
            adapter.setNightMode(nightMode);
        }

        if (night) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));

            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_icon_chart_empty2_night, 0, 0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_e));

            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics_night);
            errorText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_default_wifiweek2_drak, 0, 0);
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));

            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_icon_chart_empty2, 0, 0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_b));

            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics);
            errorText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_default_wifiweek2, 0, 0);
        }
    }

    // 加载数据
    private void requestPage(int page) {
        // Each request builds its own NewsService and sends the current subSymbolName with the
        // page number; the callback is given this fragment.
        NewsService ds = new NewsService();

        ds.getAnalysisArticles(getActivity(), subSymbolName, page, new ChartAnalysisReqCallback(this));
    }

    /**
     * Switches the list to another quote by updating subSymbolName; an unknown code keeps the
     * previous name. Once the first load has happened, the list is hidden behind the loading
     * animation and refreshed right away. Before that, the pending first refresh will already use
     * the new name.
     */
    public void setUiCode(int newCode, int zoneType) {
        uiCode = newCode;
        this.zoneType = zoneType;

        DataItemDetail detail = DataManager.getInstance().getTickByCode(newCode);
        if (detail != null) {
            subSymbolName = detail.getString("SubSymbolName");
        }

        if (!firstLoad) {
            errorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            listView.setRefreshing(true);
        }
    }

    /**
     * Builds a two-item result in memory with the keys the adapter reads.
     */
    private DataItemResult createSampleData() {

        DataItemResult result = new DataItemResult();
        DataItemDetail detail = new DataItemDetail();
        detail.setIntValue("articleId", 12069471);
        detail.setStringValue("symbol", "现货黄金");
        detail.setIntValue("rtime", 1657010375);
        detail.setStringValue("summary", "0.7444附近形成了一个支撑的底部，将带来走势短期内的稳定");
        detail.setStringValue("title", "当日内：期待上涨");
        result.addItem(detail);

        detail = new DataItemDetail();
        detail.setIntValue("articleId", 12069472);
        detail.setStringValue("symbol", "现货黄金");
        detail.setIntValue("rtime", 1657010375);
        detail.setStringValue("summary", "在0.7444之上，看涨，目标价位为0.7475，然后为0.7495。");
        detail.setStringValue("title", "断线：看跌");
        result.addItem(detail);


        return result;
    }
}
