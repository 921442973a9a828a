/*
 * Runs one paged community question list inside a tab, with the list's type taken from the
 * fragment arguments. Pull-to-refresh and load-more both call loadData. "my_question" needs a real
 * account and goes through the token presenter, another type with a real account shows a login
 * prompt, and every other type requests a page directly. Listener classes reach back through the
 * static accessors, setRequesting and deliverResult, which hands each page to onDataLoaded. A page
 * of fewer than 10 items ends paging, while a full page advances currentPage. loadState and
 * requesting are shared between these paths to tell refresh from load-more and to skip a refresh
 * while a request is pending.
 */
package gw.com.sdk.ui.tab4_community;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import app.presenter.AccountPresenter;
import app.community.listener.CommunityQuestionClickListener;
import app.community.listener.CommunityQuestionRefreshConsumer;
import app.community.listener.ChangeAccountClickableSpan;
import app.community.listener.CommunityQuestionListCallback;
import app.community.listener.CommunityQuestionPageRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class CommunityQuestionFragment extends PushMsgTabFragment implements XRecyclerView.LoadingListener {
    public String type = "question_answers";
    /**
     * Pages are numbered from 1; currentPage is the page the next request asks for and goes up
     * only after a full page arrives.
     */
    public int firstPage = 1, currentPage = firstPage;

    public XRecyclerView listView;
    public CommunityQuestionAdapter adapter;
    public View emptyLayout;
    public View errorLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;

    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /**
     * Read by onDataLoaded to choose between appending and replacing; onRefresh sets 1 and
     * onLoadMore sets 2.
     */
    public int loadState = 1;//1：刷新，2：加载更多
    public boolean visibleToUser = false;
    /**
     * Checked only by onRefresh, so a pending request blocks a second refresh but not a load-more.
     */
    public boolean requesting = false;//是否有正在刷新列表的请求
    public TokenPresenter tokenPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_item;
    }

    @Override
    public void initLayoutView() {
        listView = (XRecyclerView) mRootView.findViewById(R.id.list_view);
        emptyLayout = mRootView.findViewById(R.id.empty_title_layout);
        errorLayout = mRootView.findViewById(R.id.error_layout);
        // Tapping the error view goes through the listener, which holds this fragment.
        errorLayout.setOnClickListener(new CommunityQuestionClickListener(this));
        emptyTitle = mRootView.findViewById(R.id.empty_title);
        emptySubtitle = mRootView.findViewById(R.id.empty_subtitle);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Applies the current flags once the list exists, since setPagingEnabled can run before
        // the views do.
        setPagingEnabled(loadMoreEnabled, refreshEnabled);
    }

    @Override
    public void initViewData() {
        tokenPresenter = new TokenPresenter(getActivity());
        adapter = new CommunityQuestionAdapter(getActivity(), type);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        // Visibility may have been set before the views existed, when setUserVisibleHint found
        // listView still null, so the first refresh is started here.
        if (visibleToUser) {
            listView.setRefreshing(true);
        }
        listView.hideFooter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default "question_answers" with the value from newInstance.
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only once and reused, so the views and adapter survive the
        // fragment's view being recreated.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Re-shown tabs refresh the list's time display, as onResume does.
            listView.resetTimeZone();
        }
    }

    @Override
    public void onLoadMore() {
        // Set before the network check, so a failed load-more still counts as load-more mode.
        loadState = 2;
        Logger.e("onLoadMore mType = " + type);
        if (!NetworkMonitor.hasNetWork()) {
            onLoadFailed("");
            return;
        }
        try {
            // A non-null last item means the list is not empty; with no items getItem(-1) returns
            // null and no request is made.
            Object object = adapter.getItem(adapter.getItemCount() - 1);
            if (object != null) {
                loadData(currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Logger.e("onRefresh mType = " + type);
        // A refresh always restarts from the first page, so a later failure counts as a first-page
        // failure.
        currentPage = firstPage;
        loadState = 1;
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            onLoadFailed("");
            return;
        }
        listView.resetNoMore(false);
        // Skips the request while one is pending, but the list is still reset and pull-refresh may
        // still be disabled below.
        if(!requesting) {
            loadData(currentPage);
        }
        // With refresh turned off the list can still load once through this path, after which
        // pull-to-refresh is switched off.
        if (!refreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.resetTimeZone();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // On becoming visible with a network and the error view showing, it retries first, then
        // puts the list into its refreshing state.
        if (isVisibleToUser) {
            if (NetworkMonitor.hasNetWorkNoToast()) {
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    onRetryClick(errorLayout);
                }
            }
            if (listView != null) {
                listView.setRefreshing(true);
            }
        }
    }

    private void loadData(int currentPage) {
        // "my_question" with a real account resets the empty texts and list visibility and fetches
        // through the token presenter; with any other account it shows the login prompt and clears
        // requesting.
        if (type.equals("my_question")) {
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                requesting = true;
                emptyTitle.setText(AppMain.getAppString(R.string.community_empty_title));
                emptySubtitle.setText(AppMain.getAppString(R.string.community_empty_subtitle));
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                fetchWithToken(currentPage);
            } else {
                showLoginPrompt();
                requesting = false;
            }
        } else {
            requesting = true;
            requestPage(currentPage);
        }
    }

    private void fetchWithToken(int currentPage) {
        // The page request runs through ensureLoggedIn so the token is handled before this page is
        // fetched.
        tokenPresenter.ensureLoggedIn(new CommunityQuestionPageRequest(this, currentPage));
    }

    /**
     * 发送请求
     *
     * @param currentPage 页码
     */
    private void requestPage(int currentPage) {
        AccountPresenter presenter = new AccountPresenter();
        // The callback holds this fragment and returns results through the static accessors below.
        presenter.loadQuestionPage(getActivity(), currentPage, new CommunityQuestionListCallback(this));
    }

    private void showLoginPrompt() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        String promptText = AppMain.getAppString(R.string.community_login_title);
        // Number of leading characters of the prompt made clickable: 2 by default, 4 for demo
        // accounts, which also get a different prompt string.
        int index = 2;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
            promptText = AppMain.getAppString(R.string.community_login_real_title);
            index = 4;
        }
        SpannableString spanText = new SpannableString(promptText);
        ChangeAccountClickableSpan clickSpan = new ChangeAccountClickableSpan(CommunityQuestionFragment.this);
        // The span covers characters 0 up to index, so index must not exceed the prompt's length.
        spanText.setSpan(clickSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptySubtitle.setText(spanText);
        // Without LinkMovementMethod the TextView would not send taps to the clickable span.
        emptySubtitle.setMovementMethod(LinkMovementMethod.getInstance());
        emptySubtitle.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void onLoadFailed(String error) {
        // A failed first page swaps the list for the error view; a failed later page keeps the
        // rows and marks the footer as having no more.
        if (currentPage == firstPage) {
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
            Logger.e("onFail onLoadMore end mType = " + type + " mCurPage = " + currentPage);
        }

        // A toast appears only for a non-empty message while the fragment is resumed, visible and
        // attached.
        if (isResumed() && isVisible() && getActivity() != null) {
            if (!"".equals(error)) {
                showToastPopWindow(error);
            }
        }
    }

    private void onDataLoaded(DataItemResult result) {
        if (result != null) {
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
        }
        // Appends only in load-more mode with rows already present; anything else replaces the
        // list, so a load-more on an empty list behaves like a refresh.
        if (adapter.getItemCount() > 0 && loadState != 1) {
            adapter.appendData(result);
            listView.loadMoreComplete();
            if (result.getDataCount() < 10) {
                listView.setNoMore(true);
            }
            Logger.e("loadFinish onLoadMore end mType = " + type + " mCurPage = " + currentPage);
        } else {
            adapter.replaceData(result);
            Logger.e("loadFinish onRefresh end mType = " + type);
            listView.refreshComplete();
            // An empty first page shows the empty view in place of the list and hides the error
            // view.
            if (adapter.getItemCount() < 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }

        // 10 is treated as the page size, e.g. a page of 10 items moves currentPage from 1 to 2
        // for the next load-more, while 7 items marks the end and leaves it unchanged.
        if (result.getDataCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    public void onRetryClick(View view) {
        // Without a network it does nothing; otherwise it shows the list again and starts its
        // refreshing state.
        if (!NetworkMonitor.hasNetWork()) return;

        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.hideFooter();
            listView.setRefreshing(true);
        }
    }

    @Override
    public void registerRxBus() {
        // Each "8005" Boolean event is handed to the refresh consumer on the main thread, and
        // bindSubscription ties the subscription to this fragment.
        bindSubscription(
                EventBus.getInstance().toObservable("8005", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommunityQuestionRefreshConsumer(this))
        );
    }

    /**
     * 创建实例
     *
     * @param type 类型
     * @return 对象
     */
    public synchronized static CommunityQuestionFragment newInstance(String type) {
        // The type travels in the arguments bundle so onCreate can read it back, including after
        // the fragment is recreated.
        CommunityQuestionFragment fragment = new CommunityQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPagingEnabled(boolean loadMoreEnabled, boolean refreshEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.refreshEnabled = refreshEnabled;
        // Only the disable case touches the list; passing true just records the flag for later
        // checks.
        if (listView != null && !this.loadMoreEnabled) {
            listView.setLoadingMoreEnabled(false);
            listView.hideFooter();
        }
    }

    /**
     * Static accessors for listener classes that hold only a fragment reference; both hosts return
     * the same mContext.
     */
    public static FragmentActivity getHostActivity(CommunityQuestionFragment fragment) {
        return fragment.mContext;
    }

    public static FragmentActivity getFragmentActivity(CommunityQuestionFragment fragment) {
        return fragment.mContext;
    }

    public static TokenPresenter getTokenPresenter(CommunityQuestionFragment fragment) {
        return fragment.tokenPresenter;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setRequesting(CommunityQuestionFragment fragment, boolean requesting) {
        fragment.requesting = requesting;
        return requesting;
    }

    /**
     * Entry point for page results from the listeners; all list, empty-view and paging updates
     * happen in onDataLoaded.
     */
    public static void deliverResult(CommunityQuestionFragment fragment, DataItemResult result) {
        fragment.onDataLoaded(result);
    }
}
