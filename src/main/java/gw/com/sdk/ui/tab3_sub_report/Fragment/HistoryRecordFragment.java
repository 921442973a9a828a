/*
 * Shows a paged trade history report with a date range and filters, loaded through the presenter's
 * queryTradeRecord. The root view is built once in onCreateView, where initLayoutView sets both
 * dates to today and initViewData builds the list and adapter. setupViews runs onRefresh, which
 * restarts from page 1, and scrolling to the bottom runs onLoadMore. A loaded page goes to
 * renderData, which also writes the total volume into the host HistoryActivity, and a failure goes
 * to onRequestFail. A page with fewer than 10 rows is treated as the last one, and static methods
 * give outside code access to the filters and the private view methods.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import app.common.ValueUtils;
import app.ui.report.callback.HistoryRecordCallback;
import app.ui.report.callback.HistoryRecordFilterListener;
import app.ui.report.callback.HistoryRecordRefreshListener;
import app.ui.report.callback.HistoryRecordRunnable;

import gw.com.sdk.net.beans.HistoryBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import gw.com.sdk.ui.tab3_sub_report.adapter.HistoryAdapter;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * Description 报告历史
 */

public class HistoryRecordFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {

    public String TAG = "HistoryRecordFragment";
    /**
     * Pages here start at 1, and onRequestFail compares curPage with this value to tell a
     * first-page failure from a load-more failure.
     */
    public int initialPage =1;
    public int curPage =initialPage ; // 当前页面

    /**
     * renderData appends only when this is not 1 and the adapter already has items.
     */
    public int loadType =1; //type ： 1/刷新， 2/加载更多

    /////////////////////////////////////////////////////////////////////////
    // 筛选
    /////////////////////////////////////////////////////////////////////////

    public RecordFilterPopView filterPopView;
    /** 筛选的四个 UI **/
    public String filterStartDate ="";
    public String filterEndDate ="";
    public String orderType = "";
    public String symbol = "";
    public String direction = "";

    /**
     * Both dates start as today's formatted date from initLayoutView and change through
     * setDateRange or the static setters.
     */
    public String startDate = "";
    public String endDate = "";
    public String searchKeyword = "";

    ///////////////////////////////////////////////////////////////////////////
    // 引用
    ///////////////////////////////////////////////////////////////////////////
    public XRecyclerView recyclerView;
    public NoMessageLayout emptyView;

    public static HistoryRecordFragment newInstance() {
        Bundle args = new Bundle();
        HistoryRecordFragment fragment = new HistoryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryAdapter adapter;
    public LinearLayoutManager layoutManager;
    public List<HistoryBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    public Calendar calendar;
    /**
     * Filled with ValueUtils.formatDate on the current time, so the first query covers a single
     * day.
     */
    public String today =""; // 显示当天的历史单


    @Override
    public void loadData() {
        // Shows the no-network page, which also hides the list until a later refresh succeeds.
        showNoNetwork();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }


    @Override
    public void setupViews() {
        // A load starts here without any user action, so the first request uses today's range and
        // empty filters.
        onRefresh();
    }

    /**
     * 初始化筛选弹窗
     **/
    public void initPopView() {
        // Built only on first use through showFilterPopView, and dropped in onDestroyView so it is
        // rebuilt later.
        filterPopView = new RecordFilterPopView(getActivity(), 1);
        filterPopView.setFilterListener(new HistoryRecordFilterListener(this));

    }

    @Override
    public void initLayoutView() {
        // 设置初始加载时间
        calendar = Calendar.getInstance();
        today = ValueUtils.formatDate(calendar.getTime());
        // Both ends of the range get the same day, so the default query covers a single day.
        endDate = startDate = today;
    }

    private void showNoNetwork() {
        // 无网络页面
        if (emptyView != null && isAdded()) {
            emptyView.setImageResource(R.mipmap.a_default_wifiweek2);
            emptyView.setEmptyTitle(getString(R.string.no_network_error3));
            emptyView.setVisibility(View.VISIBLE);

            // The retry button gets a listener built with this fragment.
            emptyView.setBtn(getString(R.string.no_network_btn), new HistoryRecordRefreshListener(this));

        }
        // The list itself is hidden here, unlike the quote page, which hides only its product
        // header.
        if (recyclerView!=null)
            recyclerView.setVisibility(View.GONE);

    }

    @Override
    public void initViewData() {
        //初始化view
        recyclerView = mRootView.findViewById(R.id.xrHistoryContent);
        emptyView = mRootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        MyDividerItemDecoration decoration = new MyDividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.custom_divider_5));
        recyclerView.addItemDecoration(decoration);

        adapter = new HistoryAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
        // The runnable is posted to the list's message queue, so it runs after the current setup
        // work.
        recyclerView.post(new HistoryRecordRunnable(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up once; a re-created view reuses it with its dates
        // and list.
        if (null == mRootView) {
            // Inflated with a null parent, so root layout params from the XML are not applied
            // against the container.
            mRootView = inflater.inflate(getLayoutId(), null);
            initLayoutView();
            initViewData();
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is dismissed and dropped, while mRootView is kept and reused by onCreateView.
        if (filterPopView != null) {
            filterPopView.dismiss();
            filterPopView = null;
        }
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            //無網路提示
            onRequestFail("");
            return;
        }
        loadType=2;

        requestData();
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        if (!NetworkMonitor.hasNetWork()) {
            showNoNetwork();
            return;
        }

        Logger.i(TAG, "onRefresh");
        curPage =initialPage; //刷新后页面数重置
        loadType=1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            //無網路提示
            onRequestFail("");
            return;
        }
        recyclerView.resetNoMore(false); //重置为有更多页面
        requestData();
    }

    /**
     * 接口请求
     *  增加页数是在请求成功后做
     */
    private void requestData() {
        // Every filter field and both date ranges are sent on each request, so a filter change
        // takes effect on the next refresh or page load.
        presenter.queryTradeRecord(curPage, filterStartDate, filterEndDate, orderType, symbol, startDate, endDate, searchKeyword,

                new HistoryRecordCallback(this));

    }


    /**
     * 成功之后渲染数据
     **/
    private void renderData(HistoryBean bean) {
        dataList = bean.getData().getData();
        // A load-more on an empty adapter falls through to replace, so the first page always goes
        // through the else branch.
        if (adapter.getItemCount() > 0 && loadType !=1) {
            adapter.addData(dataList);
            recyclerView.loadMoreComplete();

            // A returned page shorter than 10 rows closes paging right after the append.
            if (dataList.size() < 10) { // 判断返回数据是否小于一页
                //用作判断什么时候滑动到底部不再请求
                recyclerView.setNoMore(true);
            }
            Logger.i(TAG, "loadFinish onLoadMore end mCurPage = " + curPage);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceData(dataList);
            recyclerView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                showEmptyView();
                ((HistoryActivity)getActivity()).totalLayout.setVisibility(View.GONE);
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                ((HistoryActivity)getActivity()).totalLayout.setVisibility(View.VISIBLE);
                ((HistoryActivity)getActivity()).nameView.setVisibility(View.VISIBLE);

                // The label, the total volume and the unit are joined, and the bold span then runs
                // from offset 7 to the end of this text.
                String total = getResources().getString(R.string.trade_all_lot)+bean.getData().getTotalVolume() +getResources().getString(R.string.order_trade_lot_unit);
                SpannableString spannableString = new SpannableString(total);
                StyleSpan spanStyle = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(spanStyle,7,total.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((HistoryActivity)getActivity()).nameView.setText(spannableString);
            }

        }

        // 增加页数
        if (dataList.size() < 10) { // 判断返回数据是否小于一页
            //用作判断什么时候滑动到底部不再请求
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        }
        else{

            recyclerView.setNoMore(false);
            curPage++;
        }
    }

    private void onRequestFail(String msg) {
        // Still on page 1 means a refresh failed, so the empty placeholder replaces the list and
        // paging is left open.
        if (curPage == initialPage) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false); //重置为有更多页面
            showEmptyView();
        }
        else {
            recyclerView.loadMoreComplete();
            // A failed later page closes paging, and curPage stays where it was.
            recyclerView.setNoMore(true);
            Logger.i( "onFail onLoadMore end mCurPage = " + curPage);
        }
        if (isAdded()) {
            // An empty message, which the network checks pass, shows no toast.
            if (!"".equals(msg)) {
                showToastPopWindow(msg);
            }
        }
    }

    /**
     * 设置日期范围并刷新
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate =startDate;
        this.endDate =endDate;
        // The list jumps to the top before onRefresh resets the page to 1 and loads the new range.
        recyclerView.scrollToPosition(0);
        onRefresh();
    }



    ///////////////////////////////////////////////////////////////////////////
    // Util
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 显示筛选PW
     */
    public void showFilterPopView(View view) {
        if(filterPopView == null
        ) {
            this
            .initPopView();
        }

        // A popup that is already open is not shown again.
        if(!filterPopView.isShowing())
        {
            filterPopView.show();
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            // The list is hidden whenever this placeholder shows; renderData makes it visible
            // again when rows arrive.
            emptyView.setImageResource(R.mipmap.a_icon_empty1_position);
            emptyView.setEmptyTitle(getString(R.string.home_trade_news_no_data));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }

        if (recyclerView!=null)
            recyclerView.setVisibility(View.GONE);

    }


    /** Returns the log tag. */
    public static String getLogTag(HistoryRecordFragment fragment) {
        return fragment.TAG;
    }

    /** Sets the start date of the query. */
    public static void setStartDate(HistoryRecordFragment fragment, String startDate) {
        // Unlike setDateRange, this only stores the value, and a refresh is needed before the new
        // range is queried.
        fragment.startDate = startDate;
    }

    /** Sets the end date of the query. */
    public static void setEndDate(HistoryRecordFragment fragment, String endDate) {
        fragment.endDate = endDate;
    }

    /** Sets the symbol filtered on. */
    public static void setSymbol(HistoryRecordFragment fragment, String symbol) {
        // Stored only; the next refresh or page load sends it through requestData.
        fragment.symbol = symbol;
    }

    /** Sets the keyword filtered on. */
    public static void setSearchKeyword(HistoryRecordFragment fragment, String keyword) {
        fragment.searchKeyword = keyword;
    }

    /** Shows a loaded page. */
    public static void renderData(HistoryRecordFragment fragment, HistoryBean bean) {
        fragment.renderData(bean);
    }

    /** Shows the empty view. */
    public static void showEmptyView(HistoryRecordFragment fragment) {
        fragment.showEmptyView();
    }

    /** Shows the no-network view. */
    public static void showNoNetworkView(HistoryRecordFragment fragment) {
        fragment.showNoNetwork();
    }
}
