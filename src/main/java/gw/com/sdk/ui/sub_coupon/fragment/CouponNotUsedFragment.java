/*
 * A coupon list tab whose coupon type comes from the "CouponType" argument set by newInstance.
 * When needRefresh is set, setupViews shows the loading view and calls onRefresh, which resets to
 * the first page and asks the presenter for that page. onLoadMore asks for curPage with loadMode
 * 2. Responses go through the static onDataLoaded into handleData, which updates the host
 * activity's tab counts, replaces or appends the adapter rows, and advances curPage only after a
 * full page of 10. Network failures and empty results switch to the shared empty layout, whose
 * retry button uses CouponNotUsedRefreshListener.
 */
package gw.com.sdk.ui.sub_coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.net.beans.CouponListBean;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.sub_coupon.CouponManagementActivity;
import gw.com.sdk.ui.sub_coupon.CouponManagerAdapter;
import gw.com.sdk.ui.tab5_sub_information.NoMessageLayout;

import app.coupon.list.CouponNotUsedLoadCallback;
import app.coupon.list.CouponNotUsedRefreshListener;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class CouponNotUsedFragment extends TokenPushMsgTabFragment implements
        XRecyclerView.LoadingListener {
    public String TAG = "CouponNotUsedFragment";

    public ImageAnim loadingView;
    public XRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public NoMessageLayout emptyLayout;


    public CouponManagerAdapter adapter;
    public List<CouponListBean.DataBeanX.DataBean> coupons;
    public int firstPage = 1;
    /**
     * The next page to request. It is reset to firstPage on refresh and incremented only in
     * handleData when a response holds at least 10 items.
     */
    public int curPage = firstPage;

    /**
     * Gates the automatic first load in setupViews, and setNeedRefresh changes it.
     */
    public boolean needRefresh = true;

    public CouponNotUsedFragment() {
        this.coupons = new ArrayList<>();
    }

    // Accessors used by the load callback and the retry listener
    public static String getLogTag(CouponNotUsedFragment fragment) {
        return fragment.TAG;
    }

    public static void showEmptyView(CouponNotUsedFragment fragment) {
        fragment.showEmptyLayout();
    }

    public static void showNetworkErrorView(CouponNotUsedFragment fragment) {
        fragment.showNetworkError();
    }

    @Override
    public void loadData() {
        // This override only shows the network-error layout. Real fetching goes through loadData2.
        showNetworkError();
    }

    private void showNetworkError() {
        // isAdded is checked because getString needs the fragment to be attached to a context.
        if (emptyLayout != null && isAdded()) {
            emptyLayout.setImageResource(R.mipmap.a_default_wifiweek2);
            emptyLayout.setEmptyTitle(getString(R.string.no_network_error3));
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtn(getString(R.string.no_network_btn), new CouponNotUsedRefreshListener(this));
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    /**
     * handleData reads this to decide between replacing the rows (1) and appending them (2).
     */
    public int loadMode = 1;//加载模式,1是刷新,2是加载下一页

    private void loadData2() {
        Logger.i(TAG, "loadData=" + couponType);
        // Sends the current page and this tab's type, so curPage must already be set for the
        // wanted page before this call.
        presenter.queryCouponList(curPage, couponType, new CouponNotUsedLoadCallback(this));
    }

    @Override
    public void setupViews() {
        Logger.i(TAG, "getTokenSuccess=" + curPage);
        if (needRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            onRefresh();
        }
    }

    private void showEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.setImageResource(R.mipmap.a_icon_empty1_position);
            emptyLayout.setEmptyTitle(getString(R.string.home_trade_news_no_data));
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtnVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayoutView() {
        Bundle bundle = getArguments();
        // getArguments is null unless the fragment was built through newInstance, so this line
        // then fails. The type must be read here before initViewData passes it to the adapter.
        couponType = bundle.getString("CouponType");
        Logger.i(TAG, "mCouponType=" + couponType);
    }

    public String couponType = "unused";

    @Override
    public void initViewData() {
        recyclerView = mRootView.findViewById(R.id.xrHistoryContent);
        emptyLayout = mRootView.findViewById(R.id.noMessageLayout);
        loadingView = mRootView.findViewById(R.id.loading_progress_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponManagerAdapter(getActivity(), coupons, couponType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.hideFooter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and then reused. Even so, initLayoutView and initViewData
        // run on every call and build a new adapter around the same coupons list.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        initLayoutView();
        initViewData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Two network checks are made. If the first fails, the network-error layout is shown and
        // nothing else happens. If only the second fails, the request goes through onLoadFail as a
        // first-page failure.
        if (!NetworkMonitor.hasNetWork()) {
            showNetworkError();
            return;
        }
        Logger.i(TAG, "onRefresh");
        // Resetting before the request makes handleData start from page 1, and loadMode 1 makes it
        // replace the rows rather than append.
        this.curPage = this.firstPage;
        this.loadMode = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFail("");
        } else {
            // Clears any earlier end-of-list state so that paging can start again after a refresh.
            recyclerView.resetNoMore(false);
            loadData2();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFail("");
        } else {
            // curPage was already advanced by the previous full-page response, so this asks for
            // the following page.
            loadMode = 2;
            loadData2();
        }
    }

    public static boolean setNeedRefresh(CouponNotUsedFragment fragment, boolean needRefresh) {
        fragment.needRefresh = needRefresh;
        return needRefresh;
    }

    private void onLoadFail(String msg) {
        // A first-page failure shows the empty layout and leaves paging open. A later-page failure
        // ends paging with setNoMore(true). Both callers pass "", so no toast is shown.
        if (curPage == firstPage) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);
            showEmptyLayout();
        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            Logger.i("onFail onLoadMore end mCurPage = " + curPage);
        }

        if (isAdded() && !"".equals(msg)) {
            showToastPopWindow(msg);
        }
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public static void onDataLoaded(CouponNotUsedFragment fragment, CouponListBean obj) {
        fragment.handleData(obj);
    }

    public static CouponNotUsedFragment newInstance(String couponType) {
        CouponNotUsedFragment couponNotUsedFragment = new CouponNotUsedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CouponType", couponType);
        couponNotUsedFragment.setArguments(bundle);
        return couponNotUsedFragment;
    }

    private void handleData(CouponListBean obj) {
        ((CouponManagementActivity) getActivity()).updateTabCounts(obj.getData().getUnusedCount(), obj.getData().getUsedCount(), obj.getData().getOvertimeCount());
        // Reassigns only the fragment's field. The adapter still holds the list it was built with
        // and copies this response into it.
        coupons = obj.getData().getData();
        // Rows are appended only when the adapter already has some and this is not a refresh. For
        // example, a mode-2 response arriving while the adapter is empty still goes through
        // replaceData.
        if (adapter.getItemCount() > 0 && loadMode != 1) {
            adapter.addData(coupons);
            recyclerView.loadMoreComplete();
            if (coupons.size() < 10) {
                recyclerView.setNoMore(true);
            }
            Logger.i(TAG, "loadFinish onLoadMore end mCurPage = " + curPage);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceData(coupons);
            recyclerView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                showEmptyLayout();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
        // Ten is the full-page size. For example, 10 items move curPage from 1 to 2 and keep
        // loading open, while 7 items stop further loads and leave curPage unchanged.
        if (coupons.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setNoMore(true);
        } else {
            recyclerView.setNoMore(false);
            curPage++;
        }
    }

}
