/*
 * Shows the quote product list for one zone, picked by the "mZoneType" argument. newInstance
 * stores the zone and first-load flag, onCreate reads them back, initLayoutView binds the views
 * and click listeners, and initViewData builds the adapter that every later step depends on.
 * refreshViewData switches the loading animation, shows the guest empty state for zone "14", and
 * asks the adapter to load rows unless the list is being touched or scrolled. Quote subscriptions
 * go out through onSendQuote. Per-symbol pushes update only the rows on screen, and they are held
 * back while the list or the public scrolling flag reports motion.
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
import app.quote.listener.ChildZoneResetClickListener;
import app.quote.listener.QuoteAddClick;
import app.quote.listener.QuoteLoginSpan;
import app.quote.listener.QuoteSelfScrollEndConsumer;
import app.quote.listener.QuoteSelfScrollStartConsumer;
import app.quote.listener.QuoteZoneOneClick;
import app.quote.listener.QuoteZoneZeroClick;
import app.quote.listener.SeftSelfAddClickListener;
import app.util2.BuildEnv;
import app.util2.ColorTheme;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.view.EfficientRecyclerView;

/**
 * Its views and flags are public, and each listener and bus consumer here is built with this
 * fragment, so those objects can reach them.
 */
public class QuoteSeftFragment extends PushMsgTabFragment {

    public final String TAG = "QuoteSeftFragment";

    public LinearLayout titleLayout;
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

    public QuoteSelfListAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Read from the "isFirst" argument; when true, initViewData runs refreshViewData at once,
     * otherwise rows wait for a later refresh such as onSymbolNotify().
     */
    public boolean firstLoad = false;
    /**
     * When true, onSymbolNotify(int) drops per-symbol updates; nothing in this class sets it.
     */
    public boolean scrolling = false;

    /**
     * Compared as a string against "7", "14" and the string form of ZONE_TYPE_RECOMMEND, so it
     * must hold the decimal form of the zone number.
     */
    public String zoneType = String.valueOf(GTSConst.ZONE_TYPE_SELF);
    /**
     * Recomputed only inside refreshViewData and only for zone "14"; true means the account type
     * is guest.
     */
    public boolean emptyAccount = false;

    /**
     * Puts both values in the arguments Bundle, which Android keeps across fragment recreation,
     * and onCreate copies them back into the fields.
     */
    public static QuoteSeftFragment newInstance(String type, boolean isFirstLoad) {
        QuoteSeftFragment fragment = new QuoteSeftFragment();
        Bundle args = new Bundle();
        args.putString("mZoneType", type);
        args.putBoolean("isFirst", isFirstLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_new_quote_self;
    }

    @Override
    public void initLayoutView() {
        titleLayout = mRootView.findViewById(R.id.title_layout);
        quoteAnim = mRootView.findViewById(R.id.quote_anim);
        productList = mRootView.findViewById(R.id.lv_product_list);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);
        emptyIcon = mRootView.findViewById(R.id.empty_icon);
        emptyImage = mRootView.findViewById(R.id.empty_image);
        selfNameView = mRootView.findViewById(R.id.tv_fg_quote_self_name);
        selfGuestIcon = mRootView.findViewById(R.id.self_guest_icon);
        subTabLayout = mRootView.findViewById(R.id.sub_tab_layout);
        tab1View = mRootView.findViewById(R.id.tab_view1);
        tab2View = mRootView.findViewById(R.id.tab_view2);
        tab0View = mRootView.findViewById(R.id.tab_view0);

        // Kept in a field because onSymbolNotify(int) asks it for the first and last visible
        // positions.
        layoutManager = new LinearLayoutManager(getActivity());
        productList.setLayoutManager(layoutManager);

        // Each listener receives this fragment. Tab1 and tab2 map to zone-one and zone-zero
        // clicks, matching the quoteChildZone values 1 and 0 that updateSubTabs highlights.
        emptyIcon.setOnClickListener(new SeftSelfAddClickListener(this));
        tab0View.setOnClickListener(new ChildZoneResetClickListener(this));
        tab1View.setOnClickListener(new QuoteZoneOneClick(this));
        tab2View.setOnClickListener(new QuoteZoneZeroClick(this));
    }

    @Override
    public void initViewData() {
        // Built with zoneType, so this must run after onCreate has read the arguments.
        adapter = new QuoteSelfListAdapter(zoneType, getActivity());
        productList.setAdapter(adapter);
        // The list starts hidden; refreshViewData passes productList and emptyLayout to the
        // adapter's loader.
        productList.setVisibility(View.GONE);
        // A footer is added for every build config value except 33. This must come after the
        // adapter exists, because addFootView registers the footer on the adapter.
        if (BuildEnv.getConfigValue() != 33) {
            addFootView(productList);
        }

        if (zoneType.equals("7")) {
            updateSubTabs();
            subTabLayout.setVisibility(View.VISIBLE);
        } else {
            subTabLayout.setVisibility(View.GONE);
        }

        // The null check skips the click listener when the adapter holds no extra view, as in the
        // build where no footer was added.
        View footerView = adapter.getExtraView();
        if (footerView != null) {
            footerView.setOnClickListener(new QuoteAddClick(this));
        }

        initTitleLink();
        // Without firstLoad the fragment stays on its hidden list until something else calls
        // refreshViewData.
        if (firstLoad) {
            refreshViewData();
        }
    }

    /**
     * Only zone "14" gets a clickable title; every other zone leaves selfGuestIcon untouched.
     */
    private void initTitleLink() {
        if (!zoneType.equals("14")) {
            return;
        }

        // Characters 6..8 of the title act as a clickable link
        String content = AppMain.getAppString(R.string.quote_title_self_product);
        SpannableString spannableString = new SpannableString(content);
        // The end index is exclusive, so the span covers indices 6 and 7. LinkMovementMethod is
        // needed for taps to reach the span's click handler.
        spannableString.setSpan(new QuoteLoginSpan(this),
                6, 8, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        selfGuestIcon.setText(spannableString);
        selfGuestIcon.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Highlights one of three sub-tabs with themeColorK and bg1 and draws the other two with
     * themeColorB and bg2. quoteChildZone 1 picks tab1, 0 picks tab2, and any other value picks
     * tab0.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("QuoteSeftFragment", "life cycle onCreate");
        // When arguments exist they replace the ZONE_TYPE_SELF default and the false firstLoad
        // default.
        if (getArguments() != null) {
            zoneType = getArguments().getString("mZoneType");
            firstLoad = getArguments().getBoolean("isFirst");
        }
        Logger.i("QuoteSeftFragment", "QuoteSeftFragment-mZoneType-" + zoneType);
    }

    @Override
    public void registerRxBus() {
        // Both bus events are delivered on the main thread, so the consumers built with this
        // fragment can change views and fields directly.
        bindSubscription(EventBus.getInstance().observe("20013", Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteSelfScrollStartConsumer(this)));

        bindSubscription(EventBus.getInstance().observe("20014", Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuoteSelfScrollEndConsumer(this)));
    }

    @Override
    public void onSendQuote() {
        Logger.i("QuoteSeftFragment", "onSendQuote=" + zoneType);
        // The recommend zone subscribes the ids from FakeTradeFeed.getFavoriteIds(); every other
        // zone subscribes the codes DataManager lists for this zone.
        if (zoneType.equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            AppTerminal.instance().sendQuoteSubscribe(FakeTradeFeed.getFavoriteIds());
        } else {
            AppTerminal.instance().sendQuoteSubscribe(
                    DataManager.getInstance().getSubscribeCodes(zoneType));
        }
    }

    public void onPlaceholder() {
    }

    @Override
    public void onSymbolNotify() {
        super.onSymbolNotify();
        // A whole-symbol notification triggers a full refresh rather than a per-row update.
        refreshViewData();
    }

    @Override
    public void onSymbolNotify(int symbolCode) {
        super.onSymbolNotify(symbolCode);
        Logger.i("QuoteSeftFragment", "isScrolling==" + scrolling);

        if (productList == null || productList.mIsOnTouch || productList.mIsScrolling || scrolling) {
            return;
        }
        // Rows are updated only while the fragment is the visible tab. With no rows laid out, both
        // positions come back as RecyclerView.NO_POSITION (-1).
        if (getUserVisibleHint() && adapter != null && layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            Logger.i("QuoteSeftFragment", "first-last-Position = " + first + "--" + last);
            Logger.i("QuoteSeftFragment", "codeId = " + symbolCode);
            adapter.updateItemByCode(symbolCode, first, last);
        }
    }

    /**
     * Returns null when there is no list, no adapter or no data. An index past the end is clamped
     * to the last data position, so with 5 items index 9 becomes 4.
     */
    public View getChildViewAt(int index) {
        if (productList == null || adapter == null || adapter.getDataCount() <= 0) {
            return null;
        }
        if (index > adapter.getDataCount() - 1) {
            index = adapter.getDataCount() - 1;
        }
        // getChildAt indexes the children currently attached to the list, not adapter positions.
        return productList.getChildAt(index);
    }

    public void refreshViewData() {
        Logger.e("QuoteSeftFragment refreshViewData " + zoneType + (adapter == null)
                + (emptyLayout == null) + (productList == null));

        // Guards calls made before initViewData has built the adapter or before the views are
        // bound.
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

        // A guest in zone "14" sees only the empty layout with the second empty image and no add
        // icon. The early return skips both the data load and the title update.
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
                // A non-guest account restores the add icon and the first empty image, undoing an
                // earlier guest state.
                selfGuestIcon.setVisibility(View.GONE);
                emptyImage.setImageResource(R.mipmap.a_icon_empty1);
                emptyIcon.setVisibility(View.VISIBLE);
            }
        }

        // Loading is skipped while the list is touched or scrolling, so it is not reordered under
        // the user's finger.
        if (!productList.mIsOnTouch && !productList.mIsScrolling) {
            // The no-argument Handler binds to the calling thread's Looper, so anything the loader
            // posts through it runs back on that thread.
            Handler handler = new Handler();
            adapter.loadDataInBackground(GTConfig.instance().mSortType, handler,
                    emptyLayout, productList);
        }

        Logger.e("QuoteSeftFragment isLoading " + DataManager.getInstance().isSwitchOn(zoneType));
        // The name title is shown only when isShowBtcGlobalEnabled is on and the account is not a
        // guest; in every other case the product title is shown.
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
     * Inflates with the list as parent but without attaching, so the footer gets list layout
     * params and the adapter decides where it goes. Nothing happens when the adapter is not yet
     * built.
     */
    public void addFootView(RecyclerView recyclerView) {
        View footView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_footview_quote_item, recyclerView, false);
        if (adapter != null) {
            adapter.setExtraView(footView);
        }
    }

}
