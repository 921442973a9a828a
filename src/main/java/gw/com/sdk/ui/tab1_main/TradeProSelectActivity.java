/*
 * Shows a narrow, left-anchored panel that lists tradable products for one zone, with a row of
 * zone tabs above the list; the panel closes by swipe, by back press or by a touch that no child
 * view handles. The Intent's "params" bundle supplies the zone, the highlighted CodeId and
 * fromTag. readParams loads the rows, builds the views, the adapter and the tab row, and
 * subscribes to quotes for the zone. An EventBus stream then updates single rows in place. Tapping
 * a row starts the close, highlights that row and posts its DataItemDetail on a reply key that
 * ends with fromTag.
 */
package gw.com.sdk.ui.tab1_main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.velvino.chart.output.utils.ChartConfig;
import com.kf5.sdk.system.swipeback.BaseSwipeBackActivity;
import com.kf5.sdk.system.swipeback.SwipeBackLayout;

import app.home.more.listeners.FakeTradeFeed;
import app.home.more.listeners.ProductAdapterUpdater;
import app.home.more.listeners.ProductTabClickListener;
import app.home.more.listeners.TabSelectClickListener;

import app.config2.AppConfig;
import app.config2.HomeMenu;
import app.data2.DataManager;
import app.util2.BuildEnv;
import app.util2.ColorTheme;

import lib.rx.event.bus.EventBus;
import com.gyf.immersionbar.ImmersionBar;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.TintTextView;

/**
 * 交易(商品选择)
 */
public class TradeProSelectActivity extends BaseSwipeBackActivity {

    /**
     * Log tag passed to every Logger call in this class.
     */
    public String TAG = "TradeProSelectActivity";
    /**
     * Tab descriptors, each read for "title" and "type". refreshTabs adds tab view i for item i,
     * and updateSelection depends on that matching order.
     */
    public DataItemResult tabTitles;
    /**
     * Rows for the current zoneId. refreshData replaces the whole object, and the adapter and view
     * holders read it directly instead of keeping their own copy.
     */
    public DataItemResult dataResult;
    public LinearLayout typeContainer;
    public EfficientRecyclerView childTypeList;

    public ImageView returnButton;
    public TextView titleView;

    /**
     * Created in initViews; setSelectedCode and updateItem need it to exist first.
     */
    public MyAdapter adapter;
    /**
     * EventBus subscription for row updates. Both finish and onDestroy dispose it and set it to
     * null, so whichever runs second skips it.
     */
    public Disposable subscription;
    /**
     * Type of the selected tab. It is compared with each tab's "type" and with the GTSConst zone
     * constants to choose the data source and the header style.
     */
    public int zoneId;
    /**
     * CodeId of the row drawn with the highlight background; 0 when the bundle gives none.
     */
    public int selectedCode = 0;
    public HomeMenu homeMenu;
    /**
     * Picks the tab set in refreshTabs and is appended to the reply event key in onItemClick.
     */
    public String fromTag;
    public SwipeBackLayout swipeBackLayout;
    public View rootLayout;
    public View dividerView;

    /**
     * Static bridge that lets code outside this class reach the private setNameText.
     */
    public static void applyName(TradeProSelectActivity tradeProSelectActivity, String str, TextView textView) {
        tradeProSelectActivity.setNameText(str, textView);
    }

    /**
     * Static bridge to the private refreshItem, which updates one row by CodeId.
     */
    public static void updateItem(MyAdapter myAdapter, DataItemDetail dataItemDetail) {
        myAdapter.refreshItem(dataItemDetail);
    }

    /**
     * Does all setup only when the Intent carries a "params" bundle. Without it no data, views,
     * adapter or subscription are created.
     */
    private void readParams() {
        Bundle b = null;
        if (getIntent() != null && getIntent().getBundleExtra("params") != null) {
            b = getIntent().getBundleExtra("params");

            // Missing keys default to 0 for both ints.
            zoneId = b.getInt("zoneId", 0);
            selectedCode = b.getInt("mSelectCode", 0);
            fromTag = b.getString("fromTag");

            // Loads rows before the adapter exists so the size log below has data. refreshTabs,
            // called from initViews, loads them again once the adapter is attached.
            refreshData();

            Logger.i(TAG, zoneId + "-TradeProSelectActivity.size()=" +
                    dataResult.getDataList().size());

            // Has to follow the reads above, because refreshTabs uses fromTag and zoneId.
            initViews();

            subscribeQuotes();
        }
    }

    /**
     * Restyles the existing tab views for a new zone and code without rebuilding or reloading
     * rows. Child i is matched with tabTitles item i. Example: with tab types 1, 3, 5 and tabIndex
     * 3, only the second tab gets the visible underline, color_b and bold text.
     */
    public void updateSelection(int tabIndex, int selectCode) {
        zoneId = tabIndex;
        selectedCode = selectCode;
        if (typeContainer != null && typeContainer.getChildCount() > 0) {
            for (int i = 0; i < typeContainer.getChildCount(); ++i) {
                LinearLayout item = (LinearLayout) typeContainer.getChildAt(i);
                View viewUlderLine = item.findViewById(R.id.view_all_pro_under);
                TextView textName = item.findViewById(R.id.view_all_pro_name);
                View viewname = item.findViewById(R.id.view_all_pro_name_layout);

                textName.setText(tabTitles.getItem(i).getString("title"));
                Logger.i(TAG, "TabTitles.getItem(i).getInt(GTSConst.JSON_KEY_TYPE)=" + tabTitles.getItem(i).getInt("type"));
                // Matching is by the tab's "type" value, not by its position, so zoneId holds a
                // type.
                if (zoneId == tabTitles.getItem(i).getInt("type")) {
                    viewUlderLine.setSelected(true);
                    viewUlderLine.setVisibility(View.VISIBLE);
                    textName.setTextColor(getResources().getColor(R.color.color_b));
                    textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    viewUlderLine.setSelected(false);
                    // INVISIBLE rather than GONE keeps the underline's layout space, so tab
                    // heights stay the same when the selection moves.
                    viewUlderLine.setVisibility(View.INVISIBLE);
                    textName.setTextColor(getResources().getColor(R.color.color_c));
                    textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    /**
     * refreshAll does nothing while a bind is running, so a call made from inside a bind changes
     * the field but does not redraw.
     */
    public void setSelectedCode(int code) {
        selectedCode = code;
        adapter.refreshAll();
    }

    @Override
    public void finish() {
        // Disposal runs after super.finish. onDestroy repeats the same check.
        super.finish();

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back presses through the swipe-back close path instead of the default back
        // handling.
        scrollToFinishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId, so overriding it changes the view tree that initViews
        // searches by id.
        setContentView(getLayoutId());

        swipeBackLayout = getSwipeBackLayout();

        // 左右滑动返回设置
        swipeBackLayout.setEnableGesture(true);
        // The swipe edge is the DeviceUtil density value times 300. With a density of 3 that is
        // 900 pixels, so a swipe can begin almost anywhere on a narrow panel.
        final int MAX_SCREEN_WIDHT = 300;
        int max_left_distance = (int) (DeviceUtil.instance().getScreenDensity(TradeProSelectActivity.this) * MAX_SCREEN_WIDHT);
        swipeBackLayout.setEdgeSize(max_left_distance);
        swipeBackLayout.setShadow(R.drawable.transparent_bg, 2);

        initStatusBar();

        // Runs last, after the swipe layout and status bar are set up, because it builds every
        // view and data structure.
        readParams();
    }

    public int getLayoutId() {
        return R.layout.order_all_product_list;
    }

    public void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * Binds the views, shows the top divider only in portrait, attaches the adapter, subscribes to
     * row updates, and then builds the tabs, which also reloads the rows.
     */
    public void initViews() {
        typeContainer = findViewById(R.id.ll_all_pro_type);
        childTypeList = findViewById(R.id.rl_all_pro_child_type);
        returnButton = findViewById(R.id.iv_all_pro_return);
        rootLayout = findViewById(R.id.root_layout);
        dividerView = findViewById(R.id.divider_view_top);

        if (ChartConfig.getInstance().isPortrait()) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(TradeProSelectActivity.this);
        childTypeList.setLayoutManager(layoutManager);
        adapter = new MyAdapter(this);
        childTypeList.setAdapter(adapter);

        // The null check stops a second subscription if initViews runs again. Each posted
        // DataItemDetail reaches ProductAdapterUpdater on the main thread.
        if (subscription == null) {
            //注册更新消息
            subscription = EventBus.getInstance().toObservable("5006", DataItemDetail.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProductAdapterUpdater(this));
        }

        refreshTabs();
    }

    /**
     * Sends a quote subscription for the codes DataManager returns for the current zoneId, passed
     * as a string.
     */
    public void subscribeQuotes() {
        //订阅当前allproduct列表中的商品
        AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodes("" + zoneId));
    }

    /**
     * Chooses the tab list. If AppConfig's flag is off, it uses the info items. If the flag is on:
     * "fromHome" gets the recommend items; "fromProperty" gets the cached quote types without
     * types "14" and "16"; any other tag gets the cached quote types, and for guests or an empty
     * self-select list the first type "14" entry is dropped. It then rebuilds the tab views and
     * reloads the rows.
     */
    private void refreshTabs() {
        homeMenu = new HomeMenu();

        BuildEnv.getConfigValue();
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            if (fromTag.equals("fromHome")) {
                tabTitles = HomeMenu.buildRecommendItems();
            } else {
                if (fromTag.equals("fromProperty")) {
                    // Filtering fills a new DataItemResult, so nothing is removed from the list
                    // that buildQuoteTypeItemsCached returned.
                    tabTitles = new DataItemResult();
                    DataItemResult mTabTitles1 = HomeMenu.buildQuoteTypeItemsCached();
                    for (int i = 0; i < mTabTitles1.getDataCount(); i++) {
                        String type = mTabTitles1.getItem(i).getString("type");
                        if (!type.equals("14") && !type.equals("16")) {
                            tabTitles.addItem(mTabTitles1.getItem(i));
                        }
                    }
                } else {
                    // In this branch, by contrast, removeByIndex works directly on the list that
                    // call returned.
                    tabTitles = HomeMenu.buildQuoteTypeItemsCached();
                    if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || DataManager.getInstance().selfSelectIds.size() == 0) {
                        if (tabTitles.getDataCount() > 0) {
                            for (int i = 0; i < tabTitles.getDataCount(); i++) {
                                if (tabTitles.getItem(i).getString("type").equals("14")) {
                                    // The break removes only the first "14" entry and ends the
                                    // loop before any index shift after the removal can matter.
                                    tabTitles.removeByIndex(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            tabTitles = HomeMenu.buildQuoteTypeInfoItems();
        }

        Logger.i(TAG, "getDataCount=" + tabTitles.getDataCount());
        // Clears the old tabs so that calling this again does not add duplicates.
        typeContainer.removeAllViews();

        for (int i = 0; i < tabTitles.getDataCount(); i++) {
            Logger.i(TAG, "mTabTitles=" + tabTitles.getItem(i).toJsonString());
            LinearLayout item = (LinearLayout) LayoutInflater
                    .from(this)
                    .inflate(R.layout.include_select_all_pro_item, null);

            View viewUlderLine = item.findViewById(R.id.view_all_pro_under);
            TextView textName = item.findViewById(R.id.view_all_pro_name);
            View viewname = item.findViewById(R.id.view_all_pro_name_layout);

            textName.setText(tabTitles.getItem(i).getString("title"));
            Logger.i(TAG, "TabTitles.getItem(i).getInt(GTSConst.JSON_KEY_TYPE)=" + tabTitles.getItem(i).getInt("type"));
            // Same styling rule as updateSelection: the tab whose type equals zoneId is underlined
            // and bold.
            if (zoneId == tabTitles.getItem(i).getInt("type")) {
                viewUlderLine.setSelected(true);
                viewUlderLine.setVisibility(View.VISIBLE);
                textName.setTextColor(getResources().getColor(R.color.color_b));
                textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewUlderLine.setSelected(false);
                viewUlderLine.setVisibility(View.INVISIBLE);
                textName.setTextColor(getResources().getColor(R.color.color_c));
                textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            typeContainer.addView(item);
            // The listener gets the tab index, which points at the same position in tabTitles.
            viewname.setOnClickListener(new ProductTabClickListener(this, i));
        }
        // Reloads the rows for zoneId, which may have changed since the last load.
        refreshData();
    }

    /**
     * Picks the row source by zone: self zone from pruneSelfSelect, recommend zone from
     * FakeTradeFeed, any other zone from DataManager's tick list for that zone. It then orders the
     * rows: the stock zone by child zone, every other zone through sortDigitalTicks.
     */
    public void refreshData() {
        if (zoneId == GTSConst.ZONE_TYPE_SELF) {
            dataResult = DataManager.getInstance().pruneSelfSelect();
        } else if (zoneId == GTSConst.ZONE_TYPE_RECOMMEND) {
            dataResult = FakeTradeFeed.getQuoteList();
        } else {
            dataResult = DataManager.getInstance().getTickListByType("" + zoneId);
            Logger.i(TAG, zoneId + "refreshData.size()-" + dataResult.getDataList().size());
        }

        if (zoneId == GTSConst.ZONE_TYPE_STOCK) {
            // bindDetail shows a stock header each time a row's ChildZone differs from the row
            // above, so this order decides how many headers appear.
            dataResult = DataManager.getInstance().sortByChildZone(dataResult);
        } else {
            dataResult = DataManager.getInstance().sortDigitalTicks(dataResult, "" + zoneId);
        }

        // This is null on the first call from readParams, because initViews has not created the
        // adapter yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class so it can read zoneId and fromTag and call setSelectedCode and
     * scrollToFinishActivity on the activity.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TintTextView typeName;
        public TintTextView typeSubName;
        public RelativeLayout itemLayout;
        public LinearLayout typeLayout;
        public TextView productNameView;
        public TextView typeTagView;
        public TextView newPriceView, percentView, closeStatusView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View view) {
            typeName = view.findViewById(R.id.item_select_type);
            typeSubName = view.findViewById(R.id.item_select_type_sub);
            itemLayout = view.findViewById(R.id.ll_product_item);
            typeLayout = view.findViewById(R.id.ll_product_item_type);
            productNameView = view.findViewById(R.id.tv_product_name_item_type);
            typeTagView = view.findViewById(R.id.tv_product_item_type);
            newPriceView = view.findViewById(R.id.new_price);
            percentView = view.findViewById(R.id.percent_view);
            closeStatusView = view.findViewById(R.id.close_status_view);
            // The medium typeface is applied only when GTConfig has one loaded. Otherwise the
            // layout's font stays.
            if (GTConfig.instance().typefaceMedium != null) {
                newPriceView.setTypeface(GTConfig.instance().typefaceMedium);
                percentView.setTypeface(GTConfig.instance().typefaceMedium);
            }
            itemLayout.setOnClickListener(new TabSelectClickListener(this));
        }

        /**
         * Ignores fast repeat taps and starts the close. It then reads the row's tag, set at bind
         * time, records the current zone in it under "selectZone", moves the highlight, and posts
         * the item. With fromTag "fromHome" the key is "REPLY_SYMBOL_SELECTEDfromHome".
         */
        public void onItemClick() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            scrollToFinishActivity();
            DataItemDetail item = (DataItemDetail) itemView.getTag();
            // The tag is the DataItemDetail object held in dataResult, so this key is also written
            // into that row.
            item.setIntValue("selectZone", zoneId);

            setSelectedCode(item.getInt("CodeId"));

            /**
             * trade page data callback action
             * */
            EventBus.getInstance().post("REPLY_SYMBOL_SELECTED" + fromTag, item);
        }
    }

    /**
     * Reads dataResult from the enclosing activity, so it has no data of its own.
     * bindingInProgress is set for the length of each bind, and refreshAll and refreshItem skip
     * their notify calls while it is true.
     */
    public class MyAdapter extends RecyclerView.Adapter {
        public boolean bindingInProgress = false;
        public LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            bindingInProgress = false;
        }

        /**
         * Returns null for a position outside 0 to count-1, and onBindViewHolder then leaves the
         * row as it was.
         */
        public DataItemDetail getItem(int position) {
            if (position < 0 || position >= dataResult.getDataCount() ||
                    dataResult == null || dataResult.getItem(position) == null) {
                return null;
            }
            return dataResult.getItem(position);
        }

        @Override
        public int getItemCount() {
            if (dataResult == null) return 0;
            return dataResult.getDataCount();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id moves with a row when the rows are reordered.
            return (long) position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindingInProgress = true;
            DataItemDetail detail = getItem(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            if (detail != null) {
                productViewHolder.itemView.setTag(detail);
                bindDetail(productViewHolder, detail);
            }
            bindingInProgress = false;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindingInProgress = true;
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                DataItemDetail dataItem = (DataItemDetail) payloads.get(0);
                ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                if (dataItem != null) {
                    productViewHolder.itemView.setTag(dataItem);
                    bindDetail(productViewHolder, dataItem);
                }
            }
            bindingInProgress = false;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_select_new, parent, false);
            return new ProductViewHolder(view);
        }

        /**
         * Redraws every row unless a bind is running.
         */
        public void refreshAll() {
            if (!bindingInProgress) {
                notifyDataSetChanged();
            }
        }

        /**
         * Finds the first row whose CodeId matches the update and notifies only that index,
         * passing the row's own object from dataResult as the payload. Example: an update for
         * CodeId 42 at index 5 gives notifyItemChanged(5, item). With no match, nothing changes.
         */
        private void refreshItem(DataItemDetail dataItemDetail) {
            if (!bindingInProgress) {
                int dataCount = dataResult.getDataCount();
                DataItemDetail item;
                for (int i = 0; i < dataCount; i++) {
                    item = dataResult.getItem(i);
                    if (item.getInt("CodeId") == dataItemDetail.getInt("CodeId")) {
                        notifyItemChanged(i, item);
                        break;
                    }
                }
            }
        }

        /**
         * A row with OpenStatus 0 is drawn in themeColorC with the closed label shown. Otherwise
         * the name uses themeColorB, and the price and percent colors come from their signs.
         */
        public void bindDetail(ProductViewHolder holder, DataItemDetail detail) {

            int curOpenStatus = detail.getInt("OpenStatus");

            if (curOpenStatus == 0) {
                holder.typeName.setTextColor(ColorTheme.getInstance().themeColorC);
                holder.typeSubName.setTextColor(ColorTheme.getInstance().themeColorC);
                holder.closeStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.typeName.setTextColor(ColorTheme.getInstance().themeColorB);
                holder.typeSubName.setTextColor(ColorTheme.getInstance().themeColorC);
                holder.closeStatusView.setVisibility(View.GONE);
            }
            holder.typeName.setText(DataManager.getInstance().getDisplayName(detail));
            holder.typeSubName.setText(DataManager.getInstance().getSubSymbolName(detail));
            int sign = 0;
            // The sign comes from the first character of "Percent": "-1.20" gives -1, "+0.50"
            // gives 1, and "0.00" gives 0.
            if (detail.getString("Percent").startsWith("-")) {
                sign = -1;
            } else if (detail.getString("Percent").startsWith("+")) {
                sign = 1;
            }

            holder.percentView.setText(detail.getString("Percent") + "%");
            if (curOpenStatus == 0) {
                holder.percentView.setTextColor(ColorTheme.getInstance().themeColorC);
            } else {
                holder.percentView.setTextColor(ColorTheme.getInstance().getSignTextColor(sign));
            }

            holder.newPriceView.setText(detail.getString("CurPrice"));
            if (curOpenStatus == 0) {
                holder.newPriceView.setTextColor(ColorTheme.getInstance().themeColorC);
            } else {
                // The price color comes from the row's CurPriceState value, not from the percent
                // sign.
                holder.newPriceView.setTextColor(ColorTheme.getInstance().getSignTextColor(detail.getInt("CurPriceState")));
            }


            // Ideal-zone headers compare the part before "/" with the row above. Row 0 always gets
            // a header with its name. A row with the same base as the row above gets none. A base
            // equal to one of the three DataManager prefixes gets a header and a tag. The first
            // row after such a prefix group gets the "other" header. All remaining rows get no
            // header.
            if (zoneId == GTSConst.ZONE_TYPE_IDEAL) {
                String subName = detail.getString("SubSymbolName");
                if (holder.getAdapterPosition() == 0) {
                    holder.typeLayout.setVisibility(View.VISIBLE);
                    holder.typeTagView.setVisibility(View.GONE);
                    setNameText(subName, holder.productNameView);
                } else {
                    String lastSubName = dataResult.getItem(holder.getAdapterPosition() - 1).getString("SubSymbolName");

                    if (lastSubName.split("/")[0].equals(subName.split("/")[0])) {
                        holder.typeLayout.setVisibility(View.GONE);
                        holder.typeTagView.setVisibility(View.GONE);
                    } else if (subName.split("/")[0].equals(DataManager.btcPrefix)
                            || subName.split("/")[0].equals(DataManager.ethPrefix)
                            || subName.split("/")[0].equals(DataManager.ltcPrefix)) {
                        Logger.i(TAG, "getgetSubName=" + subName);
                        holder.typeLayout.setVisibility(View.VISIBLE);
                        holder.typeTagView.setVisibility(View.VISIBLE);
                        setNameText(subName, holder.productNameView);

                    } else if (lastSubName.split("/")[0].equals(DataManager.btcPrefix)
                            || lastSubName.split("/")[0].equals(DataManager.ethPrefix)
                            || lastSubName.split("/")[0].equals(DataManager.ltcPrefix)) {
                        holder.typeLayout.setVisibility(View.VISIBLE);
                        holder.typeTagView.setVisibility(View.VISIBLE);
                        holder.productNameView.setText(getResources().getString(R.string.other));
                    } else {
                        holder.typeLayout.setVisibility(View.GONE);
                        holder.typeTagView.setVisibility(View.GONE);
                    }
                }
            } else if (zoneId == GTSConst.ZONE_TYPE_STOCK) {
                // Stock headers appear at row 0 and wherever ChildZone changes. ChildZone 1 uses
                // quote_title_stock_usd, and any other value uses quote_title_stock_hkd.
                int childZone = detail.getInt("ChildZone");
                if (holder.getAdapterPosition() == 0) {
                    holder.typeLayout.setVisibility(View.VISIBLE);
                    if (childZone == 1) {
                        holder.productNameView.setText(R.string.quote_title_stock_usd);
                    } else {
                        holder.productNameView.setText(R.string.quote_title_stock_hkd);
                    }
                } else {
                    DataItemDetail itemDetail = dataResult.getItem(holder.getAdapterPosition() - 1);
                    int lastChildZone = itemDetail.getInt("ChildZone");

                    if (lastChildZone == childZone) {
                        holder.typeLayout.setVisibility(View.GONE);
                    } else {
                        holder.typeLayout.setVisibility(View.VISIBLE);
                        if (childZone == 1) {
                            holder.productNameView.setText(R.string.quote_title_stock_usd);
                        } else {
                            holder.productNameView.setText(R.string.quote_title_stock_hkd);
                        }
                    }
                }
            } else {
                // Other zones never show a header.
                holder.typeLayout.setVisibility(View.GONE);
            }

            // Only the row whose CodeId equals selectedCode gets the fixed highlight color. Every
            // other row is reset to color_e, which is needed because holders are reused.
            if (selectedCode == detail.getInt("CodeId")) {
                holder.itemLayout.setBackgroundColor(Color.parseColor("#F7F9FD"));
            } else {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            }
        }
    }

    /**
     * Cuts the name at the first "." and then checks the part after "/". If that part equals
     * usdwPrefix, every capital "W" is removed from the remaining text, including any in the base.
     * For example, "ABC/XYZ.1" becomes "ABC/XYZ" when XYZ is not usdwPrefix. A name with no "/"
     * throws inside the try, and the view then shows the name as it came.
     */
    private void setNameText(String subName, TextView productNameView) {
        try {
            if (subName.contains(".")) {

                if (subName.split("\\.")[0].split("/")[1].equals(DataManager.usdwPrefix)) {
                    productNameView.setText(subName.split("\\.")[0].replaceAll("W", ""));
                } else {
                    productNameView.setText("" + subName.split("\\.")[0]);
                }
            } else {

                if (subName.split("/")[1].equals(DataManager.usdwPrefix)) {
                    productNameView.setText(subName.replaceAll("W", ""));
                } else {
                    productNameView.setText(subName);
                }
            }
        } catch (Exception e) {
            productNameView.setText(subName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so it runs again after the activity returns to the
        // foreground.
        swipeBackLayout.setEdgeTrackingEnabled(2);
    }

    /**
     * Sizes the window as a left-side panel: the density value times 300 in portrait, plus the
     * navigation bar height in landscape. Example: a density of 2 gives 600 pixels, and with a
     * 100-pixel bar in landscape the width is 700. The background is made transparent so the
     * screen behind stays visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        final int MAX_SCREEN_WIDHT = 300;

        //竖屏情况
        int window_width = (int) (DeviceUtil.instance().getScreenDensity(this) * MAX_SCREEN_WIDHT);
        //横屏情况
        if (!ChartConfig.getInstance().isPortrait()) {
            // rootLayout is set in initViews, which onCreate reaches through readParams before
            // onStart runs.
            int navColNum = DeviceUtil.instance().getNavigationBarHeight(rootLayout);
            window_width += navColNum;
        }
        getWindow().setLayout(window_width, LinearLayout.LayoutParams.MATCH_PARENT);

        getWindow().setGravity(Gravity.LEFT);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // Only API level 26 exactly skips the slide-in animation. Every other level gets
        // LeftAnimation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            getWindow().setWindowAnimations(R.style.LeftAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar 3 releases the bar state of an activity by itself when it is destroyed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called only for touches no child view consumed, so every such ACTION_UP calls scrollToFinishActivity().
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TradeProSelectActivity.this.scrollToFinishActivity();
        }
        // The event still goes to the base class after the close is started.
        return super.onTouchEvent(event);
    }
}
