/*
 * Shows a paged list of point records for a date range, filtered by product and account, fetched
 * through the presenter's queryScoreRecord. onRefresh restarts from the first page and onLoadMore
 * asks for currentPage. The reply comes back through PointRecordCallback into the static apply*
 * bridges. handleResult replaces or appends rows by loadType, advances the page only after 10
 * rows, and fills the income and expenditure totals in the hosting HistoryActivity.
 * PointRecordPopView's search listener gets this fragment, and setProductFilter is the only static
 * setter for its filters.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import app.common.ValueUtils;
import app.ui.report.callback.PointRecordCallback;
import app.ui.report.callback.PointRecordFilterListener;
import app.ui.report.callback.PointRecordRefreshListener;
import app.ui.report.callback.PointRecordRunnable;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.ScoreDetailsBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import gw.com.sdk.ui.tab3_sub_report.adapter.PointRecordsAdapter;
import gw.com.sdk.ui.tab3_sub_report.popview.PointRecordPopView;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class PointRecordFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {
    public PointRecordPopView filterPopView;
    public XRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PointRecordsAdapter adapter;
    public NoMessageLayout emptyLayout;
    public Calendar calendar;
    public String TAG = "FundingDetailsFragment";
    public int firstPage = 1;
    public int currentPage = firstPage;
    /**
     * 1 marks a refresh that replaces rows and 2 a load-more that appends; handleResult reads it.
     */
    public int loadType = 1;
    public String productFilter = "";
    public String accountFilter = "";
    public String startDate = "";
    public String endDate = "";
    /**
     * Starts as the list given to the adapter; after each reply it refers to the page just
     * received.
     */
    public List<ScoreDetailsBean.DataBeanX.DataBean> records = new ArrayList<>();
    public String today = "";

    public static PointRecordFragment newInstance() {
        Bundle args = new Bundle();
        PointRecordFragment fragment = new PointRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * getString needs an attached fragment, hence isAdded; the retry button is bound to
     * PointRecordRefreshListener.
     */
    private void showNetworkError() {
        if (emptyLayout != null && isAdded()) {
            emptyLayout.setImageResource(R.mipmap.a_default_wifiweek2);
            emptyLayout.setEmptyTitle(getString(R.string.no_network_error3));
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtn(getString(R.string.no_network_btn), new PointRecordRefreshListener(this));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The page number and product, account and date filters go to the presenter; the reply arrives
     * through PointRecordCallback.
     */
    private void requestData() {
        presenter.queryScoreRecord(currentPage, productFilter,
                accountFilter, startDate, endDate, new PointRecordCallback(this));
    }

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
        // Only an attached fragment shows the network-error layout; this hook makes no request.
        if (isAdded()) {
            showNetworkError();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void setupViews() {
        // Skipped when detached, since onRefresh may show views that need resources.
        if (isAdded()) {
            onRefresh();
        }
    }

    public void createFilterPopView() {
        // Created lazily on the first filter click and reused until onDestroyView clears it.
        filterPopView = new PointRecordPopView(getActivity());
        filterPopView.setOnSearchListener(new PointRecordFilterListener(this));
    }

    @Override
    public void initLayoutView() {
        // The range starts and ends today, so the first query asks only for the current day.
        calendar = Calendar.getInstance();
        today = ValueUtils.formatDate(calendar.getTime());
        startDate = today;
        endDate = today;
    }

    @Override
    public void initViewData() {
        recyclerView = mRootView.findViewById(R.id.xrHistoryContent);
        emptyLayout = mRootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.custom_divider_5);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PointRecordsAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
        // Queued to run on the UI thread after setup, not during it.
        recyclerView.post(new PointRecordRunnable(this));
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (filterPopView != null) {
            // The popup is dismissed and the reference dropped, so the next filter click builds a
            // new popup.
            if (filterPopView.isShowing()) {
                filterPopView.dismiss();
            }
            filterPopView = null;
        }
    }


    @Override
    public void onLoadMore() {
        // Marked as load-more before the network check, so a later reply appends.
        loadType = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            // The empty message means no toast; handleError decides the state from currentPage.
            handleError("");
            return;
        }
        requestData();
    }

    @Override
    public void onRefresh() {
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        Logger.i(TAG, "onRefresh");
        // The page is reset before the second, toast-free network check, so a failure here goes
        // down handleError's first-page branch.
        currentPage = firstPage;
        loadType = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            handleError("");
            return;
        }
        // Re-enables load-more, which an earlier short page may have turned off.
        recyclerView.resetNoMore(false);
        requestData();
    }

    public static String getLogTag(PointRecordFragment
                                           fragment
    ) {
        return fragment.TAG;
    }

    public static void applyResult(PointRecordFragment
                                           fragment, ScoreDetailsBean
                                           data) {
        fragment.handleResult(data);
    }

    /**
     * Needs a non-null reply and inner data. Appending happens only for a load-more when rows
     * already show. Example: refresh with 3 rows replaces the list, shows the totals and stops
     * paging at page 1. A load-more returning 10 rows appends them and moves currentPage from 2 to
     * 3.
     */
    private void handleResult(ScoreDetailsBean data) {
        records = data.getData().getData();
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


            if (adapter.getItemCount() < 1) {
                showEmptyView();
                ((HistoryActivity) getActivity()).totalLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                showTotals(data);
            }
        }
        // A page under 10 rows ends paging; a full one advances currentPage for the next
        // onLoadMore.
        if (records.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            currentPage++;
        }
    }

    public static void applyEmpty(PointRecordFragment
                                          fragment) {
        fragment.showEmptyView();
    }

    public static String setProductFilter(PointRecordFragment fragment
            , String productFilter) {
        return fragment.productFilter = productFilter;
    }

    /**
     * The income text is built directly. The expenditure text goes into a SpannableString whose
     * value is colored by its sign and the color setting.
     */
    private void showTotals(ScoreDetailsBean data) {
        ((HistoryActivity) getActivity()).totalLayout.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).priceView.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).price2View.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).priceView.setText(getResources().getString(R.string.all_price_in) + data.getData().getTotalIncome());
        // Appending "" turns a non-string total into text, so its sign can be tested with
        // contains.
        String str = data.getData().getTotalExpenditure() + "";
        String finalyText = getResources().getString(R.string.all_price_out) + " " + str;
        int color = 0;
        String colorConf = GTConfig.instance().getPrefColorConfig();
        // Under "greenRed" a value containing "-" gets color_E86238 and any other gets
        // color_3EB87D; any other setting swaps the two.
        if (colorConf.equals("greenRed")) {
            if (str.contains("-")) {
                color = R.color.color_E86238;
            } else {
                color = R.color.color_3EB87D;
            }
        } else {
            if (str.contains("-")) {
                color = R.color.color_3EB87D;
            } else {
                color = R.color.color_E86238;
            }
        }

        SpannableString spanText = new SpannableString(finalyText);
        // The span covers exactly the value. Example: a label of 6 characters plus " " plus "-30"
        // gives text of 10 characters, so the span runs from 7 to 10.
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)),
                finalyText.length() - str.length(), finalyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((HistoryActivity) getActivity()).price2View.setText(spanText);
    }

    public static void applyNetworkError(PointRecordFragment
                                                 fragment) {
        fragment.showNetworkError();
    }

    /**
     * A first-page failure ends the refresh and shows the empty view with load-more still enabled.
     * A later-page failure ends the load-more and stops paging. The calls shown pass "", so no
     * toast appears.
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
     * The dates are stored before the refresh and stay set even if it returns early for lack of
     * network.
     */
    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * A popup already on screen is not shown again.
     */
    public void onFilterClick(View view) {
        if (filterPopView == null) {
            createFilterPopView();
        }
        if (!filterPopView.isShowing()) {
            filterPopView.show();
        }
    }
}
