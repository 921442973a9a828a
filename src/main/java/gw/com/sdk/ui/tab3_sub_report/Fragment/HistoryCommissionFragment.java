/*
 * Lists commission records page by page. Each request sends a status, business type, type, channel
 * and date-range filter to presenter.queryEntrustRecord with a HistoryCommissionCallback.
 * onRefresh resets paging to the first page and onLoadMore continues from curPage. handleData
 * replaces or appends rows and advances curPage when a page holds 10 or more entries. Static
 * helpers let outside classes that hold the fragment deliver responses, switch between the empty
 * and network-error pages, and set the business-type, channel and status filters. There is no
 * totals bar; this fragment only toggles its own list and empty layout.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.net.beans.HistoryCssBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.adapter.HistoryCommissionAdapter;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordCssFilterPopView;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import app.common.ValueUtils;
import app.ui.report.callback.HistoryCommissionCallback;
import app.ui.report.callback.HistoryCommissionFilterListener;
import app.ui.report.callback.HistoryCommissionRefreshListener;
import app.ui.report.callback.HistoryCommissionRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 出入金明细 佣金
 */
public class HistoryCommissionFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {

    public XRecyclerView recyclerView;
    public HistoryCommissionAdapter adapter;
    public LinearLayoutManager layoutManager;
    public String TAG = HistoryCommissionFragment.class.getSimpleName();
    public int firstPage = 1;//第一页
    public int curPage = firstPage;//当前页码
    public int loadingType = 1;//加载类型 1-刷新 2-加载更多
    public String statusFilter = "";//佣金状态过滤
    public String bizType = "";//佣金类型过滤
    /**
     * Sent to the server as the type argument of queryEntrustRecord.
     */
    public String typeFilter = "";
    public String subFilter = "";
    public String startDate = "";//开始时间
    public String endDate = "";//结束时间
    public String channelFilter = "";//渠道过滤
    /**
     * Reassigned to each response's list in handleData, so after the first load it holds the
     * latest page rather than the list given to the adapter.
     */
    public List<HistoryCssBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    public String currentDate = "";
    public Calendar calendar;
    public NoMessageLayout noMessageLayout;
    /**
     * Created on the first onFilterClick and released in onDestroyView.
     */
    public RecordCssFilterPopView filterPopView;

    public static HistoryCommissionFragment newInstance() {
        Bundle args = new Bundle();
        HistoryCommissionFragment fragment = new HistoryCommissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Base-class loading hook that shows the network-error page. There is no attachment guard
     * here, but showNetworkError checks isAdded before reading resources.
     */
    @Override
    public void loadData() {
        showNetworkError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    /**
     * Calls onRefresh with no attachment check. When the network check passes, recyclerView is
     * used there, so the view must already be built.
     */
    @Override
    public void setupViews() {
        onRefresh();
    }

    public void initFilterPopView() {
        filterPopView = new RecordCssFilterPopView(getActivity(), 1);
        // The listener is given this fragment, so filter choices can be applied to it through the
        // static setters.
        filterPopView.setFilterListener(new HistoryCommissionFilterListener(this));
    }

    @Override
    public void initLayoutView() {
        calendar = Calendar.getInstance();
        currentDate = ValueUtils.formatDate(calendar.getTime());
        startDate = currentDate;
        endDate = currentDate;
    }

    @Override
    public void initViewData() {
        recyclerView = (XRecyclerView) mRootView.findViewById(R.id.xrHistoryContent);
        noMessageLayout = mRootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItemDecoration dividerItem = new MyDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_5));
        recyclerView.addItemDecoration(dividerItem);
        adapter = new HistoryCommissionAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
        // View.post runs the runnable on the UI thread after initViewData has returned.
        recyclerView.post(new HistoryCommissionRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
            initLayoutView();
            initViewData();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing and clearing the pop view here keeps it from outliving the view. It is
        // rebuilt on the next filter tap.
        if (filterPopView != null) {
            filterPopView.dismiss();
            filterPopView = null;
        }
    }

    @Override
    public void onLoadMore() {
        loadingType = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFailed("");
            return;
        }
        requestData();
    }

    @Override
    public void onRefresh() {
        // This check returns before curPage and loadingType are reset, so the earlier paging state
        // survives a refresh that fails here.
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        Logger.i(TAG, "onRefresh");
        curPage = firstPage;
        loadingType = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFailed("");
            return;
        }
        recyclerView.resetNoMore(false);
        requestData();
    }

    private void requestData() {
        // The argument order (page, status, business type, type, start, end, channel) must match
        // queryEntrustRecord's parameters, since several are plain Strings and a swap would still
        // compile.
        presenter.queryEntrustRecord(curPage, statusFilter, bizType, typeFilter, startDate, endDate, channelFilter, new HistoryCommissionCallback(this));
    }

    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * Shows the no-data image and title with the button hidden, and hides the list.
     */
    private void showEmptyView() {
        if (noMessageLayout != null) {
            noMessageLayout.setEmptyTitle(getString(R.string.home_trade_news_no_data));
            noMessageLayout.setImageResource(R.mipmap.a_icon_empty1_position);
            noMessageLayout.setVisibility(View.VISIBLE);
            noMessageLayout.setBtnVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads resources only while attached; the list is hidden in every case. The button is wired
     * to HistoryCommissionRefreshListener to retry.
     */
    private void showNetworkError() {
        if (noMessageLayout != null) {
            if (isAdded()) {
                noMessageLayout.setImageResource(R.mipmap.a_default_wifiweek2);
                noMessageLayout.setEmptyTitle(getString(R.string.no_network_error3));
                noMessageLayout.setVisibility(View.VISIBLE);
                noMessageLayout.setBtn(getString(R.string.no_network_btn), new HistoryCommissionRefreshListener(this));
            }
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses by curPage. At page 1 the refresh ends and the empty view shows. On later pages
     * load-more ends and is switched off. The toast is skipped for an empty message or when
     * detached.
     */
    private void onLoadFailed(String exception) {
        if (curPage == firstPage) {
            recyclerView.refreshComplete();//刷新完成
            recyclerView.setNoMore(false);
            showEmptyView();
        } else {
            recyclerView.loadMoreComplete();//加载更多完成
            recyclerView.setNoMore(true);
            Logger.i("onFail onLoadMore end mCurPage = " + curPage);
        }
        if (isAdded() && !"".equals(exception))
            showToastPopWindow(exception);
    }

    /**
     * Builds the pop view lazily and avoids showing it a second time while it is open.
     */
    public void onFilterClick(View view) {
        if (filterPopView == null) {
            initFilterPopView();
        }
        if (!filterPopView.isShowing()) {
            filterPopView.show();
        }
    }

    /**
     * If a load-more returns while the adapter is empty, the new rows replace rather than append,
     * because the first condition needs existing rows. Example: a refresh returns 12 rows, so they
     * replace the list and curPage goes from 1 to 2. A load-more then returns 10 rows, so they are
     * appended and curPage becomes 3. The response list must not be null.
     */
    private void handleData(HistoryCssBean bean) {
        dataList = bean.getData().getData();
        if (adapter.getItemCount() > 0 && loadingType != 1) {
            adapter.addData(dataList);//1.更新视图、动画页面属性
            recyclerView.loadMoreComplete();//加载更多完成
            if (dataList.size() < 10) {//2.判断下次是否还可加载数据
                recyclerView.setNoMore(true);
            }
            Logger.i(TAG, "loadFinish onLoadMore end mCurPage = " + curPage);
        } else {//刷新当前页面
            recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceData(dataList);//1.初始化和更新视图、动画页面属性
            recyclerView.refreshComplete();//刷新完成
            Logger.i(TAG, "currentLoadingType == 1 ");
            if (adapter.getItemCount() < 1) {//2.判断是否存在数据
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noMessageLayout.setVisibility(View.GONE);
            }
        }
        // A page under 10 rows ends paging. Only a page of 10 or more moves curPage forward for
        // the next load-more.
        if (dataList.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            curPage++;
        }
    }

    /**
     * Static entry point that passes a response to the private handleData.
     */
    public static void onDataLoaded(HistoryCommissionFragment fragment, HistoryCssBean bean) {
        fragment.handleData(bean);
    }

    public static void showEmptyView(HistoryCommissionFragment fragment) {
        fragment.showEmptyView();
    }

    public static void showNetworkError(HistoryCommissionFragment fragment) {
        fragment.showNetworkError();
    }

    /**
     * Each static setter stores one filter and returns the value it stored. The new value is used
     * by the next request, which onRefresh or onLoadMore starts.
     */
    public static String setBizType(HistoryCommissionFragment fragment, String type) {
        fragment.bizType  = type;
        return type;
    }

    public static String setChannelFilter(HistoryCommissionFragment fragment, String channel) {
        fragment.channelFilter = channel;
        return channel;
    }

    public static String setStatusFilter(HistoryCommissionFragment fragment, String status) {
        fragment.statusFilter = status;
        return status;
    }

    /**
     * Exposes TAG so outside classes can log under the fragment's name.
     */
    public static String getLogTag(HistoryCommissionFragment fragment) {
        return fragment.TAG;
    }
}
