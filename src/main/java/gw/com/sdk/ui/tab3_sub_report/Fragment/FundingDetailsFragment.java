/*
 * Lists funding-detail entries page by page. Each request carries a status filter, a business-type
 * filter and a date range that defaults to today. Income and expenditure totals are shown in views
 * owned by the hosting HistoryActivity. Requests go through presenter.queryCreditRecord with a
 * FundingDetailsCallback. The static helpers let outside classes that hold the fragment reach its
 * private handlers and set statusFilter. Paging state lives in curPage and loadingType: onRefresh
 * resets to the first page, and handleData either replaces or appends rows, advancing curPage only
 * when a page of 10 or more arrives. handleData and updateSummary cast getActivity() to
 * HistoryActivity, so the host must be that activity.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.FundingDetailsBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import gw.com.sdk.ui.tab3_sub_report.adapter.FundingDetailsAdapter;
import gw.com.sdk.ui.tab3_sub_report.popview.FundingDetailsPopView;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import app.common.ValueUtils;
import app.ui.report.callback.FundingDetailsCallback;
import app.ui.report.callback.FundingDetailsFilterListener;
import app.ui.report.callback.FundingDetailsRefreshListener;
import app.ui.report.callback.FundingDetailsRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 资金明细Fragment
 */
public class FundingDetailsFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {

    public XRecyclerView recyclerView;
    public FundingDetailsAdapter adapter;
    public LinearLayoutManager layoutManager;
    public String TAG = FundingDetailsFragment.class.getSimpleName();
    public int firstPage = 1;//第一页
    public int curPage = firstPage;//当前页码
    public int loadingType = 1;//加载类型 1-刷新 2-加载更多
    public String statusFilter = "";//资金明细状态过滤
    public String bizType = "";//资金明细类型过滤
    public String startDate = "";//开始时间
    public String endDate = "";//结束时间
    /**
     * Reassigned to each response's list in handleData, so after the first load this field holds
     * the latest page, not the list handed to the adapter in initViewData.
     */
    public List<FundingDetailsBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    public String currentDate = "";
    public Calendar calendar;
    public NoMessageLayout noMessageLayout;
    /**
     * Built on the first onFilterClick and released in onDestroyView, so it is null before the
     * first tap and after the view is destroyed.
     */
    public FundingDetailsPopView filterPopView;

    public static FundingDetailsFragment newInstance() {
        Bundle args = new Bundle();
        FundingDetailsFragment fragment = new FundingDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Base-class loading hook that here only shows the network-error page. The isAdded guard also
     * skips hiding the list while the fragment is detached.
     */
    @Override
    public void loadData() {
        if (isAdded()) {
            showNetworkError();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    /**
     * Starts the first load only while attached, because onRefresh reads resources and views.
     */
    @Override
    public void setupViews() {
        if (isAdded())
            onRefresh();
    }

    public void initFilterPopView() {
        filterPopView = new FundingDetailsPopView(getActivity());
        filterPopView.setListener(new FundingDetailsFilterListener(this));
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
        // Rows are separated by a vertical divider drawn from custom_divider_5, using mContext
        // from the base class.
        MyDividerItemDecoration dividerItem = new MyDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_5));
        recyclerView.addItemDecoration(dividerItem);
        adapter = new FundingDetailsAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
        // View.post queues the runnable on the UI thread, so it runs after the current setup
        // finishes rather than inside initViewData.
        recyclerView.post(new FundingDetailsRunnable(this));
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
        // The pop view is dismissed and dropped along with the view, so it does not outlive its
        // window. onFilterClick builds a new one when needed.
        super.onDestroyView();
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

    /**
     * Two network checks run. The first one shows the network-error page and returns before
     * curPage or loadingType change, so a refresh that fails there keeps the earlier paging state.
     * The second check is only reached when the first one passes, and it routes to onLoadFailed
     * with an empty message.
     */
    @Override
    public void onRefresh() {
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
        // Filters and dates are read at call time, so a change made before onRefresh takes effect
        // on the next request. The page number sent is curPage.
        presenter.queryCreditRecord(curPage, statusFilter, bizType, startDate, endDate, new FundingDetailsCallback(this));
    }

    /**
     * Any range change restarts paging at page 1 through onRefresh after the list scrolls to the
     * top.
     */
    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * Unlike showNetworkError, it hides the button, so the empty page offers no retry.
     */
    private void showEmptyView() {
        if (noMessageLayout != null) {
            noMessageLayout.setImageResource(R.mipmap.a_icon_empty1_position);
            noMessageLayout.setVisibility(View.VISIBLE);
            noMessageLayout.setBtnVisibility(View.GONE);
            noMessageLayout.setEmptyTitle(getString(R.string.home_trade_news_no_data));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Resources are read only while attached, since getString needs an attached context. The list
     * is hidden in every case. The button is wired to a FundingDetailsRefreshListener.
     */
    private void showNetworkError() {
        if (noMessageLayout != null) {
            if (isAdded()) {
                noMessageLayout.setImageResource(R.mipmap.a_default_wifiweek2);
                noMessageLayout.setEmptyTitle(getString(R.string.no_network_error3));
                noMessageLayout.setVisibility(View.VISIBLE);
                noMessageLayout.setBtn(getString(R.string.no_network_btn), new FundingDetailsRefreshListener(this));
            }
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * At page 1 it ends the refresh and shows the empty view. On later pages it ends load-more and
     * stops further loading. A toast appears only for a non-empty message while attached.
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
     * The pop view is created lazily and shown only when not already showing, so repeated taps do
     * not open it twice.
     */
    public void onFilterClick(View view) {
        if (filterPopView == null)
            initFilterPopView();
        if (!filterPopView.isShowing()) {
            filterPopView.show();
        }
    }

    /**
     * Rows are appended only when the adapter already has rows and this is a load-more. Otherwise,
     * on a refresh or when the adapter was empty, the rows are replaced. Example: a refresh
     * returns 10 rows, so they replace the list, load-more stays on and curPage goes from 1 to 2.
     * A later load-more returns 4 rows, so they are appended, no-more is set and curPage stays 2.
     */
    private void handleData(FundingDetailsBean bean) {
        // The response's inner list must not be null, because its size is read below.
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
            // With no rows, the totals bar on HistoryActivity is hidden. Otherwise updateSummary
            // fills it.
            if (adapter.getItemCount() < 1) {//2.判断是否存在数据
                showEmptyView();
                ((HistoryActivity) getActivity()).totalLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noMessageLayout.setVisibility(View.GONE);
                updateSummary(bean);
            }
        }
        // This check runs after both branches and is the only place curPage moves forward; a short
        // page (under 10 rows) ends paging.
        if (dataList.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            curPage++;
        }
    }

    /**
     * Static entry point for classes holding the fragment; it forwards a response to the private
     * handleData.
     */
    public static void onDataLoaded(FundingDetailsFragment fragment, FundingDetailsBean bean) {
        fragment.handleData(bean);
    }

    public static void showEmptyView(FundingDetailsFragment fragment) {
        fragment.showEmptyView();
    }

    public static void showNetworkError(FundingDetailsFragment fragment) {
        fragment.showNetworkError();
    }

    /**
     * Stores the status and returns the same value, so a caller can use it inline.
     */
    public static String setStatusFilter(FundingDetailsFragment fragment, String status) {
        fragment.statusFilter = status;
        return status;
    }

    /**
     * Writes total income as is. The expenditure text is coloured by its sign and by the user's
     * colour preference. With "greenRed", a value containing '-' gets color_E86238 and any other
     * value gets color_3EB87D. With any other preference the pairing is swapped. The preference
     * string is compared with equals, so it must be non-null.
     */
    private void updateSummary(FundingDetailsBean bean) {
        ((HistoryActivity) getActivity()).totalLayout.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).priceView.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).price2View.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).priceView.setText(getResources().getString(R.string.all_price_in) + "$" + bean.getData().getTotalIncome());
        // The sign test looks for '-' anywhere in the string returned by getTotalExpenditure, not
        // at a numeric value.
        String value = bean.getData().getTotalExpenditure();
        String text = getResources().getString(R.string.all_price_out) + "$ " + bean.getData().getTotalExpenditure();
        int colorRes;
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            colorRes = value.contains("-") ? R.color.color_E86238 : R.color.color_3EB87D;
        } else {
            colorRes = value.contains("-") ? R.color.color_3EB87D : R.color.color_E86238;
        }
        SpannableString spStr = new SpannableString(text);
        // The span runs from index 5 to the end of the text, so the first five characters keep the
        // view's default colour and the rest, including the amount, take colorRes.
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(colorRes)), 5, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((HistoryActivity) getActivity()).price2View.setText(spStr);
    }
}
