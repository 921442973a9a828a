/*
 * Shows a paged list of profit-and-loss records for a date range and a set of filters, fetched
 * through the presenter's queryProfitAndLossRecord. onRefresh starts again from the first page and
 * onLoadMore asks for currentPage. The reply comes back through HistoryWinLossCallback into the
 * static apply* bridges, which call the private handlers. handleResult replaces or appends rows
 * depending on loadType and moves currentPage on only after a full page of 10. It also fills the
 * totals bar owned by the hosting HistoryActivity. The filter popup and setDateRange change the
 * shared filter fields, and onCreateView sets the dates to today before the list is built.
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
import app.ui.report.callback.HistoryWinLossCallback;
import app.ui.report.callback.HistoryWinLossFilterListener;
import app.ui.report.callback.HistoryWinLossRefreshListener;
import app.ui.report.callback.HistoryWinLossRunnable;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.net.beans.HistoryWinlossBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import gw.com.sdk.ui.tab3_sub_report.adapter.HistoryWinLossAdapter;
import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class HistoryWinLossFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {
    public RecordFilterPopView filterPopView;
    public XRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HistoryWinLossAdapter adapter;
    public NoMessageLayout emptyLayout;
    public Calendar calendar;

    public String TAG = "HistoryWinLossFragment";
    /**
     * Pages count from 1; currentPage is the page the next request asks for, and handleResult
     * advances it after each full page.
     */
    public int firstPage = 1;
    public int currentPage = firstPage;
    /**
     * 1 means a refresh that replaces the list, 2 a load-more that appends to it; handleResult
     * reads this to pick its branch.
     */
    public int loadType = 1;
    /**
     * Each filter starts empty and is sent as-is with every request until a setter or setDateRange
     * changes it.
     */
    public String productFilter = "";
    public String accountFilter = "";
    public String symbolFilter = "";
    public String orderFilter = "";
    public String startDate = "";
    public String endDate = "";
    public String ticketFilter = "";

    /**
     * Initially the list handed to the adapter; handleResult then points it at the page just
     * received, so after a load it holds only that page, not every row shown.
     */
    public List<HistoryWinlossBean.DataBeanX.DataBean> records = new ArrayList<>();
    public String today = "";

    /**
     * The Bundle is empty; the fragment takes no arguments.
     */
    public static HistoryWinLossFragment newInstance() {
        Bundle args = new Bundle();
        HistoryWinLossFragment fragment = new HistoryWinLossFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The isAdded check guards getString, which needs an attached fragment. The retry button gets
     * a HistoryWinLossRefreshListener bound to this fragment, and the list is hidden so only the
     * error layout shows.
     */
    private void showNetworkError() {
        if (emptyLayout != null && isAdded()) {
            emptyLayout.setImageResource(R.mipmap.a_default_wifiweek2);
            emptyLayout.setEmptyTitle(getString(R.string.no_network_error3));
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtn(getString(R.string.no_network_btn), new HistoryWinLossRefreshListener(this));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current page together with the product, account, symbol, date-range and ticket
     * filters; the result arrives later through HistoryWinLossCallback.
     */
    private void requestData() {
        presenter.queryProfitAndLossRecord(currentPage, productFilter, accountFilter, symbolFilter, startDate, endDate, ticketFilter, new HistoryWinLossCallback(this));
    }

    /**
     * Unlike the network-error state, this hides the button, since retrying an empty result has
     * nothing to recover.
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

    /**
     * This hook shows the network-error layout and makes no request.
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
     * The first load goes through onRefresh, so it gets the same network checks and first-page
     * reset as a pull-to-refresh.
     */
    @Override
    public void setupViews() {
        onRefresh();
    }

    /**
     * Built lazily by onFilterClick; the listener receives this fragment so it can reach the
     * filter fields.
     */
    public void createFilterPopView() {
        filterPopView = new RecordFilterPopView(getActivity(), 2);
        filterPopView.setFilterListener(new HistoryWinLossFilterListener(this));
    }

    /**
     * Both ends of the range are today, so the first query covers only the current day until
     * setDateRange widens it.
     */
    @Override
    public void initLayoutView() {
        calendar = Calendar.getInstance();
        today = ValueUtils.formatDate(calendar.getTime());
        startDate = today;
        endDate = today;
    }

    @Override
    public void initViewData() {
        // Needs mRootView already inflated, which onCreateView guarantees by calling this only
        // after inflation.
        recyclerView = mRootView.findViewById(R.id.xrHistoryContent);
        emptyLayout = mRootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItemDecoration dividerItemDecoration = new MyDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.custom_divider_5);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new HistoryWinLossAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // The footer stays hidden until paging has something to show.
        recyclerView.hideFooter();
        // The runnable is queued on the view's message queue, so it runs on the UI thread after
        // this setup returns, not during it.
        recyclerView.post(new HistoryWinLossRunnable(this));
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
     * The popup is dismissed so it does not outlive the view, and nulled so the next filter click
     * builds a fresh one bound to the current activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (filterPopView != null) {
            filterPopView.dismiss();
            filterPopView = null;
        }
    }


    @Override
    public void onLoadMore() {
        // loadType is set before the network check, so a later successful reply is still handled
        // as an append.
        loadType = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            // With an empty message no toast is shown; handleError only settles the list state
            // based on currentPage.
            handleError("");
            return;
        }
        requestData();
    }

    @Override
    public void onRefresh() {
        // The first check reports a missing network through showNetworkError. The second,
        // toast-free check below runs after the paging state is reset.
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        Logger.i(TAG, "onRefresh");
        loadType = 1;
        // Resetting to page 1 before the request makes handleResult replace the list instead of
        // appending to it.
        currentPage = firstPage;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            handleError("");
            return;
        }
        // Clears any earlier no-more state so load-more works again after a refresh.
        recyclerView.resetNoMore(false);
        requestData();
    }

    /**
     * These static helpers expose the tag and filters to the callback classes. The setters return
     * the stored value and only store it; nothing is requested until the next refresh.
     */
    public static String getLogTag(HistoryWinLossFragment fragment
    ) {
        return fragment.TAG;
    }

    public static String setAccountFilter(HistoryWinLossFragment
                                                  fragment,
                                          String accountFilter) {
        return fragment.accountFilter = accountFilter;
    }

    public static String setTicketFilter(HistoryWinLossFragment
                                                 fragment,
                                         String ticketFilter) {
        return fragment.ticketFilter = ticketFilter;
    }

    public static String setProductFilter(HistoryWinLossFragment
                                                  fragment,
                                          String productFilter) {
        return fragment.productFilter = productFilter;
    }

    public static void applyResult(HistoryWinLossFragment fragment, HistoryWinlossBean data) {
        fragment.handleResult(data);
    }

    /**
     * Requires data and its inner data object to be non-null. It appends only when the adapter
     * already has rows and this is a load-more, and replaces the rows otherwise. Example: refresh,
     * 4 rows: rows are replaced, totals are shown, paging stops, and currentPage stays 1.
     * Load-more on page 2 with 10 rows: rows are appended and currentPage becomes 3. Refresh with
     * 0 rows: the empty view shows and the activity's totals bar is hidden.
     */
    private void handleResult(HistoryWinlossBean data) {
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

            Logger.i(TAG, "currentLoadingType == 1 ");

            if (adapter.getItemCount() < 1) {
                ((HistoryActivity) getActivity()).totalLayout.setVisibility(View.GONE);
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                showTotals(data);

            }
        }
        // Ten is the page size used here. A shorter page ends paging. A full page advances
        // currentPage, so a last page of exactly 10 rows leads to one more request that returns
        // fewer.
        if (records.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            currentPage++;
        }
    }

    public static void applyEmpty(HistoryWinLossFragment fragment) {
        fragment.showEmptyView();
    }

    /**
     * Colors the profit by sign and the user's color setting. Under "greenRed" a value containing
     * "-" gets color_E86238 and any other gets color_3EB87D; every other setting swaps them.
     * Example: "-12.50" under "greenRed" is shown in color_E86238.
     */
    private void showTotals(HistoryWinlossBean data) {
        ((HistoryActivity) getActivity()).totalLayout.setVisibility(View.VISIBLE);
        String totalProfit = data.getData().getTotalProfit();
        String profitText = getResources().getString(R.string.all_winloss) + "$ " + data.getData().getTotalProfit();
        int color;
        String colorConf = GTConfig.instance().getPrefColorConfig();
        if (colorConf.equals("greenRed")) {
            if (totalProfit.contains("-")) {
                color = R.color.color_E86238;
            } else {
                color = R.color.color_3EB87D;
            }
        } else {
            if (totalProfit.contains("-")) {
                color = R.color.color_3EB87D;
            } else {
                color = R.color.color_E86238;
            }
        }
        SpannableString spanText01 = new SpannableString(profitText);
        ForegroundColorSpan redColor = new ForegroundColorSpan(getResources().getColor(color));
        // The span runs from index 5 to the end of the text, so the first five characters keep the
        // default color.
        spanText01.setSpan(redColor, 5, profitText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((HistoryActivity) getActivity()).nameView.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).nameView.setText(spanText01);
        ((HistoryActivity) getActivity()).priceView.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).priceView.setText(getResources().getString(R.string.closs_all_lot) + data.getData().getTotalTradeVolume() + getResources().getString(R.string.order_trade_lot_unit));
        String totalSwap = data.getData().getTotalSwap();
        // The swap total follows the same sign and color-setting rule as the profit above.
        String swapText = getResources().getString(R.string.all_lixi) + "$ " + data.getData().getTotalSwap();
        int color03;
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            if (totalSwap.contains("-")) {
                color03 = R.color.color_E86238;
            } else {
                color03 = R.color.color_3EB87D;
            }
        } else {
            if (totalSwap.contains("-")) {
                color03 = R.color.color_3EB87D;
            } else {
                color03 = R.color.color_E86238;
            }
        }
        SpannableString spanText03 = new SpannableString(swapText);
        ForegroundColorSpan redColor03 = new ForegroundColorSpan(getResources().getColor(color03));
        spanText03.setSpan(redColor03, 5, swapText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((HistoryActivity) getActivity()).price2View.setVisibility(View.VISIBLE);
        ((HistoryActivity) getActivity()).price2View.setText(spanText03);
    }

    public static void applyNetworkError(HistoryWinLossFragment fragment) {
        fragment.showNetworkError();
    }

    /**
     * The branch depends on the page, not on loadType. A first-page failure ends the refresh,
     * keeps load-more enabled and shows the empty view. A later-page failure ends the load-more
     * and stops paging. The calls shown pass "", so no toast appears.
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
     * The list scrolls to the top before the refresh, so the replaced first page is shown from its
     * start; the new dates are kept even if the refresh stops for lack of network.
     */
    public void setDateRange(String start, String end) {
        startDate = start;
        endDate = end;
        recyclerView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * The popup is created on first use and reused afterwards; show is skipped while it is already
     * on screen.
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
