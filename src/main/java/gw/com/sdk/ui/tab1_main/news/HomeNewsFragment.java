/*
 * Shows a paged news list for one news category, with the category and display options passed in
 * as fragment arguments by newInstance and read back in onCreate. Every request goes through
 * loadPage, which asks NewsService for up to pageSize items older than a time cursor and hands the
 * reply to a NewsReqCallback. Listener classes reach back in through the static helpers, which
 * route results to handleResult or handleFailure. loadType records whether the pending request is
 * a refresh or a load-more, and it must be set before loadPage so the reply replaces or appends
 * the list correctly. curPage counts full pages received and decides how a failure is shown.
 */
package gw.com.sdk.ui.tab1_main.news;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import lib.rx.event.bus.EventBus;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab5_sub_news.NewsItemAdapter;

import app.finance.api.NewsService;
import app.home.listener.NewsEmptyChecker;
import app.home.listener.NewsItemClickListener;
import app.home.listener.NewsReqCallback;
import app.home.listener.NewsRetryClick;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;

public class HomeNewsFragment extends PushMsgTabFragment implements OnLoadMoreListener {

	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public TextView emptyTitleView;
	public ImageAnim animLayout;
	public View netErrorLayout;
	public View emptyLayout;

	public String type;
	public String title;
	public String key;
	public String pageType = "";

	public NewsItemAdapter adapter;

	/**
	 * Used both as the requested page size and as the end-of-data test: a reply with fewer items
	 * than this turns load-more off.
	 */
	private static final int pageSize = 15;
	/**
	 * curPage stays at firstPage until a full page arrives, so handleFailure treats a failure
	 * before then as an empty-screen failure.
	 */
	public int firstPage = 0, curPage = firstPage;
	// 1: 刷新, 2: 加载更多
	public int loadType = 1;

	// 供外部监听器访问
	public static NewsItemAdapter getAdapter(HomeNewsFragment fragment) {
		return fragment.adapter;
	}

	public static String getType(HomeNewsFragment fragment) {
		return fragment.type;
	}

	public static String getTitle(HomeNewsFragment fragment) {
		return fragment.title;
	}

	/**
	 * Entry points for the outside callback and listener classes, which cannot call the private
	 * handlers directly.
	 */
	public static void onDataLoaded(HomeNewsFragment fragment, DataItemResult result) {
		fragment.handleResult(result);
	}

	public static void onLoadFailed(HomeNewsFragment fragment, String msg) {
		fragment.handleFailure(msg);
	}

	//显示错误页面时，点击的刷新功能
	public void reloadOnNetwork() {
		// Without a connection nothing changes, so the error layout stays visible and the retry
		// button can be pressed again.
		if (!NetworkMonitor.hasNetWork()) {
			return;
		}

		if (netErrorLayout != null) {
			netErrorLayout.setVisibility(View.GONE);
		}
		if (animLayout != null) {
			animLayout.setVisibility(View.VISIBLE);
		}
		loadPage(0);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_news_item3;
	}

	public void loadMore() {
		loadType = 2;
		// The time cursor is the "ctime" of the last item shown, so the server returns items after
		// it; an empty list falls back to cursor 0, the newest page.
		if (adapter != null && adapter.getItemCount() > 0) {
			DataItemDetail item = adapter.getItem(adapter.getItemCount() - 1);
			if (item != null) {
				loadPage(item.getLong("ctime"));
				return;
			}
		}
		loadPage(0);
	}

	public void refreshData() {
		loadType = 1;
		loadPage(0);
	}

	@Override
	public void initLayoutView() {
		recyclerView = mRootView.findViewById(R.id.list_view);
		emptyTitleView = mRootView.findViewById(R.id.empty_title);
		netErrorLayout = mRootView.findViewById(R.id.net_error_layout);
		animLayout = mRootView.findViewById(R.id.animLayout);
		emptyLayout = mRootView.findViewById(R.id.rl_empty);
		refreshLayout = mRootView.findViewById(R.id.refresh_root);
		mRootView.findViewById(R.id.net_error_btn).setOnClickListener(new NewsRetryClick(this));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		emptyTitleView.setText(R.string.system_news_no_date);
		// Only the "important_news" page swaps the loading animation image; every other page keeps
		// the layout's default.
		if (pageType.equals("important_news")) {
			animLayout.setImageSrc(R.mipmap.icon_anim_news_fragment1);
		}
	}

	@Override
	public void initViewData() {
		// The first request starts before the adapter exists, which works only if the reply
		// arrives after the adapter is set below.
		loadPage(0);
		adapter = new NewsItemAdapter(getActivity(), type, pageType, new NewsItemClickListener(this));
		recyclerView.setAdapter(adapter);
		// Pull-to-refresh is off, so onLoadMore is the only gesture-driven request; refreshes come
		// from refreshData or reloadOnNetwork.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(AppMain.getApp()));
		refreshLayout.setOnLoadMoreListener(this);//设置监听器
	}

	public void scrollToTop() {
		Logger.i(TAG, "refreshTop-" + recyclerView);
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getString("type");
			pageType = getArguments().getString("pageType");
			title = getArguments().getString("title");
			key = getArguments().getString("key");
		}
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
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void registerRxBus() {
		bindSubscription(
				EventBus.getInstance().toObservable("8005", Boolean.class)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new NewsEmptyChecker(this))
		);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads an empty list when the page becomes visible and a connection is available, so a
		// page that failed earlier fills in on return.
		if (isVisibleToUser && NetworkMonitor.hasNetWorkNoToast()) {
			if (adapter != null) {
				if (adapter.getItemCount() <= 0) {
					reloadOnNetwork();
				}
			}
		}
	}

	private void loadPage(long time) {
		if (type == null || TextUtils.isEmpty(type)) {
			return;
		}
		// Integer.valueOf throws NumberFormatException if the category is not numeric.
		int mType = Integer.valueOf(type);
		new NewsService().getNewsMore(getActivity(), mType, pageSize, time, "", new NewsReqCallback(this));
	}

	private void handleResult(DataItemResult r) {
		// Appends only for a load-more on a non-empty list; a refresh, or any reply while the list
		// is empty, replaces the contents.
		if (adapter.getItemCount() > 0 && loadType != 1) {
			adapter.appendData(r);
			refreshLayout.setEnableLoadMore(true);
			Logger.e("loadFinish onLoadMore end mType = " + type + " mCurPage = " + curPage);
			Logger.e("currentLoadingType = " + loadType);
		} else {
			adapter.replaceData(r);
			Logger.e("loadFinish onRefresh end mType = " + type);
			Logger.e("currentLoadingType = " + loadType);
			if (adapter.getItemCount() < 1) {
				emptyLayout.setVisibility(View.VISIBLE);
				netErrorLayout.setVisibility(View.GONE);
				animLayout.setVisibility(View.GONE);
				emptyTitleView.setVisibility(View.VISIBLE);
				refreshLayout.setEnableLoadMore(false);
			} else {
				emptyLayout.setVisibility(View.GONE);
				animLayout.setVisibility(View.GONE);
			}
		}
		// Example: a reply of 15 items raises curPage from 0 to 1 and keeps load-more on; a reply
		// of 7 turns load-more off.
		if (r.getDataCount() < pageSize) {
			refreshLayout.setEnableLoadMore(false);
		} else {
			curPage++;
		}

	}

	private void handleFailure(String msg) {
		// 空页面的下拉刷新操作，则显示网络错误页面
		if (curPage == firstPage) {
			Logger.e("onFail onRefresh end mType = " + type);
			if (netErrorLayout != null) {
				netErrorLayout.setVisibility(View.VISIBLE);
			}
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTitleView.setVisibility(View.GONE);
			animLayout.setVisibility(View.GONE);
			refreshLayout.setEnableLoadMore(false);
		}
		// 非空页面的上拉加载失败，则显示toast提示
		else {
			if (isResumed() && isVisible() && getActivity() != null) {
				// An empty message, as passed by onLoadMore when offline, shows no toast.
				if (!"".equals(msg)) {
					showToastPopWindow(msg);
				}
			}
			Logger.e("onFail onLoadMore end mType = " + type + " mCurPage = " + curPage);
		}
	}

	/*加载方法*/
	@Override
	public void onLoadMore(@NonNull RefreshLayout layout) {
		loadType = 2;
		// Ends the footer animation after 500 ms whatever the request's outcome, because the reply
		// path never closes it.
		refreshLayout.finishLoadMore(500);
		if (!NetworkMonitor.hasNetWork()) {
			handleFailure("");
			return;
		}
		try {
			// On an empty list this index is -1; any exception from reading the last item is
			// caught and printed, so no request is sent.
			DataItemDetail item = adapter.getItem(adapter.getItemCount() - 1);
			if (item != null) {
				this.loadPage(item.getLong("ctime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Packs the four strings into arguments so onCreate can restore them when the system recreates
	 * the fragment.
	 */
	public static synchronized HomeNewsFragment newInstance(String mType, String pType, String title, String key) {
		HomeNewsFragment fragment = new HomeNewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", mType);
		bundle.putString("pageType", pType);
		bundle.putString("title", title);
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		return fragment;
	}

}
