/*
 * Lists real-time strategy posts page by page inside a tab, driven by XRecyclerView's refresh and
 * load-more callbacks. onRefresh resets to page 1 and onLoadMore requests curPage; both go through
 * loadPage, which hands the response to CommunityListReqCallBack. handleResult either appends to
 * or replaces the adapter's items depending on loadType, and it moves curPage forward only after a
 * full page of 10 items. The requested flag stops onRefresh from sending another request until
 * setRequested clears it. Becoming visible through setUserVisibleHint restarts refreshing, and the
 * "8005" event stream is handed to a visibility consumer.
 */
package gw.com.sdk.ui.tab4_community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import app.presenter.AccountPresenter;
import app.community.listener.CommunityFragmentClickListener;
import app.community.listener.CommunityFragmentRecyclerClickListener;
import app.community.listener.CommunityFragmentVisibleConsumer;
import app.community.listener.CommunityListReqCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class CommunityFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {


    public int FIRST_PAGE = 1;
    public XRecyclerView listView;
    public CommunityRealTimeAdapter adapter;
    public boolean userVisible = false;
    public String type;
    public int curPage = FIRST_PAGE;
    public View errorLayout;
    public View emptyTitleLayout;
    public View emptySubtitle;
    public boolean pullRefreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /**
     * 1 marks a refresh and 2 a load-more; handleResult uses this value to choose between
     * replacing and appending items.
     */
    public int loadType = 1;
    /**
     * Set to true once onRefresh sends a request, and cleared only through setRequested, so later
     * refreshes send nothing until then.
     */
    public boolean requested = false;

    /**
     * A failure on the first page hides the list and shows the error layout. A failure on a later
     * page only stops the footer and marks the end of the list. The toast needs a non-empty
     * message and a resumed, visible, attached fragment, so the offline calls that pass "" stay
     * silent.
     */
    private void onLoadFail(String info) {
        if (curPage == FIRST_PAGE) {
            Logger.e("onFail onRefresh end mType = " + type);
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
            Logger.e("onFail onLoadMore end mType = " + type + " mCurPage = " + curPage);
        }
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(info)) {
            showToastPopWindow(info);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_item;
    }

    @Override
    public void initLayoutView() {
        listView = (XRecyclerView) mRootView.findViewById(R.id.list_view);
        emptyTitleLayout = mRootView.findViewById(R.id.empty_title_layout);
        errorLayout = mRootView.findViewById(R.id.error_layout);
        emptySubtitle = mRootView.findViewById(R.id.empty_subtitle);
        emptySubtitle.setVisibility(View.GONE);
        errorLayout.setOnClickListener(new CommunityFragmentClickListener(this));
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        configLoading(loadMoreEnabled, pullRefreshEnabled);
    }
    @Override
    public void initViewData() {
        adapter = new CommunityRealTimeAdapter(getActivity(), type, new CommunityFragmentRecyclerClickListener(this));
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        // The first refresh starts here only if the tab is already visible; otherwise
        // setUserVisibleHint starts it later.
        if (userVisible) {
            listView.setRefreshing(true);
        }
        listView.hideFooter();
    }

    public void configLoading(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        // Only disabling is pushed to an existing list; passing true does not turn load-more back
        // on here.
        if (listView != null && !this.loadMoreEnabled) {
            listView.setLoadingMoreEnabled(false);
            listView.hideFooter();
        }
    }

    /**
     * The type is kept in the arguments Bundle, so it survives re-creation and is read back in
     * onCreate.
     */
    public static synchronized CommunityFragment newInstance(String type) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An already inflated root view is reused, so the list and its state survive the view
        // being created again.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    private void loadPage(int curPage) {
        AccountPresenter strategyPresenter = new AccountPresenter();
        strategyPresenter.loadRealTimeStrategy(getActivity(),
                curPage, new CommunityListReqCallBack(this));
    }

    /**
     * 页面可见时再进行请求数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Retries only when the network is up and the error layout is currently showing; the
            // list is set refreshing either way whenever it exists.
            if (NetworkMonitor.hasNetWorkNoToast()) {
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    retryLoad(errorLayout);
                }
            }
            if (listView != null) {
                listView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The list's time zone is reset whenever the fragment is shown again, and again in
            // onResume.
            listView.resetTimeZone();
        }
    }

    /**
     * loadType 2
     */
    @Override
    public void onLoadMore() {
        loadType = 2;
        Logger.e("onLoadMore mType = " + type);
        if (!NetworkMonitor.hasNetWork()) {
            onLoadFail("");
            return;
        }
        try {
            // With an empty adapter the index is -1; any exception from getItem is printed, and no
            // request is sent.
            if (adapter.getItem(adapter.getItemCount() - 1) != null) {
                // curPage was already moved forward by handleResult after the last full page, so
                // this asks for the next one.
                loadPage(curPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * loadType 1
     */
    @Override
    public void onRefresh() {
        Logger.e("onRefresh mType = " + type);
        curPage = FIRST_PAGE;
        loadType = 1;
        // Offline, onLoadFail runs with curPage at page 1, so the list is hidden and the error
        // layout is shown.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFail("");
        } else {
            listView.resetNoMore(false);
            if(!requested) {
                loadPage(curPage);
                requested = true;
            }
            // When pull-to-refresh is turned off, it is disabled only after the first refresh
            // succeeds in starting.
            if(!pullRefreshEnabled) {
                listView.setPullRefreshEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Redrawing the rows on resume lets them pick up any display changes made while the
        // fragment was away.
        listView.resetTimeZone();
    }

    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance()
                .toObservable("8005",
                        Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommunityFragmentVisibleConsumer(this)));
    }

    private void handleResult(DataItemResult result) {
        // The error layout is hidden only for a non-null result, but the lines below still read
        // result.
        if(result != null) {
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }
        // Items are appended only for a load-more onto a list that already has items; a refresh,
        // or a load-more onto an empty list, replaces everything and updates the empty view.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.appendItems(result);
            listView.loadMoreComplete();
            if (result.getDataCount() < 10) {
                listView.setNoMore(true);
            }
            Logger.e("loadFinish onLoadMore end mType = "
                    + type + " mCurPage = " + curPage);
        } else {
            adapter.replaceItems(result);
            Logger.e("loadFinish onRefresh end mType = " + type);
            listView.refreshComplete();
            if(adapter.getItemCount()<1){
                emptyTitleLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyTitleLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        // The page size is 10. Ten items keep load-more on and move curPage from 1 to 2, while 7
        // items mark the end and leave curPage unchanged.
        if (result.getDataCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            curPage ++;
        }
    }

    /**
     * Does nothing offline. Otherwise it shows the list again and restarts refreshing, and the
     * error layout is hidden later by handleResult.
     */
    public void retryLoad(View view){
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.hideFooter();
            listView.setRefreshing(true);
        }
    }




    /** Sets whether a list request is under way. */
    public static void setRequested(CommunityFragment fragment, boolean requested) {
        fragment.requested = requested;
    }

    /** Shows a loaded page of the list. */
    public static void handleResultFrom(CommunityFragment fragment, DataItemResult result) {
        fragment.handleResult(result);
    }
}
