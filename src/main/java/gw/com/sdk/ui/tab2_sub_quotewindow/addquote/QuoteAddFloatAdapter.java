/*
 * Feeds a RecyclerView of quote rows for one zone, where each row shows a symbol's name, spread,
 * change percent and latest price, plus an icon that adds the symbol to or removes it from
 * FloatListManager. load hands the reload to a QuoteAddLoadRunnable on WorkerThreadPool, and the
 * static accessors at the end expose the adapter's lists, flag and view to outside code. Live
 * updates either rebind an attached row in place by matching CodeId or go through
 * notifyItemChanged with the detail as payload. Zones "6" and "7" group rows under collapsible
 * headers whose state lives in expandState and is toggled from the holder's click handler.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.addquote;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.quote.floatadd.QuoteAddLoadRunnable;
import app.quote.floatstore.FloatListManager;
import app.util2.ColorTheme;
import app.util2.EventTracker;
import app.util2.WorkerThreadPool;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.TintImageView;
import www.com.library.view.TintLinearLayout;

public class QuoteAddFloatAdapter extends RecyclerView.Adapter {
    /**
     * Log tag used by the zone 6 header logging in bindItem.
     */
    public final String tag = "QuoteAddSelfAdapter";
    /**
     * Set by casting the constructor's Context, so the adapter must be created with a
     * BaseActivity; it is used for toasts, resources, dialogs and opening the chart.
     */
    public BaseActivity activity;

    /**
     * Rows currently shown; getItemCount, every bind, refreshItems and the chart launch read it,
     * and setDisplayData replaces it.
     */
    public DataItemResult dataList;

    /**
     * Read and written only through getSourceList and setSourceList; no other adapter method
     * touches it.
     */
    public DataItemResult pendingList;

    /**
     * True while a bind that enters through the payload overload of onBindViewHolder runs;
     * isAttached exposes it.
     */
    public boolean binding;
    public LayoutInflater inflater;
    public String zoneType;
    /**
     * Maps a group key to "1" (collapsed) or "0" (expanded). A missing key counts as expanded.
     * Zone 6 keys are the part of a sub name before "/" or DataManager.otherPrefix; zone 7 keys
     * look like "1ChildZone". ConcurrentHashMap rejects null keys and null values.
     */
    public ConcurrentHashMap<String, String> expandState;
    /**
     * The list this adapter is attached to; updateDetail, isDetailBound and refreshItems walk its
     * attached children to rebind rows in place.
     */
    public RecyclerView recyclerView;

    /**
     * Starts with an empty dataList, so no rows show until setDisplayData supplies one.
     */
    public QuoteAddFloatAdapter(RecyclerView recyclerView, String zoneType, Context context) {
        super();
        binding = false;
        this.recyclerView = recyclerView;
        this.zoneType = zoneType;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        dataList = new DataItemResult();
        expandState = new ConcurrentHashMap<>();
        Logger.e("QuoteSelfAddListAdapter   size = " + dataList.getDataCount());
    }

    /**
     * Returns null for an out-of-range position or a null entry instead of throwing, which lets
     * onBindViewHolder fall back to bindEmpty.
     */
    public DataItemDetail getItem(int position) {
        if (position < 0 || position >= dataList.getDataCount() || dataList == null || dataList.getItem(position) == null) {
            return null;
        } else {
            return dataList.getItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return (dataList == null ? 0 : dataList.getDataCount());
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DataItemDetail detail = getItem(i);
        QuoteItemView itemView = (QuoteItemView) holder;
        if (detail != null) {
            // The detail tag lets updateViewIfMatch and the click handlers find the row's data;
            // the holder tag under R.id.ll_product_item lets bindDetailToView get the holder back
            // from a bare view.
            itemView.itemView.setTag(detail);
            itemView.itemView.setTag(R.id.ll_product_item, itemView);
            // A price string of exactly "0.0" on either side is treated as no quote: the row gets
            // dashes but still shows the sub symbol name and the display name.
            if (detail.getString("BuyPrice").equals("0.0") || detail.getString("SellPrice").equals("0.0")) {
                bindEmpty(itemView);
                itemView.nameView.setText(detail.getString("SubSymbolName"));
                itemView.subNameView.setText(DataManager.getInstance().getDisplayName(detail));
            } else {
                // An exception from bindItem is swallowed, leaving the row with whatever it showed
                // before.
                try {
                    bindItem(itemView, detail);
                } catch (Exception ignored) {
                }
            }
        } else {
            bindEmpty(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.list_item_quote_self_add_new, viewGroup, false);
        return new QuoteItemView(view);
    }

    /**
     * Rebinds the first attached child whose tagged CodeId matches detail and returns true only if
     * one matched; refreshItems uses a false result to fall back to a payload notification.
     */
    private boolean isDetailBound(DataItemDetail detail) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            boolean updated = updateViewIfMatch(child, detail);
            if (updated) {
                return updated;
            }
        }
        return false;
    }

    /**
     * Passes the sort state, the sortChanged flag, a Handler and the views to a
     * QuoteAddLoadRunnable and runs it on WorkerThreadPool; the fragment passes null views when
     * only the sort changed.
     */
    public void load(int i, boolean sortChanged, Handler handler, EfficientRecyclerView recyclerView, View emptyView) {
        WorkerThreadPool.getInstance().execute(new QuoteAddLoadRunnable(
                this,
                i,
                handler,
                sortChanged,
                recyclerView,
                emptyView
        ));
    }

    /**
     * Rebinds at most one row, the first attached child whose CodeId matches; a symbol with no
     * attached row is left alone.
     */
    public void updateDetail(DataItemDetail detail) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            boolean updated = updateViewIfMatch(child, detail);
            if (updated)
                break;
        }
    }

    private void bindDetailToView(View view, DataItemDetail detail) {
        // Reads the holder stored by the full onBindViewHolder; a row bound only through the
        // payload path keeps the holder tag from its earlier full bind.
        QuoteItemView itemView = (QuoteItemView) view.getTag(R.id.ll_product_item);
        try {
            bindItem(itemView, detail);
        } catch (Exception ignored) {
        }
    }

    /**
     * With fewer than two attached children it does a full notifyDataSetChanged and returns true.
     * Otherwise each entry of dataList is rebound in place when its row is attached, or sent to
     * notifyItemChanged with the detail as payload, and false is returned. Example: 30 rows with
     * distinct CodeIds and 8 of them attached give 8 in-place rebinds and 22 payload
     * notifications.
     */
    private boolean refreshItems() {
        if (recyclerView.getChildCount() < 2) {
            notifyDataSetChanged();
            return true;
        } else {
            for (int i = 0; i < dataList.getDataCount(); i++) {
                DataItemDetail detail = dataList.getItem(i);
                boolean updated = isDetailBound(detail);
                if (!updated) {
                    notifyItemChanged(i, detail);
                }
            }
            return false;
        }
    }

    private void showMessageByKey(String key) {
        // Shows a confirm dialog with an empty title and the text stored under key in the assets
        // JSON from AppConfig.
        PopupConfirmDialog dialog = PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(key));
        dialog.show();
    }

    /**
     * The payload is the DataItemDetail passed by notifyItemChanged in refreshItems; only the
     * first payload is used, and an empty payload list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        binding = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            DataItemDetail detail = (DataItemDetail) payloads.get(0);
            QuoteItemView itemView = (QuoteItemView) holder;
            if (detail != null) {
                itemView.itemView.setTag(detail);
                try {
                    bindItem(itemView, detail);
                } catch (Exception ignored) {
                }
            }
        }
        binding = false;
    }

    public boolean updateViewIfMatch(View view, DataItemDetail detail) {
        // Rows without a DataItemDetail tag never match.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof DataItemDetail))
            return false;
        // Matching is by CodeId string, so the new detail may be a different object from the
        // tagged one; the tag itself is not replaced here.
        if (((DataItemDetail) view.getTag()).getString("CodeId").equals(detail.getString("CodeId"))) {
            try {
                bindDetailToView(view, detail);
            } catch (Exception ignored) {
            }
        } else
            return false;
        return true;
    }

    public void onSymbolChanged(int mCodeId) {
    }

    public void onItemRebind(QuoteItemView viewHolder, DataItemDetail detail) {
    }

    /**
     * Fills every quote field of a row and, for zones 6 and 7, compares with the previous row to
     * decide whether this row opens a group and shows a header. Guests see only the sub symbol
     * name; other accounts see it formatted with Diff through quote_title_spread.
     */
    public void bindItem(QuoteItemView viewHolder, DataItemDetail detail) {
        viewHolder.nameView.setText(DataManager.getInstance().getDisplayName(detail));
        viewHolder.subNameView.setText(AppMain.getAppString(R.string.quote_title_spread, detail.getString("SubSymbolName"), detail.getString("Diff")));

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            viewHolder.subNameView.setText(detail.getString("SubSymbolName"));
        } else {
            viewHolder.subNameView.setText(AppMain.getAppString(R.string.quote_title_spread, detail.getString("SubSymbolName"), detail.getString("Diff")));
        }
        // Only zone "15" shows the reference badge, for TradeState 3 or a Zone equal to
        // GTSConst.ZONE_TYPE_REF; INVISIBLE rather than GONE keeps the badge's space in the
        // layout.
        if (zoneType.equals("15")) {
            if (detail.getInt("TradeState") == 3 || detail.getInt("Zone") == GTSConst.ZONE_TYPE_REF) {
                viewHolder.typeView.setSelected(true);
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText(activity.getResources().getString(R.string.quote_type_reference));
            } else {
                viewHolder.typeView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.typeView.setVisibility(View.INVISIBLE);
        }
        // The sign comes from the first character of Percent: "-1.20" gives -1, "+0.35" gives 1
        // and "0.00" gives 0, and that value picks the text colour.
        int curPriceState = detail.getString("Percent").startsWith("-") ?
                -1 : (detail.getString("Percent").startsWith("+") ? 1 : 0);
        viewHolder.percentView.setText(detail.getString("Percent") + "%");
        viewHolder.percentView.setTextColor(ColorTheme.getInstance().getSignTextColor(curPriceState));
        viewHolder.priceView.setText(detail.getString("CurPrice"));
        // The price colour and the arrow image below both come from CurPriceBgState, not from
        // Percent.
        viewHolder.priceView.setTextColor(ColorTheme.getInstance().getSignTextColor(detail.getInt("CurPriceBgState")));

        viewHolder.addView.setVisibility(View.VISIBLE);
        // IsFloat 1 shows the chosen icon; onAddClick flips this flag on the same detail object
        // and then refreshes all rows.
        if (detail.getInt("IsFloat") == 1) {
            viewHolder.addView.setImageResource(R.mipmap.a_icon_choose);
        } else {
            viewHolder.addView.setImageResource(R.mipmap.a_icon_editadd);
        }

        int priceState = detail.getInt("CurPriceBgState");
        int resource = ColorTheme.getInstance().getArrowResource(priceState);
        viewHolder.riseDownView.setImageResource(resource);

        // The group key is the text before "/" when it contains the btc, eth or ltc prefix, else
        // otherPrefix; onTypeClick builds the key the same way, so the two must change together.
        if (zoneType.equals("6")) {
            String getSubName = detail.getString("SubSymbolName");
            String normalizedSubName = getSubName.split("/")[0];
            if (!normalizedSubName.contains(DataManager.btcPrefix) && !normalizedSubName.contains(DataManager.ethPrefix) && !normalizedSubName.contains(DataManager.ltcPrefix))
                normalizedSubName = DataManager.otherPrefix;
            String s = expandState.containsKey(normalizedSubName) ? expandState.get(normalizedSubName) : "0";

            // The first row always opens a group, with a header and no divider.
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.topDivider.setVisibility(View.GONE);
                viewHolder.typeNameView.setText(normalizeSubName(getSubName));
            } else {
                // Compares the text before "/" with the previous row's; the same prefix continues
                // the group without a header.
                DataItemDetail detailMore = getItem(viewHolder.getAdapterPosition() - 1);
                String getSubNameMore = detailMore.getString("SubSymbolName");
                if (getSubNameMore.split("/")[0].equals(getSubName.split("/")[0])) {
                    viewHolder.typeLayout.setVisibility(View.GONE);
                    viewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    // A new btc, eth or ltc group gets its own header, while any other prefix gets
                    // the shared "other" header only when the previous row was in one of those
                    // three groups. Example: the previous prefix equals ethPrefix and this one
                    // matches none of the three, so the header reads R.string.other; a next row
                    // with yet another prefix gets no header.
                    if (getSubName.split("/")[0].equals(DataManager.btcPrefix)
                            || getSubName.split("/")[0].equals(DataManager.ethPrefix)
                            || getSubName.split("/")[0].equals(DataManager.ltcPrefix)) {
                        Logger.i(tag, "getgetSubName=" + getSubName);
                        viewHolder.typeLayout.setVisibility(View.VISIBLE);
                        viewHolder.topDivider.setVisibility(View.VISIBLE);
                        viewHolder.typeNameView.setText(normalizeSubName(getSubName));
                    } else {
                        if ((getSubNameMore.split("/")[0].equals(DataManager.btcPrefix)
                                || getSubNameMore.split("/")[0].equals(DataManager.ethPrefix)
                                || getSubNameMore.split("/")[0].equals(DataManager.ltcPrefix))) {
                            viewHolder.typeLayout.setVisibility(View.VISIBLE);
                            viewHolder.topDivider.setVisibility(View.VISIBLE);
                            viewHolder.typeNameView.setText(activity.getResources().getString(R.string.other));
                        } else {
                            viewHolder.typeLayout.setVisibility(View.GONE);
                            viewHolder.topDivider.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // A "0" state shows the row's container with the up arrow; "1" hides the container and
            // shows the down arrow.
            if (s.contains("0")) {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developup);
            } else {
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developdown);
            }
        } else if (zoneType.equals("7")) {
            // Zone 7 groups by ChildZone under a key such as "1ChildZone"; ChildZone 1 titles its
            // header with quote_title_stock_usd and every other value with quote_title_stock_hkd.
            int childZone = detail.getInt("ChildZone");
            String s = expandState.containsKey(childZone + "ChildZone") ? expandState.get(childZone + "ChildZone") : "0";
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.topDivider.setVisibility(View.GONE);
                if (childZone == 1)
                    viewHolder.typeNameView.setText(R.string.quote_title_stock_usd);
                else
                    viewHolder.typeNameView.setText(R.string.quote_title_stock_hkd);
            } else {
                // A header appears wherever ChildZone differs from the previous row's, so each
                // group gets one header only when the list is ordered by ChildZone.
                DataItemDetail lastDetail = getItem(viewHolder.getAdapterPosition() - 1);
                int lastChildZone = lastDetail.getInt("ChildZone");
                if (lastChildZone == childZone) {
                    viewHolder.typeLayout.setVisibility(View.GONE);
                    viewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    viewHolder.typeLayout.setVisibility(View.VISIBLE);
                    viewHolder.topDivider.setVisibility(View.VISIBLE);
                    if (childZone == 1)
                        viewHolder.typeNameView.setText(R.string.quote_title_stock_usd);
                    else
                        viewHolder.typeNameView.setText(R.string.quote_title_stock_hkd);
                }
            }
            if (s.contains("0")) {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developup);
            } else {
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developdown);
            }
        } else {
            // Other zones never show group headers.
            viewHolder.typeLayout.setVisibility(View.GONE);
            viewHolder.topDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Placeholder for rows without a detail or without prices: dashes in every text, the neutral
     * themeColorC, and the float icon and badges hidden so a row with no quote cannot be added.
     */
    private void bindEmpty(QuoteItemView viewHolder) {
        viewHolder.nameView.setText("---");
        viewHolder.subNameView.setText("---");
        viewHolder.statesView.setVisibility(View.INVISIBLE);
        viewHolder.typeView.setVisibility(View.INVISIBLE);
        viewHolder.addView.setVisibility(View.GONE);
        viewHolder.percentView.setText("---");
        viewHolder.percentView.setTextColor(ColorTheme.getInstance().themeColorC);
        viewHolder.priceView.setText("---");
        viewHolder.priceView.setTextColor(ColorTheme.getInstance().themeColorC);
    }

    /**
     * Builds header text by keeping the part before the first "." and, when the part after "/"
     * equals usdwPrefix, removing every uppercase "W". The name must contain "/", since index 1 of
     * that split is read.
     */
    private String normalizeSubName(String getSubName) {
        String s = "";
        if (getSubName.contains(".")) {
            String[] names = getSubName.split("\\.");
            if (names[0].split("/")[1].equals(DataManager.usdwPrefix))
                s += names[0].replaceAll("W", "");
            else
                s += names[0];
        } else {
            if (getSubName.split("/")[1].equals(DataManager.usdwPrefix))
                s += getSubName.replaceAll("W", "");
            else
                s += getSubName;
        }
        return s;
    }

    /**
     * Holds one row's views and routes the three clickable areas, the group header, the product
     * container and the float icon, by view id in onClick.
     */
    public class QuoteItemView extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TintLinearLayout container;

        /**
         * 涨跌幅
         */
        public TextView percentView;
        /**
         * 是否浮窗图片
         */
        public TintImageView addView;

        /**
         * 商品名称
         */
        public TextView nameView;
        public TextView subNameView;

        /**
         * Only ever hidden, in bindEmpty.
         */
        public TextView statesView;

        public TextView typeView;

        /**
         * 最新价
         */
        public TextView priceView;

        /**
         * Arrow image that ColorTheme picks from CurPriceBgState.
         */
        public ImageView riseDownView;

        /**
         * Group header views, filled only for zones 6 and 7.
         */
        public TextView typeNameView;
        public RelativeLayout typeLayout;
        public ImageView typeArrow;
        public View topDivider;


        public QuoteItemView(View itemView) {
            super(itemView);
            container = (TintLinearLayout) itemView.findViewById(R.id.ll_product_item);
            percentView = (TextView) itemView.findViewById(R.id.percent_view);
            addView = (TintImageView) itemView.findViewById(R.id.add_view);

            nameView = (TextView) itemView.findViewById(R.id.product_name);
            subNameView = (TextView) itemView.findViewById(R.id.product_sub_name);
            statesView = (TextView) itemView.findViewById(R.id.product_states);
            typeView = (TextView) itemView.findViewById(R.id.product_type);
            priceView = (TextView) itemView.findViewById(R.id.new_price);
            riseDownView = (ImageView) itemView.findViewById(R.id.iv_price_rise_down);

            typeNameView = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            typeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item_type);
            typeArrow = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            topDivider = itemView.findViewById(R.id.top_divide);
            typeLayout.setOnClickListener(this);

            container.setOnClickListener(this);
            addView.setOnClickListener(this);
            // The medium typeface is applied only when GTConfig has one; otherwise the layout's
            // font stays.
            if (GTConfig.instance().typefaceMedium != null) {
                priceView.setTypeface(GTConfig.instance().typefaceMedium);
                percentView.setTypeface(GTConfig.instance().typefaceMedium);
            }
        }

        /**
         * Toggles the collapse state of this row's group and rebinds every row: an absent key
         * becomes "1" (collapsed, since absent means expanded), "1" becomes "0", and any other
         * value becomes "1". A missing detail shows the message under asset key "1021" instead.
         */
        public void onTypeClick() {
            if (CommonUtils.isFastDoubleClick())
                return;

            DataItemDetail detail = (DataItemDetail) itemView.getTag();
            String s = "";
            if (detail == null) {
                Logger.i("行情数据对象为空！！！");
                QuoteAddFloatAdapter.this.showMessageByKey("1021");
                return;
            }
            // Builds the same key bindItem reads, so the two must stay in step.
            if (zoneType.equals("6")) {
                String getSubName = detail.getString("SubSymbolName");
                String normalizedSubName = getSubName.split("/")[0];
                if (normalizedSubName.contains(DataManager.btcPrefix) || normalizedSubName.contains(DataManager.ethPrefix) || normalizedSubName.contains(DataManager.ltcPrefix))
                    s = normalizedSubName;
                else
                    s = DataManager.otherPrefix;
            } else if (zoneType.equals("7")) {
                s = detail.getInt("ChildZone") + "ChildZone";
            }
            if (expandState.containsKey(s)) {
                if (expandState.get(s).contains("1")) {
                    expandState.put(s, "0");
                } else {
                    expandState.put(s, "1");
                }
            } else {
                expandState.put(s, "1");
            }
            notifyDataSetChanged();
        }

        /**
         * Does nothing without a network. Adding puts the detail in FloatListManager and marks it
         * IsFloat 1; removing is allowed only while the manager holds more than one item, so the
         * last floating symbol stays and a toast explains why. Both successful paths post
         * REPLY_FLOAT_NUM_REFRESH on EventBus and refresh all rows so the icon updates.
         */
        public void onAddClick() {
            if (!NetworkMonitor.hasNetWork()) {
                return;
            }
            DataItemDetail detail = (DataItemDetail) itemView.getTag();
            if (detail != null) {
                if (detail.getInt("IsFloat") == 0) {
                    activity.showToast(AppMain.getAppString(R.string.float_menu_self_add_suc));
                    FloatListManager.getInstance().addItem(detail);
                    detail.setIntValue("IsFloat", 1);
                    EventBus.getInstance().post("REPLY_FLOAT_NUM_REFRESH", "");
                    notifyDataSetChanged();
                } else {
                    if (FloatListManager.getInstance().getSize() > 1) {
                        activity.showToast(AppMain.getAppString(R.string.float_menu_self_cancel_suc));
                        FloatListManager.getInstance().removeItem(detail);
                        detail.setIntValue("IsFloat", 0);
                        EventBus.getInstance().post("REPLY_FLOAT_NUM_REFRESH", "");
                        notifyDataSetChanged();
                    } else {
                        activity.showToast(AppMain.getAppString(R.string.float_menu_self_delete));
                    }
                }
            }
        }

        /**
         * Logs a CLICKPRODUCT event for the market tab, then opens the chart for the tapped CodeId
         * and Zone, passing the whole dataList along.
         */
        public void onItemClick() {
            if (CommonUtils.isFastDoubleClick())
                return;

            DataItemDetail detail = (DataItemDetail) itemView.getTag();
            if (detail == null) {
                Logger.i("行情数据对象为空！！！");
                QuoteAddFloatAdapter.this.showMessageByKey("1021");
                return;
            } else {
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCT.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, null);
            }
            ActivityManager.showChartActivity(activity, detail.getInt("CodeId"), detail.getInt("Zone"), 0, dataList);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_product_item_type) {
                onTypeClick();
            } else if (v.getId() == R.id.ll_product_item) {
                onItemClick();
            } else if (v.getId() == R.id.add_view) {
                onAddClick();
            }
        }
    }

    /** Returns the zone type string of the list. */
    public static String getType(QuoteAddFloatAdapter adapter) {
        return adapter.zoneType;
    }

    /** Returns the loaded list before sorting. */
    public static DataItemResult getSourceList(QuoteAddFloatAdapter adapter) {
        return adapter.pendingList;
    }

    /** Sets the loaded list before sorting. */
    public static void setSourceList(QuoteAddFloatAdapter adapter, DataItemResult list) {
        adapter.pendingList = list;
    }

    /** Returns the list shown. */
    public static DataItemResult getDataResult(QuoteAddFloatAdapter adapter) {
        return adapter.dataList;
    }

    /** Sets the list shown. */
    public static void setDisplayData(QuoteAddFloatAdapter adapter, DataItemResult list) {
        adapter.dataList = list;
    }

    /** Returns whether rows are being bound. */
    public static boolean isAttached(QuoteAddFloatAdapter adapter) {
        // Reflects only binds that enter through the payload overload of onBindViewHolder.
        return adapter.binding;
    }

    /** Returns the list view. */
    public static RecyclerView getRecyclerView(QuoteAddFloatAdapter adapter) {
        return adapter.recyclerView;
    }

    /** Notifies only the rows whose bound detail changed. */
    public static boolean rebuildList(QuoteAddFloatAdapter adapter) {
        // Returns true only when fewer than two rows were attached and the whole list was
        // refreshed instead.
        return adapter.refreshItems();
    }
}
