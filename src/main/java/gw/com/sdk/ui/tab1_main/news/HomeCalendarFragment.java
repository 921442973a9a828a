/*
 * Shows one day's economic calendar events, fetched through NewsService for the date in filter,
 * and filters the last fetched list on the client without fetching again. The fragment hands
 * itself to listener objects for the request result, the calendar widget, the retry button and the
 * "8005" bus event. The static accessors below expose its views, state and private methods to
 * those objects. displayItems stores the full list in items, and updateListWithFilter shows a
 * subset of it. Along the way these methods switch between the list, the empty view, the loading
 * animation and the network error layout. initLayoutView must run first, since it creates the
 * views and adapter and starts the first load.
 */
package gw.com.sdk.ui.tab1_main.news;

import lib.rx.event.bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.finance.api.CalendarParser;
import app.finance.api.NewsService;
import app.news.calendar.CalendarWidget;
import app.news.calendar.NewsFilter;
import app.home.listener.CalendarDataCallback;
import app.home.listener.CalendarEmptyChecker;
import app.home.listener.CalendarReqCallback;
import app.home.listener.CalendarRetryListener;
import app.task.TaskUtils;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.anim.ImageAnim;
import gw.com.sdk.ui.tab5_sub_news.CalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.NetworkMonitor;

/**
 * 首页-资讯-日历
 */
public class HomeCalendarFragment extends PushMsgTabFragment implements OnLoadMoreListener {

    public RecyclerView recyclerView;
    public CalendarAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public CalendarWidget calendarController;
    public View emptyView;
    public View emptyTitle;
    public ImageAnim animLayout;
    public ImageView filterIcon;
    public View netErrorLayout;
    /**
     * Holds the requested date plus the country, keyword, importance and tag selections.
     * initLayoutView sets its date to today.
     */
    public NewsFilter filter = new NewsFilter();
    /**
     * Set true by refreshData and false by onLoadMore.
     */
    public boolean isLoading = false;
    public TextView netErrorButton;
    /**
     * The last unfiltered list given to displayItems. filterItems always reads from this list, so
     * filters never stack on each other. An error replaces it with an empty list.
     */
    public List<CalendarParser.CalendarEvent> items;

    public HomeCalendarFragment() {
    }

    public static HomeCalendarFragment newInstance() {
        return new HomeCalendarFragment();
    }

    // 供外部回调类访问的方法
    public static View getEmptyView(HomeCalendarFragment fragment) {
        return fragment.emptyView;
    }

    public static ImageAnim getAnimLayout(HomeCalendarFragment fragment) {
        return fragment.animLayout;
    }

    public static View getEmptyTitle(HomeCalendarFragment fragment) {
        return fragment.emptyTitle;
    }

    public static View getNetErrorLayout(HomeCalendarFragment fragment) {
        return fragment.netErrorLayout;
    }

    public static NewsFilter getFilter(HomeCalendarFragment fragment) {
        return fragment.filter;
    }

    public static ImageView getFilterIcon(HomeCalendarFragment fragment) {
        return fragment.filterIcon;
    }

    public static List getItems(HomeCalendarFragment fragment) {
        return fragment.items;
    }

    public static CalendarAdapter getAdapter(HomeCalendarFragment fragment) {
        return fragment.adapter;
    }

    /**
     * These two static methods give the outside listener classes a way into the private
     * updateListWithFilter and displayItems.
     */
    public static void applyFilter(HomeCalendarFragment fragment, NewsFilter filter) {
        fragment.updateListWithFilter(filter);
    }

    public static void showItems(HomeCalendarFragment fragment, List list, boolean isError) {
        fragment.displayItems(list, isError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_calendar;
    }

    public boolean isCalendarVisible() {
        // Returns false before initLayoutView has built the controller; otherwise returns whatever
        // hidePopView reports.
        return calendarController != null && calendarController.hidePopView();
    }

    @Override
    public void initLayoutView() {
        refreshLayout = mRootView.findViewById(R.id.refresh_root);
        emptyView = mRootView.findViewById(R.id.rl_empty);
        emptyTitle = mRootView.findViewById(R.id.emptyTitle);
        netErrorLayout = mRootView.findViewById(R.id.net_error_layout);
        animLayout = mRootView.findViewById(R.id.animLayout);
        filterIcon = mRootView.findViewById(R.id.iv_filter);
        netErrorButton = mRootView.findViewById(R.id.net_error_btn);
        calendarController = new CalendarWidget(mRootView.findViewById(R.id.rl_head), mRootView.findViewById(R.id.view_calendar), getActivity());
        // 列表初始化
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CalendarAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        netErrorButton.setOnClickListener(new CalendarRetryListener(this));

        // 下拉刷新的配置
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(AppMain.getApp()));

        // The filter and the calendar widget both start on today, and loadCalendarData requests
        // the filter's date in milliseconds.
        filter.setDate(Calendar.getInstance());

        // 日历的事件处理
        calendarController.setDate(Calendar.getInstance());
        calendarController.setListener(new CalendarDataCallback(this));
        // The first fetch starts here during layout setup, which is why initViewData has nothing
        // to do.
        refreshData();
    }

    @Override
    public void initViewData() {

    }

    public void refreshData() {
        isLoading = true;
        loadCalendarData();
    }

    public void scrollToTop() {
        Logger.i(TAG, "refreshTop");
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoading = false;
        // With no network, nothing is requested and finishLoadMore is not called.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }
        loadCalendarData();
        this.refreshLayout.finishLoadMore(500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Scroll listeners are cleared and view references dropped so the destroyed fragment
            // no longer holds the list or refresh layout.
            recyclerView.clearOnScrollListeners();
            recyclerView = null;
        }

        if (refreshLayout != null) {
            refreshLayout = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //财经日历 访问任务
        if (getUserVisibleHint() && GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !GTConfig.instance().mHasDeposit) {
            TaskUtils.requestDayTask(getActivity(), "finishReadCalendar", 55);
        }
    }

    @Override
    public void registerRxBus() {
        // Boolean values posted under "8005" are handled by CalendarEmptyChecker on the main
        // thread. bindSubscription ties the subscription to this fragment.
        bindSubscription(EventBus.getInstance().toObservable("8005", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CalendarEmptyChecker(this)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NetworkMonitor.hasNetWorkNoToast()) {
                // displayItems shows emptyView both for an empty result and for an error, so
                // becoming visible with a connection reloads in either case.
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    refreshData();
                }
            }
            //日历
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !GTConfig.instance().mHasDeposit) {
                TaskUtils.requestDayTask(getActivity(), "finishReadCalendar", 55);
            }

        }
    }

    private void loadCalendarData() {
        NewsService newsService = new NewsService();
        // The response is handled by CalendarReqCallback, which receives this fragment.
        newsService.getCalendar(getActivity(), filter.getDateMillis(), new CalendarReqCallback(this));
    }

    private void updateListWithFilter(NewsFilter filter) {
        // While the error layout shows, items has been reset to empty, so filtering is skipped.
        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // A null or empty filter restores the full list through displayItems, which also closes
        // the filter popup.
        if (filter == null || filter.isEmpty()) {
            filterIcon.setImageResource(R.mipmap.a_icon_calendar_select);
            displayItems(items, false);
        } else {
            filterIcon.setImageResource(R.mipmap.a_icon_calendar_select);
            // filterItems returns null when items is null or empty, and that null is what reaches
            // setItems here.
            List<CalendarParser.CalendarEvent> filteredItems = filterItems(filter);
            adapter.setItems(filteredItems);
            if (adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                animLayout.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
            }
        }
    }

    private void displayItems(List<CalendarParser.CalendarEvent> item, boolean isError) {
        // On error, the empty container and error layout are shown and the empty title hidden. The
        // adapter is cleared with a fresh empty list, so a later filter finds nothing.
        if (isError) {
            emptyView.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            emptyTitle.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            items = new ArrayList<>();
            if (adapter != null) {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Guards the non-error path before initLayoutView has created the adapter.
        if (adapter == null) {
            return;
        }
        items = item;
        adapter.setItems(items);
        // New data closes the filter popup, so the shown list and the popup's selection do not get
        // out of step.
        calendarController.dismissFilterPopView();
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            animLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // Unlike the error path, this shows the empty title and hides the error layout.
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Keeps the events in items that pass every active rule: country, released or pending,
     * importance and tag kind. Returns null, not an empty list, when items is null or empty.
     * Events that are themselves null are skipped.
     */
    public List<CalendarParser.CalendarEvent> filterItems(NewsFilter filter) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<CalendarParser.CalendarEvent> list = new ArrayList<>();
        for (CalendarParser.CalendarEvent item : items) {
            if (item == null) {
                continue;
            }
            // An empty or null country set keeps all countries. Otherwise item.country must be one
            // of the selected ids.
            if (filter.selectedIds != null && !filter.selectedIds.isEmpty() && (!filter.selectedIds.contains(item.country))) {
                continue;
            }
            // Keyword "0" keeps only events with an item id and an empty actual value, and "1"
            // keeps those with an item id and a filled actual value. For example, an event with an
            // item id and actual "1.2" passes "1" and is dropped by "0". An event without an item
            // id is dropped by both. Any other keyword skips this check.
            if ("0".equals(filter.keyword)) {
                if (!item.hasItemId() || !TextUtils.isEmpty(item.actual)) {
                    continue;
                }
            } else if ("1".equals(filter.keyword)) {
                if (!item.hasItemId() || TextUtils.isEmpty(item.actual)) {
                    continue;
                }
            }
            if (filter.selectedTypes != null && !filter.selectedTypes.isEmpty()) {
                // 选中 "3" 时，重要性高于 3 的条目也保留
                if (filter.selectedTypes.contains("3")) {
                    if (item.importance <= 3 && !filter.selectedTypes.contains(String.valueOf(item.importance))) {
                        continue;
                    }
                } else if (!filter.selectedTypes.contains(String.valueOf(item.importance))) {
                    continue;
                }
            }
            // Each tag allows one kind of event: "1" for item ids, "2" for event ids and "3" for
            // holiday ids. An event with both an item id and an event id needs both "1" and "2".
            // An event with none of the three ids always passes.
            if (filter.tags != null && !filter.tags.isEmpty()) {
                if (!filter.tags.contains("1") && item.hasItemId()) {
                    continue;
                }
                if (!filter.tags.contains("2") && item.hasEventId()) {
                    continue;
                }
                if (!filter.tags.contains("3") && item.hasHolidayId()) {
                    continue;
                }
            }
            list.add(item);
        }
        return list;
    }

    public void retryLoad() {
        // With no network, nothing changes on screen. Otherwise the error layout gives way to the
        // loading animation while data reloads.
        if (!NetworkMonitor.hasNetWork()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        refreshData();
    }
}
