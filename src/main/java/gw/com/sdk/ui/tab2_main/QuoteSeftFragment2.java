/*
 * Shows the quote product list for one zone, with a sort control that cycles the global
 * GTConfig.mSortType and reloads the adapter. Arguments flow from newInstance into onCreate, and
 * initLayoutView binds the views that initViewData and every later method use. initViewData builds
 * the adapter, the sub-tabs, the footer, the title link and the sort icon, then refreshes if this
 * is the first load. refreshViewData and onSortClick both ask the adapter to load rows with the
 * current sort type. Per-symbol pushes update only the visible range and are dropped while the
 * list or the scrolling flag reports motion. Three bus events are delivered on the main thread to
 * consumers built with this fragment.
 */
package gw.com.sdk.ui.tab2_main;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.anim.ImageAnim;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;
import app.quote.listener.Quote2AddButtonClick;
import app.quote.listener.Quote2AddClick;
import app.quote.listener.Quote2ScrollEndConsumer;
import app.quote.listener.Quote2LoginSpan;
import app.quote.listener.Quote2ScrollStartConsumer;
import app.quote.listener.Quote2RefreshClick;
import app.quote.listener.Quote2TipsVisibility;
import app.quote.listener.Quote2ZoneMinusClick;
import app.quote.listener.Quote2ZoneOneClick;
import app.quote.listener.Quote2ZoneZeroClick;
import app.util2.BuildEnv;
import app.util2.ColorTheme;
import app.util2.EventTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.view.EfficientRecyclerView;

/**
 * Its views and flags are public, and each listener, span and consumer is built with this
 * fragment, so those objects can reach them.
 */
public class QuoteSeftFragment2 extends PushMsgTabFragment {

    public String TAG = "QuoteSeftFragment2";

    public TextView percentView;
    public ImageAnim quoteAnim;
    public EfficientRecyclerView productList;
    public LinearLayout emptyLayout;
    public TextView emptyIcon;
    public ImageView emptyImage;
    public TextView selfNameView;
    public TextView selfGuestIcon;
    public View subTabLayout;
    public TextView tab1View;
    public TextView tab2View;
    public TextView tab0View;

    public QuoteSelfListAdapter2 adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Read from the "isFirst" argument; when true, initViewData calls refreshViewData immediately.
     */
    public boolean firstLoad = false;

    /**
     * Compared as a string against "6", "7", "14" and the string form of ZONE_TYPE_RECOMMEND.
     */
    public String zoneType = String.valueOf(GTSConst.ZONE_TYPE_SELF);

    public boolean emptyAccount = false;

    /**
     * When true, onSymbolNotify(int) ignores per-symbol updates; nothing in this class sets it.
     */
    public boolean scrolling = false;
    public boolean userVisible = false;

    /**
     * Static accessor for a given fragment's zone, usable by code that holds only a fragment
     * reference.
     */
    public static String getZoneType(QuoteSeftFragment2 fragment) {
        return fragment.zoneType;
    }

    /**
     * Stores the zone and first-load flag in the arguments Bundle, which Android keeps across
     * recreation, for onCreate to read back.
     */
    public static QuoteSeftFragment2 newInstance(String type,
                                                 boolean isFirstLoad) {
        QuoteSeftFragment2 fragment = new QuoteSeftFragment2();
        Bundle args = new Bundle();
        args.putString("mZoneType", type);
        args.putBoolean("isFirst", isFirstLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote_self2;
    }

    @Override
    public void initLayoutView() {
        percentView = mRootView.findViewById(R.id.percent_view);
        quoteAnim = mRootView.findViewById(R.id.quote_anim);
        productList = mRootView.findViewById(R.id.lv_product_list);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);
        emptyIcon = mRootView.findViewById(R.id.empty_icon);
        emptyImage = mRootView.findViewById(R.id.empty_image);
        selfGuestIcon = mRootView.findViewById(R.id.self_guest_icon);
        selfNameView = mRootView.findViewById(R.id.tv_fg_quote_self_name);
        subTabLayout = mRootView.findViewById(R.id.sub_tab_layout);
        tab1View = mRootView.findViewById(R.id.tab_view1);
        tab2View = mRootView.findViewById(R.id.tab_view2);
        tab0View = mRootView.findViewById(R.id.tab_view0);

        // Tapping the percent header goes to a refresh listener built with this fragment; the
        // header also shows the sort icon set by updateSortIcon and onSortClick.
        percentView.setOnClickListener(new Quote2RefreshClick(this));
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);
        emptyIcon.setOnClickListener(new Quote2AddClick(this));
        // Tab0 gets the zone-minus listener, tab1 zone-one and tab2 zone-zero, in step with the
        // quoteChildZone cases in updateSubTabs.
        tab0View.setOnClickListener(new Quote2ZoneMinusClick(this));
        tab1View.setOnClickListener(new Quote2ZoneOneClick(this));
        tab2View.setOnClickListener(new Quote2ZoneZeroClick(this));
    }

    @Override
    public void initViewData() {
        Logger.i(TAG, "start--initViewData");
        // The adapter is built with zoneType, so this must run after onCreate has copied it from
        // the arguments.
        adapter = new QuoteSelfListAdapter2(zoneType, getActivity());
        productList.setAdapter(adapter);
        productList.setVisibility(View.GONE);
        // The sub-tab strip is shown only for zone "7".
        if (zoneType.equals("7")) {
            updateSubTabs();
            subTabLayout.setVisibility(View.VISIBLE);
        } else {
            subTabLayout.setVisibility(View.GONE);
        }

        // The footer is attached before getFooter is read, so a footer set here has its add-button
        // listener wired in the next step.
        if (BuildEnv.getConfigValue() != 33) {
            addFootView(productList);
        }
        View footerView = adapter.getFooter();
        if (footerView != null) {
            footerView.setOnClickListener(new Quote2AddButtonClick(this));
        }

        initTitleLink();
        // Syncs the header icon with the shared sort type, which another fragment may have
        // changed.
        updateSortIcon();
        if (firstLoad) {
            refreshViewData();
        }
        Logger.i(TAG, "end--initViewData");
    }

    private void initTitleLink() {
        if (!zoneType.equals("14")) {
            return;
        }

        // Characters 6..8 of the title act as a clickable link
        String content = AppMain.getAppString(R.string.quote_title_self_product);
        SpannableString spannableString = new SpannableString(content);
        // The end index is exclusive, so the span covers indices 6 and 7, and LinkMovementMethod
        // lets taps reach it.
        spannableString.setSpan(new Quote2LoginSpan(this),
                6, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        selfGuestIcon.setText(spannableString);
        selfGuestIcon.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The selected tab gets themeColorK and bg1, and the others get themeColorB and bg2.
     * quoteChildZone 1 selects tab1, 0 selects tab2, and any other value selects tab0.
     */
    public void updateSubTabs() {
        if (GTConfig.instance().quoteChildZone == 1) {
            tab1View.setTextColor(ColorTheme.getInstance().themeColorK);
            tab1View.setBackgroundResource(R.drawable.quote_sub_tab_bg1);

            tab2View.setTextColor(ColorTheme.getInstance().themeColorB);
            tab2View.setBackgroundResource(R.drawable.quote_sub_tab_bg2);

            tab0View.setTextColor(ColorTheme.getInstance().themeColorB);
            tab0View.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
        } else if (GTConfig.instance().quoteChildZone == 0) {

            tab1View.setTextColor(ColorTheme.getInstance().themeColorB);
            tab1View.setBackgroundResource(R.drawable.quote_sub_tab_bg2);

            tab2View.setTextColor(ColorTheme.getInstance().themeColorK);
            tab2View.setBackgroundResource(R.drawable.quote_sub_tab_bg1);

            tab0View.setTextColor(ColorTheme.getInstance().themeColorB);
            tab0View.setBackgroundResource(R.drawable.quote_sub_tab_bg2);
        } else {
            tab1View.setTextColor(ColorTheme.getInstance().themeColorB);
            tab1View.setBackgroundResource(R.drawable.quote_sub_tab_bg2);

            tab2View.setTextColor(ColorTheme.getInstance().themeColorB);
            tab2View.setBackgroundResource(R.drawable.quote_sub_tab_bg2);

            tab0View.setTextColor(ColorTheme.getInstance().themeColorK);
            tab0View.setBackgroundResource(R.drawable.quote_sub_tab_bg1);
        }
    }

    /**
     * Zone "6" always shows the empty sort icon. Otherwise mSortType 0 shows stay, 2 shows down
     * and 1 shows up, and any other value leaves the icon as it was.
     */
    public void updateSortIcon() {
        if (percentView == null)
            return;

        Logger.i(TAG, "mZoneType=" + zoneType);
        if (zoneType.equals("6")) {
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.a_quote_sortstay_empty, 0);
        } else {
            if (GTConfig.instance().mSortType == 0) {
                percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.a_quote_sortstay, 0);
            } else if (GTConfig.instance().mSortType == 2) {
                percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.a_quote_sortdown, 0);
            } else if (GTConfig.instance().mSortType == 1) {
                percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.mipmap.a_quote_sortup, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Present arguments replace the ZONE_TYPE_SELF and false defaults.
        if (getArguments() != null) {
            zoneType = getArguments().getString("mZoneType");
            firstLoad = getArguments().getBoolean("isFirst");
        }
        Logger.i(TAG, "QuoteSeftFragment2-mZoneType-" + zoneType);
    }

    @Override
    public void registerRxBus() {
        // A "REPLY_QUOTE_SELF" event carries a DataItemDetail to the tips consumer. All three
        // subscriptions are observed on the main thread so the consumers can change views.
        bindSubscription(EventBus.getInstance().observe("REPLY_QUOTE_SELF", DataItemDetail.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Quote2TipsVisibility(this)));

        bindSubscription(EventBus.getInstance().observe("20013", Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Quote2ScrollStartConsumer(this)));

        bindSubscription(EventBus.getInstance().observe("20014", Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Quote2ScrollEndConsumer(this)));
    }

    @Override
    public void onSendQuote() {
        // The recommend zone subscribes FakeTradeFeed favorite ids; every other zone subscribes
        // DataManager's codes for this zone.
        if (zoneType.equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            AppTerminal.instance().sendQuoteSubscribe(FakeTradeFeed.getFavoriteIds());
        } else {
            AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes(zoneType));
        }
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        refreshViewData();
    }

    @Override
    public void onSymbolNotify(int symbolCode) {
        super.onSymbolNotify(symbolCode);

        // Updates are dropped while the list is touched or scrolling, or while the scrolling flag
        // is set.
        if (productList == null || productList.mIsOnTouch || productList.mIsScrolling || scrolling) {
            return;
        }

        // Unlike a user-visible check, this passes any attached fragment's visible range, from
        // first to last, to the adapter. Both values are NO_POSITION (-1) when nothing is laid
        // out.
        if (adapter != null && layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            adapter.refreshItemInRange(symbolCode, first, last);
        }
    }

    /**
     * Does nothing on a fast double tap, with fewer than 2 rows, or in zone "6", where sorting is
     * disabled.
     */
    public void onSortClick() {
        if (CommonUtils.isFastDoubleClick())
            return;
        if (adapter == null || adapter.getItemCount() < 2) {
            return;
        }
        if (zoneType.equals("6")) {
            return;
        }
        // Cycle the sort type: 0 -> 2 -> 1 -> 0
        if (GTConfig.instance().mSortType == 0) {
            GTConfig.instance().mSortType = 2;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.a_quote_sortdown, 0);
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGESORT.getLabel(),
                    EventTracker.TabPage.MARKET.getLabel(), null, "2");
        } else if (GTConfig.instance().mSortType == 2) {
            GTConfig.instance().mSortType = 1;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.a_quote_sortup, 0);
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGESORT.getLabel(),
                    EventTracker.TabPage.MARKET.getLabel(), null, "1");
        } else if (GTConfig.instance().mSortType == 1) {
            GTConfig.instance().mSortType = 0;
            percentView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.a_quote_sortstay, 0);
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKCHANGESORT.getLabel(),
                    EventTracker.TabPage.MARKET.getLabel(), null, "3");
        }
        Logger.e("排序类型点击 == " + GTConfig.instance().mSortType);

        // Reloads with the new type even while the list is being touched, unlike refreshViewData;
        // a type outside 0 to 2 is reloaded unchanged.
        if (adapter != null) {
            Handler handler = new Handler();
            adapter.loadQuoteData(GTConfig.instance().mSortType, handler,
                    emptyLayout, productList);
        }
    }

    public void refreshViewData() {
        Logger.e("QuoteSeftFragment2 refreshViewData " + zoneType + (adapter == null)
                + (emptyLayout == null) + (productList == null));

        // Guards calls made before initViewData or before the views are bound.
        if (adapter == null || emptyLayout == null || productList == null)
            return;

        // The recommend zone hides the animation only when FakeTradeFeed.enabled and the "15"
        // switch are both on; other zones hide it when their own zone switch is on.
        if (zoneType.equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            if (FakeTradeFeed.enabled && DataManager.getInstance().isSwitchOn("15")) {
                quoteAnim.setVisibility(View.GONE);
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
        } else {
            boolean isReady = DataManager.getInstance().isSwitchOn("" + zoneType);
            if (isReady) {
                quoteAnim.setVisibility(View.GONE);
            } else {
                quoteAnim.setVisibility(View.VISIBLE);
            }
        }

        // A guest in zone "14" gets the empty layout with the second image and no add icon, and
        // the return skips loading and the title update. A non-guest gets the add icon and first
        // image back.
        if (zoneType.equals("14")) {
            emptyAccount = GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST;
            if (emptyAccount) {
                selfGuestIcon.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.a_icon_empty2);
                emptyIcon.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                productList.setVisibility(View.GONE);
                quoteAnim.setVisibility(View.GONE);
                return;
            } else {
                selfGuestIcon.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.a_icon_empty1);
                emptyIcon.setVisibility(View.VISIBLE);
            }
        }

        // Skipped during touch or scroll. The new Handler uses the calling thread's Looper, so
        // work the loader posts through it comes back to this thread.
        if (!productList.mIsOnTouch && !productList.mIsScrolling) {
            Handler handler = new Handler();
            adapter.loadQuoteData(GTConfig.instance().mSortType, handler,
                    emptyLayout, productList);
        }

        // The name title appears only when isShowBtcGlobalEnabled is on and the account is not a
        // guest; in every other case the product title appears.
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            int type = GTConfig.instance().getAccountType();
            if (type == GTConfig.ACC_TYPE_GUEST) {
                selfNameView.setText(getResources().getString(R.string.quote_title_product));
            } else {
                selfNameView.setText(getResources().getString(R.string.quote_title_name));
            }
        } else {
            selfNameView.setText(getResources().getString(R.string.quote_title_product));
        }
    }

    /**
     * Inflates against the list for layout params without attaching, then hands the view to the
     * adapter as its footer; it does nothing before the adapter exists.
     */
    private void addFootView(RecyclerView recyclerView) {
        View footView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_footview_quote_item, recyclerView, false);
        if (adapter != null) {
            adapter.setFooterView(footView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = true;
        Logger.i(TAG, zoneType + "==setUserVisibleHint=" + isVisibleToUser);
    }
}
