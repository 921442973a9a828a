/*
 * Drives a RecyclerView of quote rows, with one optional footer row after the data, for either a
 * plain list or a tab identified by quoteType. Full lists arrive through replaceData, or through
 * loadQuoteData, which hands the adapter to SelfQuoteLoadRunnable on the worker pool.
 * Single-symbol updates go through refreshItemByCodeId or refreshItemInRange, which post the item
 * as a payload that the payload-aware onBindViewHolder binds directly. The binding flag is shared
 * by those paths so no change notification is sent while a row is being bound. On tab "6" rows are
 * grouped by symbol prefix under headers whose collapsed state lives in expandStates and is
 * flipped by the view holder.
 */
package gw.com.sdk.ui.tab2_main;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.quote.listener.QuoteItemClickListener;
import app.quote.listener.QuoteItemLongClickListener;
import app.quote.listener.SelfQuoteLoadRunnable;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;
import app.util2.EventTracker;
import app.util2.WorkerThreadPool;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.TintImageView;

/**
 * Raw adapter type, so holders are cast to QuoteItemViewHolder when bound.
 */
public class QuoteSelfListAdapter2 extends RecyclerView.Adapter{
    /**
     * getItemViewType returns these two values, and onCreateViewHolder and onBindViewHolder branch
     * on them.
     */
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_FOOTER =1;
    /**
     * True only while the payload overload of onBindViewHolder runs; the refresh methods return
     * early and replaceData skips notifyDataSetChanged while it is set.
     */
    public boolean binding = false;
    public LayoutInflater inflater;
    public BaseActivity activity;
    /**
     * Read by showMenu and by bindItem when deciding whether the menu buttons are shown.
     */
    public boolean menuEnabled = true;
    /**
     * Compared with "6", "7" and String.valueOf(GTSConst.ZONE_TYPE_SELF); the first constructor
     * leaves it empty, so none of those branches match.
     */
    public String quoteType="";// tab type as a number string
    /**
     * Adapter position i shows item i; the footer, if any, sits at position getDataCount().
     */
    public DataItemResult dataResult;
    /**
     * Holds the popup from the latest showMenu call; each call replaces it with a new one.
     */
    public QuoteMenuPopWindow menuPopWindow;
    /**
     * When non-null, getItemCount adds one row and the last position becomes the footer.
     */
    public View footerView;
    /**
     * A key missing from the map reads as expanded in bindItem, while the first toggleExpand on it
     * stores "1".
     */
    public ConcurrentHashMap<String, String> expandStates;// group key -> "0" expanded, "1" collapsed
    public TokenPresenter tokenPresenter;
    /**
     * Only set and read through the static getCachedResult and setCachedResult here.
     */
    public DataItemResult cachedResult;

    public ConcurrentHashMap<Integer, Integer> positionCache = new ConcurrentHashMap<>();


    /**
     * The context must be a BaseActivity because of the cast. This constructor leaves expandStates
     * and tokenPresenter null and quoteType empty.
     */
    public QuoteSelfListAdapter2(Context context, boolean enableMenu) {
        this.menuEnabled = enableMenu;
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        dataResult = new DataItemResult();
    }
    /**
     * Creates expandStates and tokenPresenter, which the first constructor does not, and always
     * enables the menu.
     */
    public QuoteSelfListAdapter2(String tabType, Context context) {
        this.quoteType = tabType;
        this.menuEnabled =  true;
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.expandStates = new ConcurrentHashMap<>();
        dataResult = new DataItemResult();
        tokenPresenter = new TokenPresenter(activity);
        Logger.e(tabType+"-QuoteSelfListAdapter2" +"   size = "+dataResult.getDataCount());
    }


    /**
     * With 5 items and a footer the count is 6, so position 5 is the footer and positions 0 to 4
     * are items.
     */
    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getItemCount() - 1 ) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }


    /**
     * Returns null for any position outside the data, including the footer position.
     */
    public DataItemDetail getItem(int position) {
        if (position >= 0 && position < dataResult.getDataCount()
                && dataResult != null && dataResult.getItem(position) != null) {
            return dataResult.getItem(position);
        }

        return null;
    }

    /**
     * The footer holder wraps the single shared footerView, and the holder constructor skips its
     * view lookups.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (footerView != null && viewType == VIEW_TYPE_FOOTER) {
            return new QuoteItemViewHolder(footerView);
        }

        View view = inflater.inflate(R.layout.list_item_quote_self2, parent, false);
        return new QuoteItemViewHolder(view);
    }

    /**
     * Ids are positions, so a row's id changes whenever rows are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null dataResult gives 0 even when a footer is set.
     */
    @Override
    public int getItemCount() {
        if (footerView != null){
            return dataResult == null?0:dataResult.getDataCount()+1;
        }else {
            return dataResult == null?0:dataResult.getDataCount();
        }
    }

    private void resetHolder(QuoteItemViewHolder holder) {
    }

    /**
     * Holds the views of one row and receives their clicks; the bound item is read back from
     * itemView's tag, set in onBindViewHolder.
     */
    public class QuoteItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The enclosing QuoteSelfListAdapter2. */
        public final QuoteSelfListAdapter2 adapter = QuoteSelfListAdapter2.this;
        public QuoteItemView2 productView;
        public TextView productTypeName;
        public TextView productTypeText;
        public RelativeLayout productTypeLayout;
        public RelativeLayout productLayout;
        public View topDivider;
        public View dividerView;
        public ImageView typeArrow;
        public View secondaryMenuView;
        public TintImageView menuButton;

        public QuoteItemViewHolder(View view) {
            super(view);

            // For the footer all view fields stay null; this is harmless because onBindViewHolder
            // only binds VIEW_TYPE_ITEM rows.
            if (itemView == footerView) return;

            productLayout = (RelativeLayout) view.findViewById(R.id.ll_product_item);
            productView = (QuoteItemView2) view.findViewById(R.id.product_item);
            productTypeName = (TextView) view.findViewById(R.id.tv_product_name_item_type);
            productTypeLayout = view.findViewById(R.id.ll_product_item_type);
            menuButton = (TintImageView) view.findViewById(R.id.product_menu);
            productTypeText = (TextView) view.findViewById(R.id.product_type);
            typeArrow = (ImageView) view.findViewById(R.id.item_type_arraw);
            dividerView = view.findViewById(R.id.divider_view);
            topDivider = view.findViewById(R.id.top_divide);
            secondaryMenuView = view.findViewById(R.id.product_menu1);

            // Taps on the header, the product view and the menu button all go to onClick. A long
            // press on the product layout goes to QuoteItemLongClickListener with this holder and
            // the adapter.
            productTypeLayout.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            productView.setOnClickListener(this);
            productLayout.setOnLongClickListener(new QuoteItemLongClickListener(this,QuoteSelfListAdapter2.this));
        }

        /**
         * Opens the menu only when the menu is disabled or the tab is the self tab. Quick repeated
         * taps are dropped, and a new popup is created on every call and shown if it is not
         * already showing.
         */
        public void showMenu(View view){
            if (!menuEnabled || quoteType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))){
                Logger.i("\u663e\u793a\u83dc\u5355\u680f\u4fe1\u606f\uff01\uff01\uff01");
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                DataItemDetail item = (DataItemDetail) itemView.getTag();
                View anchorView = view;
                if (anchorView == null) {
                    anchorView = itemView;
                }
                menuPopWindow = new QuoteMenuPopWindow(activity, item,new QuoteItemClickListener(this,item));
                if (menuPopWindow!=null && !menuPopWindow.isShowing()){
                    menuPopWindow.show();
                }

            }
        }


        /**
         * Opens the chart for the tagged item's CodeId and Zone and passes the whole shown list. A
         * missing tag shows the alert text stored under key "1021" instead.
         */
        public void onProductClick(View view) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            DataItemDetail item = (DataItemDetail) itemView.getTag();
            if (item == null) {

                Logger.i("\u884c\u60c5\u6570\u636e\u5bf9\u8c61\u4e3a\u7a7a\uff01\uff01\uff01");
                showAlert("1021");
                return;
            }

            ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"),0,dataResult);
        }

        /**
         * Builds the group key and flips its state. Tab "6" uses the normalized symbol or the
         * shared other prefix, tab "7" uses ChildZone plus a suffix (ChildZone 3 gives
         * "3ChildZone"), and any other tab uses "". A stored value containing "1" becomes "0",
         * anything else becomes "1", and a missing key becomes "1".
         */
        public void toggleExpand() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            DataItemDetail item = (DataItemDetail) itemView.getTag();
            if (item == null) {
                Logger.i("\u884c\u60c5\u6570\u636e\u5bf9\u8c61\u4e3a\u7a7a\uff01\uff01\uff01");
                showAlert("1021");
                return;
            }

            String searchText ="";
            if (quoteType.equals("6")){
                String  subSymbolName = item.getString("SubSymbolName");
                searchText = normalizeSymbol(subSymbolName);
                // Symbols that contain none of the three prefixes share the single otherPrefix
                // key, so they collapse and expand together.
                if (!(searchText.contains(DataManager.btcPrefix) || searchText.contains(DataManager.ethPrefix) || searchText.contains(DataManager.ltcPrefix))){
                    searchText =  DataManager.otherPrefix;
                }
            }else if (quoteType.equals("7")){
                searchText = item.getInt("ChildZone") + "ChildZone";
            }
            if (expandStates.containsKey(searchText)) {
                if (expandStates.get(searchText).contains("1")){
                    expandStates.put(searchText, "0");
                }else {
                    expandStates.put(searchText, "1");
                }
            }else {
                expandStates.put(searchText, "1");
            }
            // A full refresh is needed because every row in the group changes visibility, not only
            // the tapped header.
            QuoteSelfListAdapter2.this.notifyDataSetChanged();
        }
        /**
         * Dispatches by view id; any other view id is ignored.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_product_item_type) {
                toggleExpand();
            } else if (v.getId() == R.id.product_item) {
                onProductClick(v);
            }else if (v.getId() == R.id.product_menu) {
                showMenu(v);
            }
        }

        /**
         * Opens the sell order screen only after checkTradeable passes, logging the analytics
         * event first.
         */
        public void onSellClick(DataItemDetail item) {
            Logger.i("ll_sell\u6309\u94ae\u70b9\u51fb\u4e86");
            if (!checkTradeable(item)) {
                return;
            }

            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCTSELL.getLabel(),
                    EventTracker.TabPage.MARKET.getLabel(),
                    null,
                    null);
            ActivityManager.showOrderActivity(activity, item, AppContances.TRADE_TYPE_SALE,0);
        }

        /**
         * Same flow as onSellClick, but with the buy trade type and the buy analytics event.
         */
        public void onBuyClick(DataItemDetail item) {
            Logger.i("ll_buy\u6309\u94ae\u70b9\u51fb\u4e86");

            if (!checkTradeable(item)) {
                return;
            }

            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCTBUY.getLabel(),
                    EventTracker.TabPage.MARKET.getLabel(),
                    null,
                    null);
            ActivityManager.showOrderActivity(activity, item, AppContances.TRADE_TYPE_BUY,0);
        }
    }
    /**
     * Three outcomes. A null item shows alert "1021" and fails. A guest account is switched to the
     * real account type, sent back to login, and fails. Otherwise OrderPriceHelper decides from
     * the item's Zone and TradeState.
     */
    private boolean checkTradeable(DataItemDetail item) {
        if (item == null) {
            Logger.i("\u884c\u60c5\u6570\u636e\u5bf9\u8c61\u4e3a\u7a7a\uff01\uff01\uff01");
            showAlert("1021");
            return false;
        }

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {

            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);

            ActivityManager.backLogin(activity, false);
            return false;
        }

        return OrderPriceHelper.checkOrderAllowed(activity, item.getInt("Zone"),
                item.getInt("TradeState"), true, false);
    }
    /**
     * The status is a key into the assets JSON; optString yields an empty string for a missing
     * key, so the dialog shows no text.
     */
    private void showAlert(String status) {
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(status)).show();
    }

    /**
     * Full bind for item rows; footer rows need nothing. A row whose buy or sell price string is
     * exactly "0.0" only gets its open status and names, so "0" or "0.00" still go through
     * bindItem. A failure inside bindItem is logged and the view is refreshed with whatever was
     * already set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            DataItemDetail item = getItem(position);
            QuoteItemViewHolder viewHolder = (QuoteItemViewHolder) holder;
            if (item != null) {
                viewHolder.itemView.setTag(item);
                if (item.getString("BuyPrice").equals("0.0") || item.getString("SellPrice").equals("0.0")) {
                    resetHolder(viewHolder);
                    viewHolder.productView.setEnable(item.getInt("OpenStatus"));
                    viewHolder.productView.setProductSubName(DataManager.getInstance().getDisplayName(item));
                    viewHolder.productView.setProductName(item.getString("SubSymbolName"));
                } else {
                    try {

                        bindItem(viewHolder, item, position);
                    } catch (Exception e) {
                        Logger.e("bindItem error at position " + position + ": " + e);
                        viewHolder.productView.refresh();
                    }
                }
            } else {
                resetHolder(viewHolder);
            }
        }
    }

    /**
     * RecyclerView calls this overload. Empty payloads fall back to the full bind. Otherwise the
     * first payload is the DataItemDetail posted by the refresh methods, and it is bound as given
     * rather than re-read from dataResult.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        binding = true;
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            DataItemDetail item = (DataItemDetail) payloads.get(0);
            QuoteItemViewHolder viewHolder = (QuoteItemViewHolder) holder;

            if (item != null) {
                viewHolder.itemView.setTag(item);
                try {
                    bindItem(viewHolder, item, position);
                } catch (Exception e) {
                    Logger.e("bindItem payload error at position " + position + ": " + e);
                    viewHolder.productView.refresh();
                }
            }
        }

        binding = false;
    }
    /**
     * Fills every field of the row and calls refresh once at the end. Guest accounts see the plain
     * symbol name, others see it formatted with the Diff value through quote_title_spread.
     */
    public void bindItem(QuoteItemViewHolder holder, DataItemDetail item,int position) {

        int raisePriceState;
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            holder.productView.setProductName(item.getString("SubSymbolName"));
        } else {
            holder.productView.setProductName(AppMain.getAppString(R.string.quote_title_spread,
                    item.getString("SubSymbolName"), item.getString("Diff")));
        }

        holder.productView.setProductSubName(DataManager.getInstance().getDisplayName(item));
        holder.productView.setEnable(item.getInt("OpenStatus"));

        // The sign is taken from the first character of Percent: "-0.52" gives -1, "+1.20" gives
        // 1, and "0.00" gives 0. That value picks both the arrow style and the color.
        if (item.getString("Percent").startsWith("-")) {
            raisePriceState = -1;
        } else if (item.getString("Percent").startsWith("+")) {
            raisePriceState = 1;
        } else {
            raisePriceState = 0;
        }

        holder.productView.setRaiseOrDown(ColorTheme.getInstance().getArrowStyle(raisePriceState));
        holder.productView.setRatePrice(item.getString("Percent") + "%");
        holder.productView.setRatePriceColor(ColorTheme.getInstance().getSignHexColor(raisePriceState));
        holder.productView.setHightPriceColor(activity.getResources().getString(R.string.quote_title_high, item.getString("HighPrice")));
        holder.productView.setLowPriceColor(activity.getResources().getString(R.string.quote_title_low, item.getString("LowPrice")));

        // The reference label wins over the closed label; a row that is neither keeps the label's
        // space but hides it.
        if (item.getInt("TradeState") == 3 || item.getInt("Zone") == GTSConst.ZONE_TYPE_REF) {// reference quote
            holder.productTypeText.setText(activity.getResources().getString(R.string.quote_type_reference));
            holder.productTypeText.setVisibility(View.VISIBLE);
        }else if (item.getInt("OpenStatus") == 0){
            holder.productTypeText.setText(activity.getResources().getString(R.string.quote_title_enable));
            holder.productTypeText.setVisibility(View.VISIBLE);
        }else{
            holder.productTypeText.setVisibility(View.INVISIBLE);
        }

        // Shows how many positions DataManager reports for this CodeId.
        int positionCount = DataManager.getInstance().getCodeCount(item.getInt("CodeId"));
        holder.productView.setPositionNumber("" + positionCount);

        holder.productView.setAvgPrice(item.getString("CurPrice"));
        holder.productView.setAvgColor(ColorTheme.getInstance().getSignHexColor(item.getInt("CurPriceState")));

        // Menu buttons are visible only when the menu is enabled, the global flag is on and the
        // tab is the self tab. With the menu disabled their visibility is left as it was.
        if (menuEnabled) {
            if (AppConfig.getInstance().isShowBtcGlobalEnabled()){
                if (quoteType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))){
                    holder.menuButton.setVisibility(View.VISIBLE);
                    holder.secondaryMenuView.setVisibility(View.VISIBLE);
                }else {
                    holder.menuButton.setVisibility(View.GONE);
                    holder.secondaryMenuView.setVisibility(View.GONE);
                }
            }else{
                holder.menuButton.setVisibility(View.GONE);
                holder.secondaryMenuView.setVisibility(View.GONE);
            }
        }
        // Header rule for tab "6": row 0 always shows a header. Otherwise the part before "/" is
        // compared with the row above. The same part means no header. A current part equal to one
        // of the three prefixes starts a named group. A part from the row above equal to one of
        // them starts the "other" group. Anything else stays inside the running other group.
        if (this.quoteType.equals("6")) {
            // group headers rely on the list being sorted by symbol name
            String searchText = "";
            String  subSymbolName = item.getString("SubSymbolName");
            searchText = normalizeSymbol(subSymbolName);
            if (!(searchText.contains(DataManager.btcPrefix) || searchText.contains(DataManager.ethPrefix) || searchText.contains(DataManager.ltcPrefix))){
                searchText =  DataManager.otherPrefix;
            }
            String expand="0";// expanded by default
            if (expandStates.containsKey(searchText)){
                expand = expandStates.get(searchText);
            }
            if (holder.getAdapterPosition() == 0){
                holder.productTypeLayout.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.GONE);
                holder.productTypeName.setText(normalizeSymbol(subSymbolName));
            }else {
                // Reads the neighbouring data row, so this needs the adapter position minus one to
                // be a data row.
                String aboveSubSymbolName = getItem(holder.getAdapterPosition() - 1).getString("SubSymbolName");
                String aboveSearchText = aboveSubSymbolName.split("/")[0];
                if (aboveSearchText.equals(subSymbolName.split("/")[0])) {
                    holder.productTypeLayout.setVisibility(View.GONE);
                    holder.topDivider.setVisibility(View.GONE);
                } else {
                    if (subSymbolName.split("/")[0].equals(DataManager.btcPrefix) || subSymbolName.split("/")[0].equals(DataManager.ethPrefix) || subSymbolName.split("/")[0].equals(DataManager.ltcPrefix)) {
                        holder.productTypeLayout.setVisibility(View.VISIBLE);
                        holder.topDivider.setVisibility(View.VISIBLE);
                        holder.productTypeName.setText(normalizeSymbol(subSymbolName));
                    } else if (aboveSearchText.equals(DataManager.btcPrefix) || aboveSearchText.equals(DataManager.ethPrefix) || aboveSearchText.equals(DataManager.ltcPrefix)) {
                        holder.productTypeLayout.setVisibility(View.VISIBLE);
                        holder.topDivider.setVisibility(View.VISIBLE);
                        holder.productTypeName.setText(activity.getResources().getString(R.string.other));
                    } else {
                        holder.productTypeLayout.setVisibility(View.GONE);
                        holder.topDivider.setVisibility(View.GONE);
                    }
                }
            }
            // Collapsing hides only the product layout and divider; the header stays visible, so
            // it can be tapped to expand again.
            if (expand.contains("0")){
                holder.productLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.typeArrow.setImageResource(R.mipmap.a_small_developup);
            }else {
                holder.productLayout.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
                holder.typeArrow.setImageResource(R.mipmap.a_small_developdown);
            }


        }else {
            // Other tabs never show group headers.
            holder.productTypeLayout.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.GONE);
        }

        holder.productView.refresh();
    }

    /**
     * Drops everything from the first "." on. If the part after "/" equals usdwPrefix, it also
     * removes every capital W in the whole string, base part included. Names without "/" make
     * split("/")[1] throw. As an example, with a quote currency that is not usdwPrefix, "AB/CD.x"
     * becomes "AB/CD".
     */
    private String normalizeSymbol(String  subSymbolName){
        String searchText;
        if (subSymbolName.contains(".")){
            if (subSymbolName.split("\\.")[0].split("/")[1].equals(DataManager.usdwPrefix)){
                searchText = subSymbolName.split("\\.")[0].replaceAll("W","");
            }else {
                searchText = subSymbolName.split("\\.")[0] +"";
            }
        }else {
            if (subSymbolName.split("/")[1].equals(DataManager.usdwPrefix)){
                searchText = subSymbolName.replaceAll("W","");
            }else {
                searchText = subSymbolName+"";
            }
        }
        return searchText;
    }

    /**
     * Sets the margins of a view whose layout params support margins.
     */
    public void setMargins3(View view, int l, int t, int r, int b){
        // Views whose params carry no margins are left untouched; requestLayout makes the new
        // margins take effect.
        if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(l, t, r, b);
            view.requestLayout();
        }
    }


    /**
     * Only the self tab accepts a footer; on other tabs the call does nothing. The insert is
     * reported at the new last position.
     */
    public void setFooterView(View footerView) {
        if (quoteType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))){
            this.footerView = footerView;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public View getFooter() {
        return footerView;
    }

    /**
     * Posts the first row with this CodeId as a payload so only that row rebinds; no match, or a
     * call during binding, does nothing.
     */
    public void refreshItemByCodeId(int codeId) {
        if (binding) return;

        for (int i = 0; i < dataResult.getDataCount(); i++) {
            DataItemDetail item = dataResult.getItem(i);
            if (item != null && item.getInt("CodeId") == codeId) {
                notifyItemChanged(i, item);
                break;
            }
        }
    }
    /**
     * Stops at the first row with this CodeId and notifies only if it lies in the inclusive range.
     * A match at 12 with range 0 to 9 sends nothing.
     */
    public void refreshItemInRange(int codeId, int startPosition, int endPosition) {
        if (binding) return;

        for (int i = 0; i < dataResult.getDataCount(); i++) {
            DataItemDetail item = dataResult.getItem(i);
            if (item != null && item.getInt("CodeId") == codeId) {

                if (i >= startPosition && i <= endPosition) {
                    notifyItemChanged(i, item);
                }
                break;
            }
        }
    }
    /**
     * Refills the existing dataResult object instead of swapping the reference, so holders of that
     * object see the new items.
     */
    public void replaceData(DataItemResult result) {
        dataResult.clear();
        dataResult.appendItems(result);

        if (!binding) {
            notifyDataSetChanged();
        }
    }

    /**
     * The load runs on the worker pool, with the handler, list and layout passed through to
     * SelfQuoteLoadRunnable.
     */
    public void loadQuoteData(int type, Handler handler, LinearLayout layout, EfficientRecyclerView recyclerView) {
        WorkerThreadPool.getInstance().execute(new SelfQuoteLoadRunnable(this, type, handler, recyclerView, layout));
    }

    /**
     * Counts data rows only; the footer is excluded, unlike getItemCount.
     */
    public int getDataCount() {
        return dataResult == null ? 0 : dataResult.getDataCount();
    }


    /** Returns the host activity. */
    public static BaseActivity getActivity(QuoteSelfListAdapter2 adapter) {
        // These static accessors take the adapter as an argument and read or write its fields
        // directly.
        return adapter.activity;
    }

    /** Returns the tab type number string. */
    public static String getQuoteType(QuoteSelfListAdapter2 adapter) {
        return adapter.quoteType;
    }

    /** Returns whether rows are being bound. */
    public static boolean isBinding(QuoteSelfListAdapter2 adapter) {
        return adapter.binding;
    }

    /** Returns the list loaded in the background. */
    public static DataItemResult getCachedResult(QuoteSelfListAdapter2 adapter) {
        return adapter.cachedResult;
    }

    /** Sets the list loaded in the background. */
    public static void setCachedResult(QuoteSelfListAdapter2 adapter, DataItemResult result) {
        adapter.cachedResult = result;
    }

    /** Returns the list shown. */
    public static DataItemResult getDataResult(QuoteSelfListAdapter2 adapter) {
        return adapter.dataResult;
    }

    /** Sets the list shown. */
    public static void setDataResult(QuoteSelfListAdapter2 adapter, DataItemResult result) {
        // Swaps the reference without any notification, unlike replaceData, so the list does not
        // redraw until a notify follows.
        adapter.dataResult = result;
    }

    /** Returns whether the long-press menu is enabled. */
    public static boolean isMenuEnabled(QuoteSelfListAdapter2 adapter) {
        return adapter.menuEnabled;
    }
}
