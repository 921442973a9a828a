/*
 * Shows a paged list of deposit records in an XRecyclerView with pull-to-refresh and load-more,
 * limited by a start and end date that both default to today's formatted date. onCreateView
 * inflates the layout once and runs initLayoutView, then initViewData. initViewData binds the
 * adapter to recordList and turns on the refresh indicator. onRefresh and onLoadMore record the
 * loading type and check connectivity. With a connection they go on to loadData; without one they
 * go to onLoadFailed. setDateRange replaces the range and restarts from the first page.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.net.beans.DepositBean;
import gw.com.sdk.ui.tab3_sub_report.adapter.DepositRecordAdapter;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;

import app.common.ValueUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 充值历史记录Fragment
 */
public class DepositRecordFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {

    public XRecyclerView recyclerView;
    public DepositRecordAdapter adapter;
    public LinearLayoutManager layoutManager;
    public String TAG = DepositRecordFragment.class.getSimpleName();
    public int firstPage = 1;//第一页
    public int curPage = firstPage;//当前页码
    public int loadingType = 1;//加载类型 1-刷新 2-加载更多
    public String startDate = "";//开始时间
    public String endDate = "";//结束时间
    /**
     * Rows shown by the list; this list is passed to DepositRecordAdapter when initViewData builds
     * the adapter.
     */
    public List<DepositBean.DataBean.RecordListBean> recordList = new ArrayList<>();
    public String currentDate = "";
    public Calendar calendar;
    public NoMessageLayout noMessageLayout;

    public static DepositRecordFragment newInstance() {
        Bundle args = new Bundle();
        DepositRecordFragment fragment = new DepositRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void initLayoutView() {
        Logger.i(TAG, "initLayoutView");
        // The Calendar is read once here, so the default range is the day the view was first
        // created, not the day of a later refresh.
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
        adapter = new DepositRecordAdapter(getActivity(), recordList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // The refresh indicator is shown as soon as the list is wired, and the footer starts
        // hidden.
        recyclerView.setRefreshing(true);
        recyclerView.hideFooter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When mRootView already exists, the same view tree is returned and neither init method
        // runs again, so the fields keep their earlier values. A null parent is passed to inflate,
        // so the container's layout params are not applied.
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
    }

    @Override
    public void onLoadMore() {
        // loadingType is set before the network check, so it reads 2 even when an offline
        // load-more fails. curPage is not changed here.
        loadingType = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFailed("");
            return;
        }
        loadData();//加载数据
    }

    @Override
    public void onRefresh() {
        Logger.i(TAG, "onRefresh");
        // curPage is reset before the network check, so an offline refresh takes the first-page
        // branch of onLoadFailed and shows the empty view.
        curPage = firstPage;
        loadingType = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFailed("");
            return;
        }
        // Clears any end-of-list state left from earlier paging, so load-more can fire again after
        // this refresh.
        recyclerView.resetNoMore(false);
        loadData();
    }

    private void loadData() {

    }

    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        // The list scrolls to the top before the refresh, so results for the new range are not
        // shown from an old scroll offset.
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    private void showEmptyView() {
        if (noMessageLayout != null) {
            noMessageLayout.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on curPage rather than loadingType. On the first page it ends the refresh
     * animation, keeps load-more enabled and shows the empty view. On any later page it ends the
     * load-more animation and marks the list as having no more rows. A toast appears only for a
     * non-empty message while attached, so the offline paths, which pass an empty message, stay
     * silent.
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
}
