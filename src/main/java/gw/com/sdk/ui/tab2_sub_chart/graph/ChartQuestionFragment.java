/*
 * Shows a paged list of community question-and-answer entries for the current instrument, queried
 * by its symbol name. Refresh and load-more callbacks from the XRecyclerView go through
 * requestPage to requestData, which asks AccountPresenter for pages of 10. CommunityListCallback
 * returns results through dispatchResult to handleResult, which replaces or appends the data,
 * advances curPage and switches between the list, empty, network-error and loading views.
 * isRequesting is set when a request starts and can be changed from outside through setRequesting.
 * The first load is started by calling setRefreshing(true) on the list when the tab is visible,
 * guarded by isFirstLoad, and updateZone does the same for a new instrument.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab4_community.CommunityQuestionAdapter;

import app.presenter.AccountPresenter;
import app.data2.DataManager;
import app.ui.chart.listeners.QuestionClickListener;
import app.ui.chart.listeners.QuestionBtnClickListener;
import app.ui.chart.listeners.QuestionVisibilityConsumer;
import app.ui.chart.listeners.CommunityListCallback;
import app.chart.dialog.ChartOptionsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 图表界面-问答
 */
public class ChartQuestionFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {
    public CommunityQuestionAdapter adapter;
    public View contentLayout;
    public View emptyTitleLayout;
    public View netErrorLayout;
    public ImageAnim loadingAnim;
    public XRecyclerView recyclerView; // 列表
    public int uiCode;
    public int zoneType;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView errorText;
    public ImageView communityQuestionView;
    public boolean isNightMode;//是否是夜间模式

    /**
     * Passed to the adapter and written into the log lines.
     */
    public String dataType = "question_answers";
    public int firstPageIndex = 1;
    /**
     * Next page to request; it starts at firstPageIndex (1) and only grows after a full page of
     * 10, and showFailure compares it with firstPageIndex to choose between the first-load and
     * load-more failure cases.
     */
    public int curPage = firstPageIndex; // 当前页码
    public boolean pullRefreshEnabled = true; // 设置是否支持 下拉刷新
    public boolean loadMoreEnabled = true; // 设置是否支持 加载更多

    /**
     * 1 for a page load or pull refresh, 2 for load more; handleResult appends only when this is
     * not 1 and the list already holds items.
     */
    public int loadType = 1; //页面载入,下拉刷新,加载更多
    public boolean isVisibleToUser = false;//当前tab页是否被选中
    /**
     * Set by requestPage; onRefresh skips starting a request while it is true.
     */
    public boolean isRequesting = false;
    /**
     * Query key for requestData; stays empty, or keeps the previous instrument's name, when no
     * tick is found for uiCode.
     */
    public String symbolName = "";
    /**
     * True until the first load has been started; it starts from the arguments in onCreate.
     */
    public boolean isFirstLoad = true;

    /**
     * Static so that listener classes outside can change the flag; it returns the value it was
     * given.
     */
    public static boolean setRequesting(ChartQuestionFragment fragment, boolean isRequesting) {
        fragment.isRequesting = isRequesting;
        return isRequesting;
    }

    /**
     * 新建实例
     *
     * @param uiCode 品种代码
     */
    public static synchronized ChartQuestionFragment newInstance( int uiCode,int zoneType,boolean isFirst) {
        // Unlike ChartInfoFragment, the arguments are read in onCreate, so the fields keep their
        // defaults until then.
        ChartQuestionFragment fragment = new ChartQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", uiCode);
        bundle.putInt("zoneType", zoneType);
        bundle.putBoolean("isFirst",isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The flag is set before the request is sent, so an onRefresh arriving while it is pending
     * does not start a second one; onLoadMore does not check it.
     */
    private void requestPage(int pageNo) {
        isRequesting = true;
        requestData(pageNo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart4_community_item;
    }

    @Override
    public void initLayoutView() {
        contentLayout = mRootView.findViewById(R.id.content_layout);
        recyclerView = (XRecyclerView) mRootView.findViewById(R.id.list_view);
        emptyTitleLayout = mRootView.findViewById(R.id.empty_title_layout);
        netErrorLayout = mRootView.findViewById(R.id.net_error_layout);
        mRootView.findViewById(R.id.net_error_btn).setOnClickListener(new QuestionClickListener(this));

        emptyTitle = (TextView) mRootView.findViewById(R.id.empty_title);
        emptySubtitle = (TextView) mRootView.findViewById(R.id.empty_subtitle);

        loadingAnim = (ImageAnim) mRootView.findViewById(R.id.anim_view);
        errorText = (TextView) mRootView.findViewById(R.id.error_text);
        communityQuestionView = (ImageView) mRootView.findViewById(R.id.community_question_view);
        communityQuestionView.setVisibility(View.VISIBLE);
        communityQuestionView.setOnClickListener(new QuestionBtnClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Applied now that recyclerView is bound; with both flags true by default this changes
        // nothing.
        setListEnabled(loadMoreEnabled, pullRefreshEnabled);
    }

    @Override
    public void initViewData() {
        //读取夜间模式
        isNightMode = ChartOptionsManager.initialized;
        setNightMode(isNightMode);

        // The symbol name is looked up from the tick data before any request, because requestData
        // queries by name rather than by uiCode.
        DataItemDetail item = DataManager.getInstance().getTickByCode(uiCode);
        if (item != null) {
            symbolName = item.getString("SymbolNameGB");
        }
        // The adapter is created with the current night mode, since the setNightMode call above
        // ran while adapter was still null.
        adapter = new CommunityQuestionAdapter(getActivity(), dataType, isNightMode);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();

        if (isVisibleToUser) {
            // The tab was already visible when the views were built, so the load starts here and
            // isFirstLoad is cleared to keep setUserVisibleHint from starting it again.
            recyclerView.setRefreshing(true);//做选中刷新
            isFirstLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: uiCode 0, zoneType 0 and isFirstLoad
        // true.
        if (getArguments() != null) {
            uiCode = getArguments().getInt("uiCode", 0);
            zoneType = getArguments().getInt("zoneType", 14);
            isFirstLoad = getArguments().getBoolean("isFirst");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls super only when no root view exists yet, so an existing root view and its list
        // state are returned as they are.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            recyclerView.resetTimeZone();
        }
    }

    @Override
    public void onLoadMore() {
        // loadType is set before the network check; showFailure branches on curPage, not on
        // loadType.
        loadType = 2;
        Logger.e("onLoadMore mType = " + dataType);

        if (!NetworkMonitor.hasNetWork()) {
            showFailure("");
            return;
        }

        // A request goes out only when the last adapter item is non-null; any exception from the
        // lookup is caught and printed, and then no page is requested.
        try {
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                requestPage(curPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Logger.e("onRefresh mType = " + dataType);

        // The page is reset before the network check, so a failure here takes the first-page
        // branch in showFailure and shows the network-error layout.
        curPage = firstPageIndex;
        loadType = 1;

        if (!NetworkMonitor.hasNetWorkNoToast()) {
            showFailure("");
            return;
        }

        recyclerView.resetNoMore(false);

        // A refresh during a pending request only resets the list state; the pending result is
        // still handled in handleResult with loadType 1.
        if (!isRequesting) {
            requestPage(curPage);
        }

        // Once a refresh has run, turning pullRefreshEnabled off also turns off pull refresh on
        // the list.
        if (!pullRefreshEnabled) {
            recyclerView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.resetTimeZone();
    }

    @Override
    public void registerRxBus() {
        // Boolean events on the "8005" key are moved to the main thread and handed to
        // QuestionVisibilityConsumer, which is given this fragment.
        bindSubscription(EventBus.getInstance().toObservable("8005", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuestionVisibilityConsumer(this)));
    }

    //当前tab页被选中时，请求页面数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        //fragment已创建好并且第一次可见
           if (isVisibleToUser) {
               // When the network is back and the error layout is still showing, showLoading
               // switches to the loading view and calls setRefreshing(true).
               if (NetworkMonitor.hasNetWorkNoToast()) {
                   if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                       showLoading(netErrorLayout);
                   }
               }
               // recyclerView is null until initLayoutView has run; in that case initViewData
               // starts the first load instead, from isVisibleToUser.
               if (recyclerView != null) {
                   if (isFirstLoad) {
                       recyclerView.setRefreshing(true);//做选中刷新
                       isFirstLoad = false;
                   }
               }
           }

    }


    /**
     * Both flags are stored even when the list is not bound yet; only a disabled load more is
     * applied here, and pullRefreshEnabled is applied in onRefresh.
     */
    public void setListEnabled(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        if (recyclerView == null) {
            return;
        }
        //设置是否支持加载更多
        if (!this.loadMoreEnabled) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.hideFooter();
        }
    }

    /**
     * 请求社区问答数据
     */
    private void requestData(int pageNo) {
        AccountPresenter accountPresenter = new AccountPresenter();
        // The page size of 10 must match the threshold of 10 in handleResult, which treats a
        // shorter page as the last one.
        accountPresenter.loadChosenQuestions(getActivity(), symbolName, pageNo, 10, new CommunityListCallback(this));
    }


    /**
     * Static entry point that lets the callback class reach the private handleResult.
     */
    public static void dispatchResult(ChartQuestionFragment fragment, final DataItemResult model) {
        fragment.handleResult(model);
    }

    // 对于返回数据进行封装
    private void handleResult(final DataItemResult model) {
        // Appends only for load more onto a non-empty list; a refresh, or any result arriving
        // while the list is empty, replaces the data and picks the empty or list view.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.appendData(model);
            recyclerView.loadMoreComplete();
            //判断是否是最后一页数据
            if (model.getDataCount() < 10) {
                recyclerView.setNoMore(true);
            }
            Logger.e("loadFinish onLoadMore end mType = " + dataType + " mCurPage = " + curPage);
        } else {
            adapter.replaceData(model);
            Logger.e("loadFinish onRefresh end mType = " + dataType);
            recyclerView.refreshComplete();

            if (adapter.getItemCount() < 1) {
                netErrorLayout.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.GONE);
                emptyTitleLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                netErrorLayout.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.GONE);
                emptyTitleLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Example: page 1 returns 10 items, so noMore is false and curPage becomes 2; page 2 then
        // returns 4 items, so they are appended, noMore is set and curPage stays 2.
        if (model.getDataCount() < 10) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            curPage++;
        }
    }


    private void showFailure(String message) {
        //进入页面时
        if (curPage == firstPageIndex) {
            Logger.e("onFail onRefresh end mType = " + dataType);
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);

            netErrorLayout.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.GONE);
            emptyTitleLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            Logger.e("onFail onLoadMore end mType = " + dataType + " mCurPage = " + curPage);
        }
    }


    public void showLoading(View mEmptyLayout) {
        // Without a network this does nothing and leaves the current layout as it is.
        if (!NetworkMonitor.hasNetWork()) return;
        if (recyclerView != null) {
            netErrorLayout.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.VISIBLE);
            emptyTitleLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.hideFooter();
            recyclerView.setRefreshing(true);
        }
    }


    /**
     * Can run before the adapter exists, as it does in initViewData; the colors touch bound views,
     * so initLayoutView must have run.
     */
    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        if (adapter != null) {
            adapter.setNightMode(isNightMode);
        }
        if (isNightMode) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.a_icon_chart_empty2_night,0,0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_e));
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_657081));

            loadingAnim.setImageSrc(R.mipmap.icon_anim_community_chart_night);
            errorText.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.a_default_wifiweek2_drak,0,0);
        } else {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            emptyTitle.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.a_icon_chart_empty2,0,0);
            emptyTitle.setTextColor(getResources().getColor(R.color.color_b));
            emptySubtitle.setTextColor(getResources().getColor(R.color.color_c));

            loadingAnim.setImageSrc(R.mipmap.icon_anim_community_chart);
            errorText.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.a_default_wifiweek2,0,0);
        }
    }

    /**
     * 切换品种
     */
    public void updateZone(int uiCode, int zoneType) {
        this.uiCode = uiCode;
        this.zoneType = zoneType;
        // The symbol name is refreshed first, because the reload started below queries by name.
        DataItemDetail item = DataManager.getInstance().getTickByCode(uiCode);
        if (item != null) {
            symbolName = item.getString("SymbolNameGB");
        }
        // Before the first load nothing is started here, since the first visible load will already
        // use the new uiCode and symbolName.
        if (!isFirstLoad){
            netErrorLayout.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.VISIBLE);
            emptyTitleLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            recyclerView.setRefreshing(true);
        }
    }
}
