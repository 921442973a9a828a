/*
 * Shows the economic calendar for the date held in the NewsFilter, with a header widget for date
 * and filter choices. requestData asks NewsService for that date. Its CalendarDataCallback, like
 * the other listener classes, reaches this fragment's private methods through the public static
 * bridges. showItems stores the full list in items and shows it, or shows the error state.
 * showFilteredData always filters that full list again and only changes what the adapter shows.
 * Returning to the tab while the error or empty view is showing triggers a reload, and real
 * accounts without a deposit also request a daily reading task.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.anim.ImageAnim;

import app.finance.api.CalendarParser;
import app.finance.api.NewsService;
import app.task.TaskUtils;
import app.news.calendar.CalendarCallback;
import app.news.calendar.CalendarClickListener;
import app.news.calendar.CalendarDataCallback;
import app.news.calendar.CalendarLoadConsumer;
import app.news.calendar.CalendarRefreshClickListener;
import app.news.calendar.CalendarRefreshListener;
import app.news.calendar.CalendarWidget;
import app.news.calendar.NewsFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import lib.rx.event.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.XRecyclerView;

public class CalendarFragmentNew extends PushMsgTabFragment {

    public XRecyclerView recyclerView;
    public View emptyView;
    public View emptyTitleView;
    public ImageAnim loadingAnim;
    public CalendarAdapter adapter;
    public View netErrorView;
    /**
     * The full, unfiltered result of the last load. Filtering never replaces it, and an error load
     * sets it to an empty list.
     */
    public List<CalendarParser.CalendarEvent> items;
    public CalendarWidget headerHelper;
    public TextView retryButton;
    /**
     * Supplies the date for requestData and holds the country, keyword, type and tag choices used
     * by filterItems.
     */
    public NewsFilter filter = new NewsFilter();
    public View statusBarView;
    public boolean navigationBarVisible = false;
    public boolean loading = false;
    /**
     * Set only by showFilteredData: true when the filtered list shows no rows.
     */
    public boolean empty = false;

    // 供外部回调访问的静态方法
    public static void refreshData(CalendarFragmentNew fragment) {
        fragment.requestData();
    }

    public static XRecyclerView getRecyclerView(CalendarFragmentNew fragment) {
        return fragment.recyclerView;
    }

    public static View getEmptyView(CalendarFragmentNew fragment) {
        return fragment.emptyView;
    }

    public static ImageAnim getLoadingAnim(CalendarFragmentNew fragment) {
        return fragment.loadingAnim;
    }

    public static View getEmptyTitleView(CalendarFragmentNew fragment) {
        return fragment.emptyTitleView;
    }

    public static View getNetErrorView(CalendarFragmentNew fragment) {
        return fragment.netErrorView;
    }

    public static NewsFilter getFilter(CalendarFragmentNew fragment) {
        return fragment.filter;
    }

    public static List getItems(CalendarFragmentNew fragment) {
        return fragment.items;
    }

    public static CalendarAdapter getAdapter(CalendarFragmentNew fragment) {
        return fragment.adapter;
    }

    public static void showItems(CalendarFragmentNew fragment, List list, boolean error) {
        fragment.showItems(list, error);
    }

    public static void applyFilter(CalendarFragmentNew fragment, NewsFilter filter) {
        fragment.showFilteredData(filter);
    }

    public static CalendarFragmentNew newInstance(boolean navigationBarVisible) {
        CalendarFragmentNew fragment = new CalendarFragmentNew();
        Bundle bundle = new Bundle();
        // The key "NavigationBar" is read back in initLayoutView.
        bundle.putBoolean("NavigationBar",navigationBarVisible);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer view takes the height DeviceUtil reports for the navigation bar.
        layoutParams.height = DeviceUtil.instance().getNavigationBarHeight(statusBarView);
        statusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_new;
    }

    @Override
    public void initLayoutView() {
        // Without arguments, navigationBarVisible stays false and the spacer keeps its layout
        // height.
        if (getArguments() != null) {
            navigationBarVisible = getArguments().getBoolean("NavigationBar");
        }

        statusBarView = mRootView.findViewById(R.id.statu_view_height);
        if (navigationBarVisible) {
            adjustStatusBarHeight();
        }

        emptyView = mRootView.findViewById(R.id.rl_empty);
        emptyTitleView = mRootView.findViewById(R.id.emptyTitle);
        netErrorView = mRootView.findViewById(R.id.net_error_layout);
        loadingAnim = (ImageAnim) mRootView.findViewById(R.id.animLayout);
        retryButton = (TextView) mRootView.findViewById(R.id.net_error_btn);

        // headerview helper
        headerHelper = new CalendarWidget(mRootView.findViewById(R.id.rl_head),
                mRootView.findViewById(R.id.view_calendar), getActivity());

        // recyclerView
        recyclerView = (XRecyclerView) mRootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new CalendarAdapter(getActivity());
        // Load-more is off at start. showItems turns it on only when rows exist, together with
        // setNoMore(true).
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh goes through CalendarRefreshListener.
        recyclerView.setLoadingListener(new CalendarRefreshListener(this));

        headerHelper.setListener(new CalendarCallback(this));
        retryButton.setOnClickListener(new CalendarClickListener(this));
    }

    @Override
    public void initViewData() {
        recyclerView.setRefreshing(true);
        // Tapping the empty view asks for a refresh through CalendarRefreshClickListener.
        emptyView.setOnClickListener(new CalendarRefreshClickListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes shown.
        if (!hidden) {
            //任务-查看财经日历
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !GTConfig.instance().mHasDeposit){
                // A daily task is requested only for real accounts with no deposit.
                TaskUtils.requestDayTask(getActivity(), "finishReadCalendar", 55);
            }
            // Reloads only when a network is present and the error view is showing, which means
            // the last load failed.
            if (NetworkMonitor.hasNetWorkNoToast() && netErrorView!=null && netErrorView.getVisibility() == View.VISIBLE) {
                retryLoad();
            }
        }
    }

    @Override
    public void registerRxBus() {
        // Boolean events on the "8005" channel are handled on the main thread by
        // CalendarLoadConsumer, and the subscription is bound through bindSubscription.
        bindSubscription(EventBus.getInstance().toObservable("8005",
                Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CalendarLoadConsumer(this)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // The view fields are null-checked because this hint can arrive before the layout has
            // been built.
            if (NetworkMonitor.hasNetWorkNoToast() && emptyView!=null && emptyView.getVisibility() == View.VISIBLE) {
                refresh();
            }
            //任务-查看财经日历
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !GTConfig.instance().mHasDeposit){
                TaskUtils.requestDayTask(getActivity(), "finishReadCalendar", 55);
            }
        }
    }


    /**
     * Applies four stages to the full list: country, published state, importance and row kind. An
     * item is kept only if it passes all of them. Returns null when there is nothing loaded, which
     * the adapter treats as zero rows.
     */
    public List<CalendarParser.CalendarEvent> filterItems(NewsFilter filter) {
        if(items == null || items.isEmpty()) {
            return null;
        }
        List<CalendarParser.CalendarEvent> sourceList = items;
        List<CalendarParser.CalendarEvent> targetList = new ArrayList<>();
        for(CalendarParser.CalendarEvent item : sourceList) {
            if(item == null) {
                continue;
            }

            boolean flag = true;
            // An empty or null country set keeps every country. Otherwise the item's country must
            // be one of the selected ids.
            if(filter.selectedIds != null && !filter.selectedIds.isEmpty()) {
                if(!filter.selectedIds.contains(item.country)) {
                    flag = false;
                }
            }
            if(!flag) {
                continue;
            }

            flag = false;
            // Keyword "0" keeps only data rows with no actual value yet. Keyword "1" keeps only
            // data rows that have one. Any other keyword keeps all rows. Event and holiday rows
            // therefore drop out under "0" and "1".
            if("0".equals(filter.keyword)) {
                if(item.hasItemId() && TextUtils.isEmpty(item.actual)) {
                    flag = true;
                }
            } else if("1".equals(filter.keyword)) {
                if(item.hasItemId() && !TextUtils.isEmpty(item.actual)) {
                    flag = true;
                }
            } else {
                flag = true;
            }
            if(!flag) {
                continue;
            }

            flag = true;
            if(filter.selectedTypes != null && !filter.selectedTypes.isEmpty()) {
                // Example: with types {"3"}, importance 5 is kept because it is above 3,
                // importance 3 matches, and importance 2 is dropped. Without "3", only exact
                // matches stay.
                if(filter.selectedTypes.contains("3")) {
                    // 选中"3"时，重要度大于3的条目也保留
                    if(item.importance <=3 && !filter.selectedTypes.contains(String.valueOf(item.importance))) {
                        flag = false;
                    }
                } else if(!filter.selectedTypes.contains(String.valueOf(item.importance))) {
                    flag = false;
                }
            }
            if(!flag) {
                continue;
            }

            flag = true;
            // Tag "1" allows data rows, "2" event rows and "3" holiday rows. A row with none of
            // the three ids passes this stage.
            if(filter.tags != null && !filter.tags.isEmpty()) {
                if(!filter.tags.contains("1") && item.hasItemId()) {
                    flag = false;
                }
                if(!filter.tags.contains("2") && item.hasEventId()) {
                    flag = false;
                }
                if(!filter.tags.contains("3") && item.hasHolidayId()) {
                    flag = false;
                }
            }
            if(!flag) {
                continue;
            }

            targetList.add(item);
        }
        return targetList;
    }

    //更新UI
    private void showItems(List<CalendarParser.CalendarEvent> items, boolean error) {
        // The error branch shows the network-error panel inside the empty view and clears the
        // list, so a later filter finds nothing.
        if (error) {
            emptyView.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            this.items = new ArrayList<>();
            if(adapter != null){
                adapter.setItems(this.items);
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // Before the layout is built, the result is dropped and items are not stored.
        if (adapter == null) {
            return;
        }

        this.items = items;
        adapter.setItems(items);

        // A new result closes any open filter popup in the header.
        headerHelper.dismissFilterPopView();

        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.GONE);
            netErrorView.setVisibility(View.GONE);

            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
        } else {
            emptyView.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(true);

        }
    }

    // 按筛选条件刷新列表
    private void showFilteredData(NewsFilter filter) {
        // Filtering does nothing while the network-error panel is showing.
        if (netErrorView != null  && netErrorView.getVisibility() == View.VISIBLE) {
            return;
        }
        // An empty or null filter shows the full stored list again through showItems.
        if (filter == null || filter.isEmpty()) {
            showItems(items, false);
            return;
        }
        // 每次都从全部数据中筛选
        List<CalendarParser.CalendarEvent> sourceList = filterItems(filter);
        // Only the adapter gets the filtered list, so items still holds everything for the next
        // filter change.
        adapter.setItems(sourceList);

        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.VISIBLE);
            netErrorView.setVisibility(View.GONE);
            empty = true;

            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
        } else {
            emptyView.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.GONE);

            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(true);
            empty = false;
        }
    }

    public void retryLoad() {
        // Does nothing without a network connection. Otherwise it swaps the error panel for the
        // loading animation before reloading.
        if (!NetworkMonitor.hasNetWork())
            return;
        if (netErrorView != null)
            netErrorView.setVisibility(View.GONE);
        if (loadingAnim != null) {
            loadingAnim.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    public boolean isHeaderVisible() {
        // Returns false when the header helper is not built yet. Otherwise it returns what
        // hidePopView reports.
        return headerHelper != null && headerHelper.hidePopView();
    }


    public void refresh() {
        recyclerView.setRefreshing(true);
        // Sets loading to true before the request is sent.
        loading = true;
        requestData();
    }

    private void requestData() {
        // Loads the day given by the filter's date. The result reaches this fragment through
        // CalendarDataCallback.
        new NewsService().getCalendar(getActivity(), filter.getDateMillis(), new CalendarDataCallback(this));
    }
}
