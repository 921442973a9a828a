/*
 * Shows flash news as a list paged by time: each request asks for 15 items older than a ctime
 * cursor, with 0 for the first page. Results and failures come back through FlashReqCallback to
 * the static showResult and showError. loadingType (1 for refresh, 2 for load more) decides
 * whether results replace or extend the list. currentPage decides whether a failure shows the
 * error screen or only a toast. A date label follows the first visible item, updated by the scroll
 * listeners through updateDateHeader. initLayoutView builds the views and adapter, and
 * initViewData then attaches the adapter and starts the first load.
 */
package gw.com.sdk.ui.tab1_main.news;

import lib.rx.event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.annotation.SuppressLint;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.finance.api.NewsService;
import app.home.listener.FlashReqCallback;
import app.home.listener.FlashRetryClick;
import app.home.listener.FlashScrollChangeListener;
import app.home.listener.FlashScrollListener;
import app.home.listener.FlashVisibilityChecker;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab5_sub_news.FlashNewsAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;

/**
 * 首页-资讯-闪电快讯
 */
public class HomeFlashFragment extends PushMsgTabFragment implements OnLoadMoreListener {

    public RecyclerView recyclerView;
    public FlashNewsAdapter adapter;
    public View netErrorLayout;
    public View emptyLayout;
    public ImageAnim animLayout;
    public TextView emptyTitle;
    public LinearLayoutManager layoutManager;
    public TextView dateView;

    /**
     * currentPage starts equal to initialPage and is only ever incremented, on each result. Once
     * any result has arrived, later failures, including a retried first page, take the toast
     * branch of handleError.
     */
    public int initialPage = 0;
    public int currentPage = initialPage;
    // 1: 刷新, 2: 加载更多
    public int loadingType = 1;
    public SmartRefreshLayout refreshLayout;

    public HomeFlashFragment() {
    }

    public static HomeFlashFragment newInstance() {
        return new HomeFlashFragment();
    }

    // 供外部回调类访问的方法
    public static void updateDateHeader(HomeFlashFragment fragment) {
        fragment.updateDateFromFirstVisible();
    }

    public static void showResult(HomeFlashFragment fragment, DataItemResult result) {
        fragment.handleResult(result);
    }

    public static void showError(HomeFlashFragment fragment, String error) {
        fragment.handleError(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_flash;
    }

    @SuppressLint("NewApi")
    @Override
    public void initLayoutView() {
        findViews();
        dateView.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FlashNewsAdapter((BaseActivity) getActivity());
        Logger.e("firstVisibleItemPosition = " + layoutManager.findFirstVisibleItemPosition());
        // API 23 and up uses the view's scroll change listener, and older versions use a
        // RecyclerView scroll listener. Both report back through updateDateHeader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new FlashScrollChangeListener(this));
        } else {
            recyclerView.addOnScrollListener(new FlashScrollListener(this));
        }
    }

    private void updateDateFromFirstVisible() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        Logger.d("firstVisibleItemPosition = " + firstVisibleItemPosition);
        // showDate ignores a null item, leaving the previous date text in place.
        showDate(adapter.getItem(firstVisibleItemPosition));
    }

    private void findViews() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.flash_content);
        netErrorLayout = mRootView.findViewById(R.id.net_error_layout);
        emptyLayout = mRootView.findViewById(R.id.rl_empty);
        animLayout = (ImageAnim) mRootView.findViewById(R.id.animLayout);
        emptyTitle = (TextView) mRootView.findViewById(R.id.emptyTitle);
        dateView = (TextView) mRootView.findViewById(R.id.tv_date_view);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_root);
        mRootView.findViewById(R.id.net_error_btn).setOnClickListener(new FlashRetryClick(this));
    }


    @Override
    public void initViewData() {
        // The adapter is created in initLayoutView but attached here, so initLayoutView must run
        // first.
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(AppMain.getApp()));
        refreshLayout.setOnLoadMoreListener(this);
        loadFirstPage();
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPage() {
        loadingType = 1;
        // A ctime of 0 asks for the newest page. Setting loadingType to 1 makes handleResult
        // replace the list instead of appending.
        requestPage(0);
    }

    public void scrollToTop() {
        Logger.i(TAG, "refreshTop");
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadingType = 2;
        // The footer is closed after 500 ms even when the request is skipped for lack of network.
        this.refreshLayout.finishLoadMore(500);
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView = null;
        }

        if (refreshLayout != null) {
            refreshLayout = null;
        }
    }

    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().toObservable("8005", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlashVisibilityChecker(this)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NetworkMonitor.hasNetWorkNoToast()) {
                // The empty layout is visible for both empty results and first-page errors, so
                // either state retries on becoming visible.
                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    retryLoad();
                }
            }
        }
    }

    private void requestPage(long ctime) {
        NewsService newsService = new NewsService();
        // The page size is fixed at 15, and ctime is the cursor: 0 for the first page, the
        // adapter's last time for later ones.
        newsService.getFlashNews(getActivity(), 15, ctime, new FlashReqCallback(this));
    }

    private void handleResult(DataItemResult result) {
        //如果首页有数据并且不是刷新操作就执行加载更多
        if (adapter.getItemCount() > 0 && loadingType != 1) {
            adapter.appendItems(result);
            refreshLayout.setEnableLoadMore(true);
            Logger.e("loadFinish onLoadMore end mType =  mCurPage = " + currentPage);
            Logger.e("currentLoadingType = " + loadingType);
        } else {
            adapter.replaceItems(result);
            Logger.e("loadFinish onRefresh end mType = ");
            Logger.e("currentLoadingType = " + loadingType);
            //空数据处理
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
            } else {
                dateView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            }
        }
        currentPage++;
    }

    private void showDate(DataItemDetail item) {
        if (item != null) {
            String timeStamp = item.getString("ctime");
            String date = null;
            if (!TextUtils.isEmpty(timeStamp)) {
                // ctime is parsed as epoch milliseconds, and a non-numeric value throws
                // NumberFormatException. The date is formatted in the default time zone. An empty
                // ctime leaves the old label text.
                long time = Long.valueOf(timeStamp);
                Date d = new Date(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                date = sdf.format(d);
                dateView.setText(date);
            }
        }
    }

    private void handleError(String error) {
        //网络出错以后的处理
        if (currentPage == initialPage) {
            dateView.setVisibility(View.GONE);
            if (netErrorLayout != null) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (isResumed() && isVisible() && getActivity() != null && !"".equals(error)) {
                showToastPopWindow(error);
            }
            Logger.e("onFail onLoadMore end mCurPage = " + currentPage);
        }
    }

    public void loadMore() {
        loadingType = 2;
        // The adapter's last time becomes the cursor, so the next page starts after the oldest
        // item shown.
        requestPage(adapter.getLastTime());
    }

    public void retryLoad() {
        // With no network, nothing changes on screen. Otherwise the error layout gives way to the
        // loading animation and the first page reloads.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        loadFirstPage();
    }

}
