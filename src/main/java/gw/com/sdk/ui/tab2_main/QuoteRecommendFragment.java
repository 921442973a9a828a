/*
 * Shows a list of recommended quotes with a sort toggle and keeps it filled and live while the
 * fragment is visible. initLayoutView finds the views, then initViewData creates the adapter and
 * loads right away only when the isFirst argument was set. Later loads come from becoming visible,
 * being unhidden, or a symbol notification, through refreshViewData, which hands the sort type and
 * views to the adapter's background loader. Per-symbol ticks arrive in onSymbolNotify(int) and
 * update visible rows only. Event-bus streams are handled by consumer objects that receive this
 * fragment.
 */
package gw.com.sdk.ui.tab2_main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.anim.ImageAnim;

import app.common.ReconnectManager;
import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;
import app.quote.listener.RecommendRefreshClickListener;
import app.quote.listener.SelfAddClickListener;
import app.quote.listener.HideEmptyHintRunnable;
import app.quote.listener.RecommendScrollStartConsumer;
import app.quote.listener.RecommendScrollEndConsumer;
import app.quote.listener.VisibleRefreshConsumer;
import app.quote.listener.VisibleSendQuoteConsumer;
import app.quote.listener.VisibleSymbolUpdateConsumer;
import app.quote.listener.SelfSymbolNotifyConsumer;
import app.util2.EventTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.EfficientRecyclerView;

/**
 * 自选行情列表
 */
public class QuoteRecommendFragment extends PushMsgTabFragment {


    public final String TAG = "QuoteSeftFragment";
    public EfficientRecyclerView listView;
    public QuoteRecommendAdapter adapter;
    public LinearLayout titleLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Read from the arguments in onCreate; when true, initViewData loads at once instead of
     * waiting for a visibility change.
     */
    public boolean isFirst = false;
    public TextView sortNameView;
    public LinearLayout emptyLayout;
    public TextView emptyIcon;
    /**
     * Default zone used when no arguments are given; onCreate replaces it with the mZoneType
     * argument.
     */
    public String zoneType = String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND);
    public ImageAnim loadingAnim;

    /**
     * The values travel in the arguments Bundle, so they survive fragment recreation and are read
     * back in onCreate.
     */
    public static QuoteRecommendFragment newInstance(String zoneType, boolean isFirst) {
        QuoteRecommendFragment fragment = new QuoteRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mZoneType", zoneType);
        bundle.putBoolean("isFirst", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * While true, onSymbolNotify(int) skips its visible-row updates.
     */
    public boolean isScrolling = false;

    /**
     * Posts HideEmptyHintRunnable to the UI thread through the title layout, to run after a 10 ms
     * delay.
     */
    private void scheduleRefresh() {
        titleLayout.postDelayed(new HideEmptyHintRunnable(this), 10);
    }
    /**
     * 根据设置，显示更新图标信息
     */
    private void updateSortIcon() {
        if (sortNameView == null) return;
        Logger.i("QuoteSeftFragment", "mZoneType=" + zoneType);
        // Zone "6" gets its own icon whatever the sort type. Otherwise mSortType 0, 2 and 1 pick
        // the stay, down and up icons.
        if (zoneType.equals("6")) {
            sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay_empty, 0);
        } else if (GTConfig.instance().mSortType == 0) {
            // 不排序
            sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 1) {
            sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
        }
    }
    /**
     * Cycles the shared GTConfig sort type 0 -> 2 -> 1 -> 0, updates the icon, tracks an event
     * with label "2", "1" or "3", and reloads with the new type. Nothing happens for a fast double
     * tap, a null adapter, fewer than two adapter rows, or zone "6". For example, with 3 rows and
     * type 2, one tap sets type 1, shows the up icon and reloads.
     */
    public void toggleSort() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // 点击排序首先判断是否有数据
        // 切换列表
        if (adapter != null) {
            if (adapter.getItemCount() < 2) {
                return;
            }
            if(zoneType.equals("6")){
                return;
            }
            if (GTConfig.instance().mSortType == 0) {
                GTConfig.instance().mSortType = 2;
                sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGESORT.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, "2");
            } else if (GTConfig.instance().mSortType == 2) {
                GTConfig.instance().mSortType = 1;
                sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGESORT.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, "1");
            } else if (GTConfig.instance().mSortType == 1) {
                GTConfig.instance().mSortType = 0;
                sortNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGESORT.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, "3");
            }
            Logger.e("排序类型点击 == " + GTConfig.instance().mSortType);
            if (adapter != null) {
                Handler mHandler = new Handler();
                adapter.refreshData(GTConfig.instance().mSortType, mHandler, emptyLayout, listView);
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote_self;
    }

    /**
     * Does nothing until the adapter and views exist, so a call before initLayoutView and
     * initViewData is harmless. When FakeTradeFeed is enabled and switch "15" is on, a hint-hiding
     * runnable is posted instead of showing the loading animation. The load itself is skipped
     * while the list is touched or scrolling.
     */
    public void refreshViewData() {
        Logger.e("QuoteRecommendFragment refreshViewData " + zoneType + (adapter == null) + (emptyLayout == null) + (listView == null));

        if (adapter != null && emptyLayout != null && listView != null) {
            //仿真成交，是否开放，开放的话，不显加载框
            if (FakeTradeFeed.enabled && DataManager.getInstance().isSwitchOn("15")){
                scheduleRefresh();
            }else{
                loadingAnim.setVisibility(View.VISIBLE);
            }
            if (!listView.mIsOnTouch && !listView.mIsScrolling  ) {
                Handler mHandler = new Handler();
                adapter.refreshData(GTConfig.instance().mSortType, mHandler, emptyLayout, listView);
            }
            Logger.e("QuoteRecommendFragment isLoading " + DataManager.getInstance().isSwitchOn(zoneType));
        }
    }

    @Override
    public void initLayoutView() {
        titleLayout = (LinearLayout) mRootView.findViewById(R.id.title_layout);
        loadingAnim = (ImageAnim) mRootView.findViewById(R.id.quote_anim);
        listView = (EfficientRecyclerView) mRootView.findViewById(R.id.lv_product_list);
        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.empty_layout);
        emptyIcon = (TextView) mRootView.findViewById(R.id.empty_icon);
        sortNameView = (TextView) mRootView.findViewById(R.id.tv_fg_quote_self_name);
        sortNameView.setOnClickListener(new RecommendRefreshClickListener(this));
        layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        emptyIcon.setOnClickListener(new SelfAddClickListener(this));
    }

    @Override
    public void initViewData() {
        // The adapter's constructor casts the host activity to BaseActivity.
        adapter = new QuoteRecommendAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
        updateSortIcon();
        if (isFirst) {
            refreshViewData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("QuoteSeftFragment", "life cycle onCreate");
        // Arguments come from newInstance; without them the field defaults stay.
        if (getArguments() != null) {
            zoneType = getArguments().getString("mZoneType");
            isFirst = getArguments().getBoolean("isFirst");
        }
        Logger.i("QuoteSeftFragment", "QuoteRecommendFragment-mZoneType-" + zoneType+isFirst);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again.
        if (!isHidden()) {
            refreshViewData();
        }
    }
    /**
     * 报价
     */
    @Override
    public void onSendQuote() {
        Logger.i(TAG, "onSendQuote=" + zoneType);
          // Subscribes to quotes for FakeTradeFeed's favourite ids, whatever zoneType is.
          AppTerminal.instance().sendQuoteSubscribe(FakeTradeFeed.getFavoriteIds());
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        refreshViewData();
    }

    @Override
    public void registerRxBus() {
        // Every stream is observed on the main thread, so the consumers can touch views directly.
        bindSubscription(EventBus.getInstance().toObservable("20013", Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendScrollStartConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("20014", Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendScrollEndConsumer(this)));
        bindSubscription(EventBus.getInstance().toStickyObservable("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VisibleRefreshConsumer(this)));
        bindSubscription(EventBus.getInstance().toStickyObservable("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VisibleSendQuoteConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("5002", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VisibleSymbolUpdateConsumer(this)));
        bindSubscription(EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSymbolNotifyConsumer(this)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the views exist; updateSortIcon and refreshViewData both check for
        // null views first.
        if (isVisibleToUser) {
            ReconnectManager.getInstance().requestReconnect();
            onSendQuote();
            updateSortIcon();// 排序
            // 刷新数据
            refreshViewData();
        }
    }

    @Override
    public void onSymbolNotify(int codeId) {
        super.onSymbolNotify(codeId);
        Logger.i(TAG,"isScrolling=="+isScrolling);
        if(listView!=null){
            if (!listView.mIsOnTouch && !listView.mIsScrolling && !isScrolling && !isHidden() ) {
                Logger.e("QuoteItem onSymbolNotify 收到行情列表回调操作 codeId = " + codeId + " zoneTYpe" + zoneType+"=="+"visible"+isHidden());
                if (adapter != null && layoutManager != null) {
                    // 可见区域更新数据
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    Logger.i(TAG, "first-last-Position = " + first + "--" + last);
                    Logger.i(TAG, "codeId = " + codeId);
                    adapter.refreshVisibleItem(codeId, first, last);
                }
            }
        }

    }
}
