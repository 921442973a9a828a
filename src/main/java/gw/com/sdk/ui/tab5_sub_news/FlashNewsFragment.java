/*
 * Shows a paged feed of flash news in a pull-to-refresh list, with a header that shows the date of
 * the first visible item. A refresh (loadMode 1) asks for 10 items from time 0 and replaces the
 * list. A load-more (loadMode 2) asks for 10 items starting at the last item's time and appends
 * them. Results arrive through FlashNewsDataCallback into handleResultOf, and offline requests go
 * to handleError. Each of these chooses between the list, empty, error and animation views.
 * currentPage counts successful responses, and becoming visible with network while the error view
 * shows triggers retryLoad.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import app.finance.api.NewsService;
import app.news.calendar.FlashNewsClickListener;
import app.news.calendar.FlashNewsDataCallback;
import app.news.calendar.FlashNewsRecyclerScrollListener;
import app.news.calendar.FlashNewsScrollListener;
import app.news.calendar.FlashNewsVisibleConsumer;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.views.CommonTitleBar2;

import lib.rx.event.bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 快讯
 */
public class FlashNewsFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {
    public FlashNewsAdapter adapter;
    public XRecyclerView recyclerView;
    public View netErrorLayout;
    public View emptyLayout;
    public ImageAnim animView;
    /**
     * currentPage starts at initialPage and grows by one per successful response. handleError
     * compares the two to tell whether any response has arrived yet.
     */
    public int initialPage = 0;
    public int currentPage = initialPage;//当前页数
    public String title = "";
    public boolean showNavigationBar = false;
    public TextView emptyTitleView;
    public CommonTitleBar2 titleBar;
    public View statusView;
    public TextView dateView;
    /**
     * 1 means refresh and 2 means load-more. It is set before each request and read when the
     * result or error is handled.
     */
    public int loadMode = 1;
    public LinearLayoutManager layoutManager;

    public FlashNewsFragment() {
    }

    private void updateDateFromFirstVisible() {
        // A position of -1, or any position outside the list, gives a null item, which
        // updateDateView ignores.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        Logger.d("firstVisibleItemPosition = " + firstVisibleItemPosition);
        DataItemDetail dataItemResult = adapter.getItem(firstVisibleItemPosition);
        updateDateView(dataItemResult);
    }

    @Override
    public void registerRxBus() {
        // Events for key "8005" carrying a Boolean are delivered on the main thread to
        // FlashNewsVisibleConsumer.
        bindSubscription(EventBus.getDefault().toObservable("8005", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlashNewsVisibleConsumer(this)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_news;
    }

    @Override
    @SuppressLint("NewApi")
    public void initLayoutView() {
        recyclerView = (XRecyclerView) mRootView.findViewById(R.id.flash_content);
        netErrorLayout = mRootView.findViewById(R.id.net_error_layout);
        emptyLayout = mRootView.findViewById(R.id.rl_empty);
        animView = (ImageAnim) mRootView.findViewById(R.id.animLayout);
        emptyTitleView = (TextView) mRootView.findViewById(R.id.emptyTitle);
        dateView = (TextView) mRootView.findViewById(R.id.tv_date_view);
        emptyTitleView = (TextView) mRootView.findViewById(R.id.emptyTitle);
        titleBar = (CommonTitleBar2) mRootView.findViewById(R.id.title_bar);
        statusView = mRootView.findViewById(R.id.statu_view_height);

        mRootView.findViewById(R.id.net_error_btn).setOnClickListener(new FlashNewsClickListener(this));

        if (this.getArguments() != null) {
            title = getArguments().getString("title");
            showNavigationBar = getArguments().getBoolean("NavigationBar");
        }


        // The title bar is shown, without its left button, only when a non-empty title was passed;
        // newInstance("", ...) keeps it hidden.
        if (title != null && !TextUtils.isEmpty(title)) {
            titleBar.setAppTitle(title);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftButtonVisible(false);
        }

        // The spacer height is adjusted only when the navigation bar flag was passed as true.
        if (showNavigationBar)
            adjustStatusBarHeight();

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FlashNewsAdapter((BaseActivity) getActivity());
        Logger.e("firstVisibleItemPosition = " + layoutManager.findFirstVisibleItemPosition());
        // View.setOnScrollChangeListener exists only from API 23 on, so older devices use
        // RecyclerView's scroll listener instead. Both listeners are bound to this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new FlashNewsScrollListener(this));
        } else {
            recyclerView.addOnScrollListener(new FlashNewsRecyclerScrollListener(this));
        }
    }

    @Override
    public void initViewData() {
        // The adapter is attached here, after initLayoutView created it, and the list is then put
        // into its refreshing state.
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshing(true);
        recyclerView.hideFooter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the root view only on the first call; later calls reuse it instead of
        // inflating again.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the error view is retried only when the network is available;
        // otherwise the error stays up.
        if (!hidden) {
            recyclerView.resetTimeZone();
            if (NetworkMonitor.hasNetWorkNoToast()) {
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    retryLoad(netErrorLayout);
                }
            }
        }
    }


    @Override
    public void onLoadMore() {
        // loadMode is set before the network check because handleError reads it.
        loadMode = 2;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            //无网络
            handleError("");
            return;
        }
        recyclerView.resetNoMore(false);
        // Continues from the last loaded item's "ctime".
        loadData(adapter.getLastTime());
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            //无网络
            handleError("");
            return;
        }
        recyclerView.resetNoMore(false);
        // Start time 0 requests the first page.
        loadData(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row, so times and date headers are formatted again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.resetTimeZone();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NetworkMonitor.hasNetWorkNoToast()) {
                if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                    retryLoad(netErrorLayout);
                }
            }
        }
    }

    private void updateDateView(DataItemDetail next) {
        // A null item or an empty "ctime" leaves the header text as it was.
        if (next == null) {
            return;
        }
        String ctime = next.getString("ctime");
        if (!TextUtils.isEmpty(ctime)) {
            Date time = new Date(Long.valueOf(ctime));
            String formatStr = "MM月dd日" + " EEEE";
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            String datStr = format.format(time);
            dateView.setText(datStr);
        }
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams rl_home_statuView = statusView.getLayoutParams();
        int statusHeight = DeviceUtil.instance().getNavigationBarHeight(statusView);
        rl_home_statuView.height = statusHeight;
        statusView.setLayoutParams(rl_home_statuView);
    }

    public static FlashNewsFragment newInstance(String title, boolean showNavigationBar) {
        FlashNewsFragment fragment = new FlashNewsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("NavigationBar", showNavigationBar);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(long startTime) {
        NewsService service = new NewsService();
        // Each request asks for 10 items, and handleResult compares result sizes with the same 10
        // to decide whether more pages exist.
        service.getFlashNews(getActivity(), 10, startTime, new FlashNewsDataCallback(this));
    }


    /**
     * With items already listed, a load-more result is appended and a refresh result replaces the
     * list. With an empty list, every result is handled like a refresh, even one from load-more.
     * On replace, the date header takes the first new item's date, and the empty view shows when
     * the list stays empty.
     */
    private void handleResult(DataItemResult result) {
        if (adapter.getItemCount() > 0) {
            if (loadMode != 1) {
                adapter.appendItems(result);
                recyclerView.loadMoreComplete();
                // A short page ends paging. For example, 7 items set no-more, and the check at the
                // end leaves it set because the mode is load-more and 7 < 10.
                if (result.getDataCount() < 10) {
                    recyclerView.setNoMore(true);
                }
                Logger.e("loadFinish onLoadMore end mCurPage = " + currentPage);

            } else {
                //添加刷新日期头逻辑
                DataItemDetail next = result.getItem(0);
                updateDateView(next);
                adapter.replaceItems(result);
                recyclerView.refreshComplete();
                if (adapter.getItemCount() < 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyTitleView.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    animView.setVisibility(View.GONE);
                    dateView.setVisibility(View.GONE);//刷新时把DateHeader隐藏
                } else {
                    dateView.setVisibility(View.VISIBLE);//刷新有数据时显示DateHeader
                    emptyLayout.setVisibility(View.GONE);
                    animView.setVisibility(View.GONE);
                }
            }
        } else {
            DataItemDetail next = result.getItem(0);
            updateDateView(next);

            adapter.replaceItems(result);
            recyclerView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitleView.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);//刷新时把DateHeader隐藏
            } else {
                dateView.setVisibility(View.VISIBLE);//刷新有数据时显示DateHeader
                emptyLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
            }
        }
        // A refresh, or a full page of 10, makes load-more available again.
        if (loadMode == 1 || result.getDataCount() >= 10) {
            recyclerView.setNoMore(false);//默认可加载更多
        }
        // Counted on every success, so handleError shows the full error screen only before the
        // first one.
        currentPage++;
    }

    public void retryLoad(View clickView) {
        // Without network nothing changes, and the error view stays up.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (animView != null)
            animView.setVisibility(View.VISIBLE);
        // A retry shows the loading animation and puts the list back into its refreshing state.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.hideFooter();
            recyclerView.setRefreshing(true);
        }


    }


    private void handleError(String errorMsg) {
        // A failure shows the full error screen only while no response has succeeded yet. After
        // that, a failed refresh just ends the refresh, and any other failure ends load-more and
        // stops further paging.
        if (currentPage == initialPage) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);
            dateView.setVisibility(View.GONE);
            if (netErrorLayout != null)
                netErrorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else if (loadMode == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
            recyclerView.setNoMore(true);
            Logger.e("onFail onLoadMore end mCurPage = " + currentPage);
        }
        // Shows a toast only for a non-empty message while the fragment is resumed, visible and
        // attached; the offline paths pass an empty one.
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(errorMsg)) {
            showToastPopWindow(errorMsg);
        }
    }


    /** Shows the date of the first visible item in the header. */
    public static void refreshDateHeader(FlashNewsFragment fragment) {
        // Delegates to updateDateFromFirstVisible, so the header keeps its text when no item is
        // visible.
        fragment.updateDateFromFirstVisible();
    }

    /** Shows a loaded page of flash news. */
    public static void handleResultOf(FlashNewsFragment fragment, DataItemResult result) {
        // Delegates to handleResult, so loadMode must still match the request this result answers.
        fragment.handleResult(result);
    }
}
