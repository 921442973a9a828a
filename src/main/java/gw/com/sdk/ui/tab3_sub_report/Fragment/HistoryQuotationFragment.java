/*
 * Shows a paged list of past quotes for one product from a chosen time, fetched through
 * NewsService.getHistoryTick. initLayoutView sets the time to the current moment in seconds and
 * creates the service, and initViewData builds the list, its adapter and the empty placeholder.
 * requestData sends the product id, time, page and page size. A loaded page goes to renderData,
 * which appends it or replaces the list and then either advances curPage or marks the end; a
 * failure goes to onRequestFail, and static methods also reach both. No request is sent while
 * productId or selectedTime is 0, so the list keeps its placeholder until a product id is set.
 */
package gw.com.sdk.ui.tab3_sub_report.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import app.finance.api.NewsService;
import app.ui.report.callback.HistoryQuotationCallback;
import app.ui.report.callback.HistoryQuotationFilterListener;
import app.ui.report.callback.HistoryQuotationRefreshListener;
import app.ui.report.callback.HistoryQuotationRunnable;

import gw.com.sdk.net.beans.HistroyQuotationBean;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab3_sub_report.HistoryActivity;
import gw.com.sdk.ui.tab3_sub_report.adapter.HistoryQuotationAdapter;
import gw.com.sdk.ui.tab3_sub_report.popview.HistroyQuotationPopView;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;
import gw.com.sdk.ui.views.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * Description 历史报价
 */

public class HistoryQuotationFragment extends TokenPushMsgTabFragment implements XRecyclerView.LoadingListener {

    public String TAG = "HistoryQuotationFragment";
    /**
     * Pages here start at 0, and onRequestFail compares curPage with this value to tell a
     * first-page failure from a load-more failure.
     */
    public int initialPage =0;
    public int curPage =initialPage ; // 当前页面
    /**
     * renderData appends only when this is not 1 and the adapter already has items, so onRefresh
     * must set it back to 1 before requesting.
     */
    public int loadType =1; //type ： 1/刷新， 2/加载更多
    /**
     * Held in seconds, not milliseconds, and a value of 0 stops requestData from sending anything.
     */
    public int selectedTime = 0; // 时间传到时间戳，筛选时间的
    /**
     * While this stays 0, requestData sends no request; setProductId sets it but does not trigger
     * a load itself.
     */
    public int productId = 0;// 用作当前商品筛选
    public String productName ="";// 用作当前商品名称

    public HistroyQuotationPopView mPw; // 商品选择pw

    public LinearLayoutManager layoutManager;

    ///////////////////////////////////////////////////////////////////////////
    // 引用
    ///////////////////////////////////////////////////////////////////////////
    public int pageSize =2;

    public TextView hintView;
    public TextView productView;
    public RelativeLayout productLayout;
    public XRecyclerView recyclerView;
    public NoMessageLayout emptyView;

    /**
     * The Bundle is empty, so the fragment takes no arguments.
     */
    public static HistoryQuotationFragment newInstance() {
        Bundle args = new Bundle();
        HistoryQuotationFragment fragment = new HistoryQuotationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryQuotationAdapter adapter;
    public List<HistroyQuotationBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    public NewsService quotationApi;//接口请求

    /////////////////////////////////////////////////////////////////////////
    // 重写
    ////////////////////////////////////////////////////////////////

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_quotation;
    }

    @Override
    public void setupViews() {
    }

    /**
     * 初始化筛选弹窗
     **/
    public void initPopView() {
        // Built only on first use through showPopView, and dropped again in onDestroyView so a new
        // view gets a new popup.
        mPw = new HistroyQuotationPopView(getActivity());
        mPw.setOnConfirmListener(new HistoryQuotationFilterListener(this));

    }

    @Override
    public void initLayoutView() {
        // 设置初始加载时间
        selectedTime= new Long(System.currentTimeMillis()/1000).intValue();
        quotationApi =new NewsService();

    }

    private void showNoNetwork() {
        // 无网络页面
        if (emptyView != null && isAdded()) {
            emptyView.setImageResource(R.mipmap.a_default_wifiweek2);
            emptyView.setEmptyTitle(getString(R.string.no_network_error3));
            emptyView.setVisibility(View.VISIBLE);

            // The retry button gets a listener built with this fragment.
            emptyView.setBtn(getString(R.string.no_network_btn), new HistoryQuotationRefreshListener(this));

        }
        // The product header is hidden so only the no-network page shows.
        if (productLayout!=null)
            productLayout.setVisibility(View.GONE);

    }

    @Override
    public void initViewData() {
        //初始化view
        hintView =  mRootView.findViewById(R.id.history_record_hint);
        recyclerView = mRootView.findViewById(R.id.xrHistoryContent);
        productView= mRootView.findViewById(R.id.tvHistoryProduct);
        productLayout = mRootView.findViewById(R.id.rlHistoryProduct);

        // Paging is driven only by scrolling to the bottom, because pull-to-refresh is turned off
        // and new data comes from onRefresh calls.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);

        emptyView = mRootView.findViewById(R.id.noMessageLayout);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        MyDividerItemDecoration decoration = new MyDividerItemDecoration(mContext,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.custom_divider_5));
        recyclerView.addItemDecoration(decoration);

        // The adapter is given the list that dataList refers to at this moment; renderData later
        // feeds pages through addData and replaceData.
        adapter = new HistoryQuotationAdapter(getActivity(), dataList);

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
        // The runnable is posted to the list's message queue, so it runs after the current setup
        // work.
        recyclerView.post(new HistoryQuotationRunnable(this));

        // 初始显示全屏空数据占位符
        showEmpty(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing before nulling keeps the popup from staying on screen after its view is gone,
        // and the null makes showPopView rebuild it.
        if (mPw != null) {
            if (mPw.isShowing()) {
                mPw.dismiss();
            }
            mPw = null;
        }
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
        loadType=2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            //无网络提示
            onRequestFail("");
            return;
        }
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
            onRequestFail("");
            return;
        }
        // The end-of-list flag is cleared so paging can start again after renderData sets curPage
        // back up.
        recyclerView.resetNoMore(false); //重置为有更多页面
        requestData();
    }



    /**
     * 接口请求
     *
     * 有商品ID和时间时才请求
     */
    private void requestData() {
        Logger.i(TAG, productId + "=" + selectedTime + "=9004");
        // Both values must be nonzero, or the call returns without any request or callback, and
        // the list stays as it is.
        if (productId != 0 && selectedTime!=0) {
            //有id有时间，才请求
            quotationApi.getHistoryTick(mContext,productId, selectedTime, curPage,pageSize, new HistoryQuotationCallback(this));
        }
    }

    /**
     * 成功之后渲染数据
     **/
    private void renderData(HistroyQuotationBean bean) {
        // 设置当前选中商品名称
        productView.setText("" + productName);

        // dataList now refers only to the page just received, not to the full list shown.
        dataList = bean.getData().getData();

        // A load-more on an empty adapter falls through to replace, so the first page always goes
        // through the else branch.
        if (adapter.getItemCount() > 0 && loadType !=1) {
            adapter.addData(dataList);
            recyclerView.loadMoreComplete();
            Logger.i(TAG, "loadFinish onLoadMore end mCurPage = " + curPage);
        }
        else {
            productLayout.setVisibility(View.VISIBLE);
            adapter.replaceData(dataList);
            recyclerView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                showEmpty(true); // 显示全屏空数据占位符
                ((HistoryActivity)getActivity()).totalLayout.setVisibility(View.GONE);
            }
            else {
                productLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }


        // 增加页数
        if (curPage+1 >= bean.getData().getCount()) { // 下一页超出总数时不再加载
            //用作判断什么时候滑动到底部不再请求
            recyclerView.setNoMore(true);
        }
        else{

            recyclerView.setNoMore(false);
            curPage++;
        }

    }

    private void onRequestFail(String msg) {
        // Still on the first page means the failure came from a refresh, so the full placeholder
        // replaces the list and paging is left open.
        if (curPage == initialPage) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false); //重置为有更多页面
            showEmpty(false); // 显示全屏空数据占位符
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
     * 时间筛选的回调
     **/
    public void onTimeSelected(Date date) {
        Logger.i(TAG, date.getTime()+"--onTimeSelectChanged=" + date.toString());
        // The date is cut to whole seconds the same way as in initLayoutView, and the refresh
        // restarts from page 0 with the new time.
        selectedTime = Long.valueOf(date.getTime()/1000).intValue();
        recyclerView.scrollToPosition(0);
        HistoryQuotationFragment.this.onRefresh();
    }



    ///////////////////////////////////////////////////////////////////////////
    // Util
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示商品选择PW
     */
    public void showPopView(View view) {
        // The popup is created lazily, and a popup that is already open is not shown again.
        if(mPw == null
        ) {
            this
            .initPopView();
        }

        if(!mPw.isShowing())
        {
            mPw.show();
        }
    }

    private void showEmpty(boolean isDate ) {
        if (emptyView != null) {
            emptyView.setImageResource(R.mipmap.a_icon_empty1_position);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);

            // true gives the general no-data title used after an empty result, and false gives the
            // quote-specific title used at startup and after a first-page failure.
            if (isDate){
                emptyView.setEmptyTitle(getString(R.string.home_trade_news_no_data));
            }else {
                emptyView.setEmptyTitle(getString(R.string.home_trade_news_no_data_quotation));
            }

        }

        // The product header is hidden whenever the placeholder is shown; renderData makes it
        // visible again.
        if (productLayout!=null)
            productLayout.setVisibility(View.GONE);

    }



    /** Returns the log tag. */
    public static String getLogTag(HistoryQuotationFragment fragment) {
        return fragment.TAG;
    }

    /** Returns the page being loaded. */
    public static int getCurPage(HistoryQuotationFragment fragment) {
        return fragment.curPage;
    }

    /** Returns the first page number. */
    public static int getInitialPage(HistoryQuotationFragment fragment) {
        return fragment.initialPage;
    }

    /** Sets the product filtered on. */
    public static void setProductId(HistoryQuotationFragment fragment, int productId) {
        fragment.productId = productId;
    }

    /** Sets the name of the product filtered on. */
    public static void setProductName(HistoryQuotationFragment fragment, String productName) {
        fragment.productName = productName;
    }

    /** Sets the page size of the requests. */
    public static void setPageSize(HistoryQuotationFragment fragment, int pageSize) {
        fragment.pageSize = pageSize;
    }

    /** Shows a loaded page. */
    public static void renderData(HistoryQuotationFragment fragment, HistroyQuotationBean bean) {
        fragment.renderData(bean);
    }

    /** Shows the empty view. */
    public static void showEmpty(HistoryQuotationFragment fragment, boolean isDate) {
        fragment.showEmpty(isDate);
    }

    /** Ends loading after a failed request. */
    public static void onRequestFail(HistoryQuotationFragment fragment, String msg) {
        fragment.onRequestFail(msg);
    }
}
