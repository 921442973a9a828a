/*
 * Holds the list, paging and empty/network-error states for withdrawal records over a date range.
 * onRefresh and onLoadMore make the same network checks and page bookkeeping as the other report
 * screens, then call noOp. handleResult replaces or appends WithDrawBean rows and tracks paging in
 * 10-row pages. There is no divider, posted runnable, totals bar or filter popup, and setDateRange
 * is the only public way to change the range.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import app.common.ValueUtils;
import app.ui.report.callback.WithDrawRecordRefreshListener;

import gw.com.sdk.net.beans.WithDrawBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.adapter.WithDrawRecordAdapter;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class WithDrawRecordFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {
    public XRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WithDrawRecordAdapter adapter;
    public NoMessageLayout emptyLayout;
    public Calendar calendar;
    public String TAG = "WithDrawRecordFragment";
    public int firstPage = 1;
    public int currentPage = firstPage;
    /**
     * 1 means refresh (replace), 2 load-more (append); handleResult branches on it.
     */
    public int loadType = 1;
    public String startDate = "";
    public String endDate = "";
    /**
     * Starts as the adapter's list; handleResult then repoints it at the latest page only.
     */
    public List<WithDrawBean.DataBean.RecordListBean> records = new ArrayList<>();
    public String today = "";

    /**
     * Rows come from getRecordList, and no totals are shown. It appends only when rows already
     * show and loadType is not 1. Example: a refresh with 0 rows shows the empty view; one with 10
     * rows replaces the list and moves currentPage from 1 to 2.
     */
    private void handleResult(WithDrawBean data) {

        records = data.getData().getRecordList();
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.addData(records);
            recyclerView.loadMoreComplete();
            if (records.size() < 10) {
                recyclerView.setNoMore(true);
            }
            Logger.i(TAG, "loadFinish onLoadMore end mCurPage = " + currentPage);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceData(records);
            recyclerView.refreshComplete();

            Logger.i(TAG, "currentLoadingType == 1 ");

            if (adapter.getItemCount() < 1) {
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
        // Fewer than 10 rows ends paging; exactly 10 keeps it open and advances the page.
        if (records.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            currentPage++;
        }
    }

    /**
     * No arguments are passed; the Bundle is empty.
     */
    public static WithDrawRecordFragment newInstance() {
        Bundle args = new Bundle();
        WithDrawRecordFragment fragment = new WithDrawRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void showNetworkError() {
        // getString needs an attached fragment; the retry button calls back through
        // WithDrawRecordRefreshListener.
        if (emptyLayout != null && isAdded()) {
            emptyLayout.setImageResource(R.mipmap.a_default_wifiweek2);
            emptyLayout.setEmptyTitle(getString(R.string.no_network_error3));
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtn(getString(R.string.no_network_btn), new WithDrawRecordRefreshListener(this));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    // No request is made for withdrawal records.
    private void noOp() {
    }

    /**
     * The button is hidden because an empty result offers nothing to retry.
     */
    private void showEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setImageResource(R.mipmap.a_icon_empty1_position);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtnVisibility(View.GONE);
            emptyLayout.setEmptyTitle(getString(R.string.home_trade_news_no_data));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // This hook only shows the network-error layout.
        showNetworkError();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void setupViews() {
        // The first load follows the refresh path, with its network checks and page reset.
        onRefresh();
    }

    @Override
    public void initLayoutView() {
        Logger.i(TAG, "initLayoutView");
        // Both dates default to today's formatted date.
        calendar = Calendar.getInstance();
        today = ValueUtils.formatDate(calendar.getTime());
        startDate = today;
        endDate = today;
    }

    @Override
    public void initViewData() {
        // Called only after onCreateView inflates mRootView, so findViewById has a root to search.
        recyclerView = mRootView.findViewById(R.id.xrHistoryContent);
        emptyLayout = mRootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WithDrawRecordAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up once; a re-created view reuses it with its dates
        // and list.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
            initLayoutView();
            initViewData();
        }
        return mRootView;
    }

    /**
     * There is no popup to dismiss; only the base class cleanup runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onLoadMore() {
        // loadType is set before the network check, so any later reply is appended.
        loadType = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            // handleError gets an empty message, so no toast is shown.
            handleError("");
            return;
        }
        noOp();
    }

    @Override
    public void onRefresh() {
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        Logger.i(TAG, "onRefresh");
        // Page 1 and loadType 1 are set before the toast-free check, so a failure there takes
        // handleError's first-page branch.
        currentPage = firstPage;
        loadType = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            handleError("");
            return;
        }
        // Re-enables load-more before the next request cycle.
        recyclerView.resetNoMore(false);
        noOp();
    }


    /**
     * The outcome depends on whether currentPage is still the first page: if so the refresh ends
     * and the empty view shows, otherwise paging stops. The calls shown pass "", so no toast is
     * shown.
     */
    private void handleError(String errMsg) {
        if (currentPage == firstPage) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);
            showEmptyView();
        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            Logger.i("onFail onLoadMore end mCurPage = " + currentPage);
        }
        if (isAdded() && !"".equals(errMsg)) {
            showToastPopWindow(errMsg);
        }
    }

    /**
     * The new range is stored and the list scrolls to the top before onRefresh.
     */
    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        recyclerView.scrollToPosition(0);
        onRefresh();
    }
}
