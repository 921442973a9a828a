/*
 * Lists one news category in an XRecyclerView, created through newInstance with a type, page type,
 * title and key. A refresh requests items from time 0, and a load-more uses the last item's
 * "ctime" as the cursor; both ask for 10 items. Responses reach handleResult through the static
 * dispatchResult. mPage chooses between replacing and appending rows, and mCurPage lets
 * handleFailure tell a refresh failure from a load-more failure. The error layer, visibility
 * changes and an "8005" Boolean event feed back into reloading.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import app.finance.api.NewsService;
import app.news.calendar.NewsFragmentClickListener;
import app.news.calendar.NewsItemClickListener;
import app.news.calendar.NewsReqCallback;
import app.news.calendar.NewsVisibilityConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

/**
 * 资讯分栏
 */

public class NewsFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {

    public XRecyclerView mListView;
    public TextView mEmptyTitle;
    public NewsItemAdapter mAdapter;
    public String mType;
    public String mTitle;
    public View mErrorLayout;
    public String mKey;
    /**
     * mCurPage is reset to mStartPage on each refresh and increases by one for every full page of
     * 10. handleFailure compares the two to decide which kind of failure occurred.
     */
    public int mStartPage = 0;
    public int mCurPage = mStartPage;
    public boolean mPullRefreshEnabled = true;
    public boolean mLoadingMoreEnabled = true;
    /**
     * 1 during a refresh and 2 for every load-more, whatever the page. handleResult uses it to
     * decide between append and replace.
     */
    public int mPage = 1;
    public String mPageType = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_item;
    }

    @Override
    public void initLayoutView() {
        mListView = (XRecyclerView) mRootView.findViewById(R.id.list_view);
        mEmptyTitle = (TextView) mRootView.findViewById(R.id.empty_title);
        mErrorLayout = mRootView.findViewById(R.id.error_layout);
        // Taps on the error layer are delegated to NewsFragmentClickListener.
        mErrorLayout.setOnClickListener(new NewsFragmentClickListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(linearLayoutManager);

        // Reapplies the current flags now that mListView exists, so disabling load-more takes
        // effect on the list.
        setLoadingConfig(mLoadingMoreEnabled, mPullRefreshEnabled);
        mEmptyTitle.setText(R.string.system_news_no_date);
    }

    @Override
    public void initViewData() {

        mAdapter = new NewsItemAdapter(getActivity(), mType, mPageType, new NewsItemClickListener(this));
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(this);
        // The list starts in its refreshing state with the footer hidden.
        mListView.setRefreshing(true);
        mListView.hideFooter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mPageType = getArguments().getString("pageType");
            mTitle = getArguments().getString("title");
            mKey = getArguments().getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once. Later calls return the cached view, keeping the
        // list and adapter state.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void registerRxBus() {
        // "8005" Boolean events are observed on the main thread and passed to
        // NewsVisibilityConsumer; bindSubscription receives the subscription.
        bindSubscription(EventBus.getDefault().toObservable("8005", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsVisibilityConsumer(this)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mListView.resetTimeZone();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible with a network connection while the error layer is showing,
        // it retries through onErrorClick.
        if (isVisibleToUser && NetworkMonitor.hasNetWorkNoToast()) {
            // 无数据无网络刷新
            if (mErrorLayout != null && mErrorLayout.getVisibility() == View.VISIBLE) {
                onErrorClick(mErrorLayout);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Set before the network check, so an offline load-more still marks the next result as an
        // append.
        mPage = 2;
        Logger.e("onLoadMore mType = " + mType);
        if (!NetworkMonitor.hasNetWork()) {
            handleFailure("");
            return;
        }
        try {
            // The oldest loaded item's "ctime" is the cursor. If mType does not parse as an int,
            // the exception is printed and no request is sent.
            DataItemDetail item = mAdapter.getItem(mAdapter.getItemCount() - 1);
            if (item != null) {
                long time = item.getLong("ctime");
                int currentKType = Integer.valueOf(mType);
                requestPage(currentKType, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Logger.e("onRefresh mType = " + mType);
        mCurPage = mStartPage;
        mPage = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            handleFailure("");
            return;
        }
        mListView.resetNoMore(false);
        // Time 0 requests the first page.
        int newsKType = Integer.valueOf(mType);
        requestPage(newsKType, 0);
        // With pull-to-refresh configured off, the gesture is disabled after the first refresh.
        if (!mPullRefreshEnabled) {
            mListView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mListView.resetTimeZone();
    }

    /**
     * Arguments travel in the fragment's Bundle so onCreate can read them back.
     */
    public static synchronized NewsFragment newInstance(String type, String pageType, String title, String key) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("pageType", pageType);
        args.putString("title", title);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoadingConfig(boolean mLoadingMoreEnabled, boolean mPullRefreshEnabled) {
        this.mLoadingMoreEnabled = mLoadingMoreEnabled;
        this.mPullRefreshEnabled = mPullRefreshEnabled;
        // Only disabling load-more is pushed to the list; passing true just updates the field.
        if (mListView != null && !this.mLoadingMoreEnabled) {
            mListView.setLoadingMoreEnabled(false);
            mListView.hideFooter();
        }
    }

    private void requestPage(int type, long time) {
        NewsService newsService = new NewsService();
        // Requests 10 items per call, matching the "< 10" no-more checks in handleResult. Results
        // come back through NewsReqCallback.
        newsService.getNewsMore(getActivity(), type, 10, time, "", new NewsReqCallback(this));
    }

    private void handleResult(DataItemResult response) {
        // The error layer is hidden only when the response has rows.
        if (response != null && response.getDataCount() > 0) {
            if (mErrorLayout != null) {
                mErrorLayout.setVisibility(View.GONE);
            }
        }
        // Appends only when rows exist and this is a load-more. For example, 10 rows shown, mPage
        // 2 and 4 returned: the rows are appended and no-more is set.
        if (mAdapter.getItemCount() > 0 && mPage != 1) {
            mAdapter.appendData(response);
            mListView.loadMoreComplete();
            if (response.getDataCount() < 10) {
                // 没有更多了
                mListView.setNoMore(true);
            }
            Logger.e("loadFinish onLoadMore end mType = " + mType + " mCurPage = " + mCurPage);
        } else {
            mAdapter.replaceData(response);
            Logger.e("loadFinish onRefresh end mType = " + mType);
            mListView.refreshComplete();
            // An empty result after replacing shows the empty title and hides the list.
            if (mAdapter.getItemCount() < 1) {
                mEmptyTitle.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }
        // Applies to both branches. A full page of 10 clears no-more and advances mCurPage, for
        // example from 0 to 1 after the first refresh.
        if (response.getDataCount() < 10) {
            // 没有更多了
            mListView.setNoMore(true);
        } else {
            mListView.setNoMore(false);
            mCurPage++;
        }
    }

    private void handleFailure(String error) {
        // While mCurPage equals mStartPage, no full page has loaded since the last refresh, so
        // even a load-more failure then shows the error layer and hides the list.
        if (mCurPage == mStartPage) {
            Logger.e("onFail onRefresh end mType = " + mType);
            mListView.refreshComplete();
            mListView.setNoMore(false);
            mListView.setVisibility(View.GONE);
            if (mErrorLayout != null) {
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mListView.loadMoreComplete();
            mListView.setNoMore(true);
            Logger.e("onFail onLoadMore end mType = " + mType + " mCurPage = " + mCurPage);
        }
        // A toast needs a non-empty message and a resumed, visible fragment; both callers here
        // pass "", so they never show one.
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(error)) {
            showToastPopWindow(error);
        }
    }

    public void onErrorClick(View v) {
        // Without a network connection, the tap is ignored and the error layer stays.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
            mListView.hideFooter();
            // Puts the list back into its refreshing state after the error layer hid it.
            mListView.setRefreshing(true);
        }
    }

    // 供外部类访问的静态方法
    public static NewsItemAdapter getAdapter(NewsFragment fragment) {
        return fragment.mAdapter;
    }

    public static String getType(NewsFragment fragment) {
        return fragment.mType;
    }

    public static String getTitle(NewsFragment fragment) {
        return fragment.mTitle;
    }

    /**
     * The route by which handleResult receives responses from outside this class.
     */
    public static void dispatchResult(NewsFragment fragment, DataItemResult result) {
        fragment.handleResult(result);
    }
}
