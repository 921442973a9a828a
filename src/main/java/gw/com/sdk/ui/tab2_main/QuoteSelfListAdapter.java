/*
 * Adapter for a RecyclerView of quote rows, fed from a DataItemResult, with an optional footer
 * view appended as the last row. Rows are bound in full by onBindViewHolder, or in part through
 * the payload overload when updateItemByCode posts a changed item for a visible position; both
 * paths end in bindItemData. The nested holder turns clicks into chart, menu, section-toggle and
 * order actions, and the toggle state in expandedStates is read back by bindItemData to show or
 * hide grouped rows. Static accessors that take the adapter as an argument expose its state and
 * private helpers to outside classes such as the load task and item listeners.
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
import app.order.pending.OrderPriceHelper;
import app.quote.listener.QuoteItemLongClick;
import app.quote.listener.QuoteSelfLoadTask;
import app.quote.listener.SelfQuoteItemClickListener;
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

public class QuoteSelfListAdapter extends RecyclerView.Adapter {

    public final String TAG = "QuoteSelfListAdapter";

    /**
     * Footer type; getItemViewType returns it only for the last position, and only while extraView
     * is set.
     */
    public static final int VIEW_TYPE_EXTRA = 1;

    public static final int VIEW_TYPE_ITEM = 2;

    /**
     * Compared with String.valueOf(GTSConst.ZONE_TYPE_SELF) to enable the menu and the footer, and
     * with "6" and "7" to choose how rows are grouped.
     */
    public String quoteType;  //行情类型

    /**
     * Read and written in this class only through getCachedResult and setCachedResult.
     */
    public DataItemResult cachedResult;

    /**
     * True only while the payload onBindViewHolder runs; updateItemByCode checks it so that no
     * change notification is posted from inside a bind pass.
     */
    public boolean payloadBinding = false;

    public BaseActivity activity;

    public LayoutInflater inflater;

    /**
     * Starts as an empty result, so every count is 0 until setDataResult swaps in loaded data.
     */
    public DataItemResult dataResult;

    public View extraView;  //底部附加布局

    /**
     * Maps a group key to "1" (rows hidden) or "0" (rows shown); bindItemData treats a missing key
     * as "0", so every group starts expanded.
     */
    public ConcurrentHashMap<String, String> expandedStates; //分组展开与收缩状态

    /**
     * Holds the most recently created popup; each menu click replaces it.
     */
    public QuoteMenuPopWindow menuPopWindow;

    public TokenPresenter tokenPresenter;

    public boolean enabled = false;

    /**
     * The context is cast to BaseActivity, so any other Context type throws ClassCastException
     * here.
     */
    public QuoteSelfListAdapter(String quoteType, Context context) {
        this.quoteType = quoteType;
        this.activity = (BaseActivity)context;
        this.inflater = LayoutInflater.from(context);
        this.dataResult = new DataItemResult();
        this.expandedStates = new ConcurrentHashMap<>();
        tokenPresenter = new TokenPresenter(activity);
        Logger.i(TAG,quoteType + "-QuoteSelfListAdapter   size = " + dataResult.getDataCount());
    }

    /**
     * Serves both the footer and the quote rows; for the footer every view field stays null, which
     * is fine because only VIEW_TYPE_ITEM positions are ever bound.
     */
    public class QuoteItemViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /** The enclosing QuoteSelfListAdapter. */
        public final QuoteSelfListAdapter adapter = QuoteSelfListAdapter.this;

        public RelativeLayout itemLayout; //长按事件区域

        public QuoteItemView productItemView; //区域展示

        public TextView sectionNameView; //品种名称

        public View sectionLayout; //品种名称布局

        public TintImageView menuButton; //菜单

        public TextView typeView; //状态

        public ImageView arrowView; //箭头收缩：展开

        public View dividerView;

        public View topDividerView;

        public View secondMenuView;

        public QuoteItemViewViewHolder(View itemView) {
            super(itemView);
            // The footer has none of the row ids, so the lookups below would return null and
            // setting listeners on them would throw.
            if (itemView == getExtraView()) {
                return;
            }

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item);
            productItemView = (QuoteItemView) itemView.findViewById(R.id.product_item);
            sectionNameView = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            sectionLayout = itemView.findViewById(R.id.ll_product_item_type);
            menuButton = (TintImageView) itemView.findViewById(R.id.product_menu);
            typeView = (TextView) itemView.findViewById((R.id.product_type));
            arrowView = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            dividerView = itemView.findViewById(R.id.divider_view);
            topDividerView = itemView.findViewById(R.id.top_divide);
            secondMenuView = itemView.findViewById((R.id.product_menu1));

            // The three regions all go to openChart, which picks the chart mode from the clicked
            // id.
            itemView.findViewById(R.id.left_view).setOnClickListener(this);
            itemView.findViewById(R.id.mid_view).setOnClickListener(this);
            itemView.findViewById(R.id.right_view).setOnClickListener(this);
            sectionLayout.setOnClickListener(this); //品种名称区域单击事件
            menuButton.setOnClickListener(this); //菜单
            itemLayout.setOnLongClickListener(new QuoteItemLongClick(this, QuoteSelfListAdapter.this));  //长按事件
        }

        @Override
        public void onClick(View v) {
            // Dispatch by id, because the holder is the one click listener shared by all five
            // views.
            if (v.getId() == R.id.ll_product_item_type) {
                toggleSection();
            } else if (v.getId() == R.id.left_view || v.getId() == R.id.mid_view || v.getId() == R.id.right_view) {
                openChart(v);
            } else if (v.getId() == R.id.product_menu) {
                showMenuPopup(v);
            }
        }

        /**
         * "菜单"图标单击
         */
        public void showMenuPopup(View anchor) {
            // The menu is offered only on the self zone list; bindItemData also hides the button
            // on every other list.
            if (!quoteType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) return;

            Logger.i("显示菜单栏信息！！！");
            // Ignores a second tap that arrives too soon, so two popups are not opened.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            // The tag is the DataItemDetail set during binding; a fresh listener is built for this
            // holder and item on every click.
            DataItemDetail dataItemDetail = (DataItemDetail) itemView.getTag();
            View dropDownView = anchor != null ? anchor : itemView;
            menuPopWindow = new QuoteMenuPopWindow(activity, dataItemDetail,
                    new SelfQuoteItemClickListener(this, dataItemDetail));
            if (menuPopWindow != null && !menuPopWindow.isShowing()) {
                //显示窗口
                menuPopWindow.show();
            }
        }

        /**
         * 跳转行情图表界面
         */
        public void openChart(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            // A row bound without data has no tag; the user then gets the prompt stored under
            // asset key "1021".
            DataItemDetail dataItemDetail = (DataItemDetail) itemView.getTag();
            if (dataItemDetail == null) {
                Logger.i("行情数据对象为空！！！");
                showPromptDialog("1021");
                return;
            }

            int viewId = v.getId();
            // The left region always uses the overload that takes the whole dataResult. Mid and
            // right do the same for guests; other accounts get the overload with an empty string,
            // a mode value (2 for mid, 1 for right) and true.
            if (viewId == R.id.left_view) {
                ActivityManager.showChartActivity(activity, dataItemDetail.getInt("CodeId"), dataItemDetail.getInt("Zone"),
                        0, dataResult);
            } else if (viewId == R.id.mid_view) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    ActivityManager.showChartActivity(activity, dataItemDetail.getInt("CodeId"), dataItemDetail.getInt("Zone"),
                            0, dataResult);
                } else {
                    ActivityManager.showChartActivity(activity, dataItemDetail.getInt("CodeId"), dataItemDetail.getInt("Zone"),
                            0, "", 2, true);
                }
            } else if (viewId == R.id.right_view) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    ActivityManager.showChartActivity(activity, dataItemDetail.getInt("CodeId"), dataItemDetail.getInt("Zone"),
                            0, dataResult);
                } else {
                    ActivityManager.showChartActivity(activity, dataItemDetail.getInt("CodeId"), dataItemDetail.getInt("Zone"),
                            0, "", 1, true);
                }
            }
        }

        /**
         * 切换相应的子品种布局
         */
        public void toggleSection() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }

            DataItemDetail dataItemDetail = (DataItemDetail) itemView.getTag();
            if (dataItemDetail == null) {
                Logger.i("行情数据对象为空！！！");
                showPromptDialog("1021");
                return;
            }

            //根据类别生成分组key
            String key = "";
            // For type "6" the key is the extracted symbol, folded into DataManager.otherPrefix
            // unless it contains one of the three prefixes. For type "7" the key is the ChildZone
            // number plus a suffix, e.g. 3 becomes "3ChildZone". Every other type uses the single
            // key "".
            if (quoteType.equals("6")) {
                String Symbol = extractSymbol(dataItemDetail.getString("SubSymbolName"));
                key = Symbol;
                if (!Symbol.contains(DataManager.btcPrefix) && !Symbol.contains(DataManager.ethPrefix)
                        && !Symbol.contains(DataManager.ltcPrefix)) {
                    key = DataManager.otherPrefix;
                }
            } else if(quoteType.equals("7")){
                key = dataItemDetail.getInt("ChildZone") + "ChildZone";
            }

            //切换展开与收缩状态
            String isExpanded = "";
            // Trace: a missing key becomes "1" (collapsed), a later tap flips it to "0" (expanded)
            // and the next one back to "1".
            if (expandedStates.containsKey(key)) {
                isExpanded = expandedStates.get(key);
                if (isExpanded.contains("1")) {
                    expandedStates.put(key, "0");
                } else {
                    expandedStates.put(key, "1");
                }
            } else {
                expandedStates.put(key, "1");
            }

            // A full refresh is used because every row sharing the key must rebind to change its
            // visibility.
            notifyDataSetChanged();
        }

        /**
         * Guests and untradeable products are stopped by checkTradeable before the tracking event
         * is sent and the order screen opens.
         */
        public void openBuyOrder(DataItemDetail dataItemDetail) {
            Logger.i("ll_buy按钮点击了");
            if (!checkTradeable(QuoteSelfListAdapter.this, dataItemDetail)) {
                return;
            }
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCTBUY.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, null);
            ActivityManager.showOrderActivity(activity, dataItemDetail, AppContances.TRADE_TYPE_BUY, 0);
        }

        /**
         * Same flow as openBuyOrder, but with the sell event and TRADE_TYPE_SALE.
         */
        public void openSellOrder(DataItemDetail dataItemDetail) {
            Logger.i("ll_sell按钮点击了");
            if (!checkTradeable(QuoteSelfListAdapter.this, dataItemDetail)) {
                return;
            }
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCTSELL.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, null);
            ActivityManager.showOrderActivity(activity, dataItemDetail, AppContances.TRADE_TYPE_SALE, 0);
        }

    }

    /**
     * 获取某行交易数据详情
     *
     */
    public DataItemDetail getItem(int position) {
        // Out-of-range positions return null; for example, the footer position, which equals the
        // data count, yields null.
        if (position >= 0 && position < dataResult.getDataCount()) {
            if (dataResult != null && dataResult.getItem(position) != null) {
                return dataResult.getItem(position);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the footer as one extra row: 5 data rows plus a footer give 6, with the footer at
        // position 5. A null dataResult gives 0 even when a footer is set.
        int count = 0;
        if (getExtraView() != null) {
            if (dataResult != null) {
                return dataResult.getDataCount() + 1;
            }
        } else {
            if (dataResult != null) {
                return dataResult.getDataCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (getExtraView() == null) {
            return VIEW_TYPE_ITEM;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_EXTRA;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer positions are skipped, since their holder has no row views.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            DataItemDetail dataItemDetail = getItem(position);
            QuoteItemViewViewHolder quoteItemViewViewHolder = (QuoteItemViewViewHolder) holder;
            if (dataItemDetail != null) {
                quoteItemViewViewHolder.itemView.setTag(dataItemDetail);
                //获取到数据，更新ViewHolder显示
                if (dataItemDetail.getString("BuyPrice").equals("0.0") || dataItemDetail.getString("SellPrice").equals("0.0")) {
                    resetHolder(quoteItemViewViewHolder);
                    quoteItemViewViewHolder.productItemView.setEnable(dataItemDetail.getInt("OpenStatus"));
                    quoteItemViewViewHolder.productItemView.setProductName(dataItemDetail.getString("SubSymbolName"));
                    String sub = DataManager.getInstance().getDisplayName(dataItemDetail);
                    quoteItemViewViewHolder.productItemView.setProductSubName(sub);

                } else {
                    //真正需要绑定数据
                    bindItemData(quoteItemViewViewHolder, dataItemDetail);
                }

            } else {
                //重置ViewHolder
                resetHolder(quoteItemViewViewHolder);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same holder class wraps the footer; the constructor's early return leaves its row
        // fields unset.
        if (getExtraView() != null && viewType == VIEW_TYPE_EXTRA) {
            return new QuoteItemViewViewHolder(getExtraView());
        } else {
            // Every data row uses this one layout; group headers are sections inside it, shown or
            // hidden by bindItemData.
            View view = inflater.inflate(R.layout.list_item_quote_self_before_type, parent, false);
            return new QuoteItemViewViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        payloadBinding = true;
        // Empty payloads mean a full rebind. Otherwise the first payload is the DataItemDetail
        // posted by updateItemByCode, and any later merged payloads are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                //部分刷新
                DataItemDetail dataItemDetail = (DataItemDetail) payloads.get(0);
                QuoteItemViewViewHolder quoteItemViewViewHolder = (QuoteItemViewViewHolder) holder;
                if (dataItemDetail != null) {
                    quoteItemViewViewHolder.itemView.setTag(dataItemDetail);
                    bindItemData(quoteItemViewViewHolder, dataItemDetail);
                }

            }
        }
        payloadBinding = false;
    }

    /**
     * Pushes every field of the item into the row's QuoteItemView and header views, then calls
     * refresh once at the end, so the setters above it only stage values.
     */
    public void bindItemData(QuoteItemViewViewHolder holder, DataItemDetail dataItemDetail) {
        holder.productItemView.setEnable(dataItemDetail.getInt("OpenStatus"));

        // Guests see the bare name; other accounts see the quote_title_spread string formatted
        // with the name and the Diff value.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            holder.productItemView.setProductName(dataItemDetail.getString("SubSymbolName"));
        } else {
            holder.productItemView.setProductName(AppMain.getAppString(R.string.quote_title_spread,
                    dataItemDetail.getString("SubSymbolName"),dataItemDetail.getString("Diff")));
        }


        String sub = DataManager.getInstance().getDisplayName(dataItemDetail);
        holder.productItemView.setProductSubName(sub);

        int sign = 0;
        //更新涨跌 sign 涨跌标志 ：-1 跌 ，1涨，0平
        if (dataItemDetail.getString("Percent").startsWith("-")) {
            sign = -1;
        } else if (dataItemDetail.getString("Percent").startsWith("+")) {
            sign = 1;
        } else {
            sign = 0;
        }

        holder.productItemView.setPercent(dataItemDetail.getString("Percent") + "%");
        holder.productItemView.setPercentColor(ColorTheme.getInstance().getSignHexColor(sign));

        //更新高低价
        String highStr = activity.getResources().getString(R.string.quote_title_high, dataItemDetail.getString("HighPrice"));
        holder.productItemView.setHightPriceColor(highStr);
        String lowStr = activity.getResources().getString(R.string.quote_title_low, dataItemDetail.getString("LowPrice"));
        holder.productItemView.setLowPriceColor(lowStr);

        //更新状态
        if (dataItemDetail.getInt("TradeState") == 3 || dataItemDetail.getInt("Zone") == GTSConst.ZONE_TYPE_REF) {
            holder.typeView.setText(activity.getResources().getString(R.string.quote_type_reference));
            holder.typeView.setVisibility(View.VISIBLE);
        } else if (dataItemDetail.getInt("OpenStatus") == 0) {
            String enable_text = activity.getResources().getString(R.string.quote_title_enable);
            holder.typeView.setText(enable_text);
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
        }

        //更新价格
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || dataItemDetail.getString("ZoomRule").equals("0#0")
                || dataItemDetail.getString("ZoomRule").equals("#") || dataItemDetail.getString("ZoomRule").equals("")
                || !GTConfig.instance().getBooleanValue("priceFontBig", false)) {
            holder.productItemView.setSellPrice(dataItemDetail.getString("SellPrice"));
        }
        holder.productItemView.setSellPriceColor(ColorTheme.getInstance().getSignHexColor(dataItemDetail.getInt("SellPriceState")));

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || dataItemDetail.getString("ZoomRule").equals("0#0")
                || dataItemDetail.getString("ZoomRule").equals("#") || dataItemDetail.getString("ZoomRule").equals("")
                || !GTConfig.instance().getBooleanValue("priceFontBig", false)) {
            holder.productItemView.setBuyPrice(dataItemDetail.getString("BuyPrice"));
        }
            holder.productItemView.setBuyPriceColor(ColorTheme.getInstance().getSignHexColor(dataItemDetail.getInt("BuyPriceState")));

        //更新笔数
        int codeCount = DataManager.getInstance().getCodeCount(dataItemDetail.getInt("CodeId"));
        holder.productItemView.setPositionNumber("" + codeCount);

        //菜单显示
        if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
            if (quoteType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.secondMenuView.setVisibility(View.VISIBLE);
            } else {
                holder.menuButton.setVisibility(View.GONE);
                holder.secondMenuView.setVisibility(View.GONE);
            }
        } else {
            holder.menuButton.setVisibility(View.GONE);
            holder.secondMenuView.setVisibility(View.GONE);
        }

        //根据品种名称更改分组信息的显示
        if (quoteType.equals("6")) {

            String subname = dataItemDetail.getString("SubSymbolName");
            String Symbol = extractSymbol(subname);
            String key = Symbol;
            if (!Symbol.contains(DataManager.btcPrefix) && !Symbol.contains(DataManager.ethPrefix)
                    && !Symbol.contains(DataManager.ltcPrefix)) {
                key = DataManager.otherPrefix;
            }

            String isExpanded = "";
            if (expandedStates.containsKey(key)) {
                isExpanded = expandedStates.get(key);
            } else {
                isExpanded = "0";
            }
            if (holder.getAdapterPosition() == 0) {
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.topDividerView.setVisibility(View.GONE);
                holder.sectionNameView.setText(extractSymbol(subname));
            } else {
                String subPreviousName = getItem(holder.getAdapterPosition() - 1).getString("SubSymbolName");
                if (subPreviousName.split("/")[0].equals(subname.split("/")[0])) {
                    holder.sectionLayout.setVisibility(View.GONE);
                    holder.topDividerView.setVisibility(View.GONE);

                } else {
                    //添加头部信息
                    if ((subname.split("/")[0].equals(DataManager.btcPrefix)) ||
                            (subname.split("/")[0].equals(DataManager.ethPrefix)) ||
                            (subname.split("/")[0].equals(DataManager.ltcPrefix))) {
                        Logger.i(TAG,"getgetSubName="+subname);
                        //增加头部布局
                        holder.sectionLayout.setVisibility(View.VISIBLE);
                        holder.topDividerView.setVisibility(View.VISIBLE);
                        holder.sectionNameView.setText(extractSymbol(subname));

                    } else if ((subPreviousName.split("/")[0].equals(DataManager.btcPrefix)) ||
                            (subPreviousName.split("/")[0].equals(DataManager.ethPrefix)) ||
                            (subPreviousName.split("/")[0].equals(DataManager.ltcPrefix))) {
                        //增加头部布局
                        holder.sectionLayout.setVisibility(View.VISIBLE);
                        holder.topDividerView.setVisibility(View.VISIBLE);
                        holder.sectionNameView.setText(activity.getResources().getString(R.string.other));
                    } else {
                        //不添加头部信息
                        holder.sectionLayout.setVisibility(View.GONE);
                        holder.topDividerView.setVisibility(View.GONE);
                    }

                }
            }

            // "0" or a missing key shows the row with the up arrow; "1" hides the row and its
            // divider and shows the down arrow, while the header section stays visible so it can
            // still be tapped.
            if (isExpanded.contains("0")) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.arrowView.setImageResource(R.mipmap.a_small_developup);
            } else {
                holder.itemLayout.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
                holder.arrowView.setImageResource(R.mipmap.a_small_developdown);
            }
        } else {
            // Other list types never show group headers.
            holder.sectionLayout.setVisibility(View.GONE);
            holder.topDividerView.setVisibility(View.GONE);
        }

        holder.productItemView.refresh();

    }

    /**
     * The title is empty; the message is looked up by key in the assets JSON.
     */
    private void showPromptDialog(String key) {
        PopupConfirmDialog dialog = PopupConfirmDialog.createWithTitleAndContent(activity, "",
                AppConfig.getInstance().getAssetsJson().optString(key));
        dialog.show();
    }

    /**
     * 交易前判断市场开闭市
     */
    private boolean checkTradeable(DataItemDetail dataItemDetail) {
        // A null item shows the "1021" prompt. A guest is switched to the real account type and
        // sent to login. Either way the method returns false, and only the remaining cases are
        // passed to OrderPriceHelper with the item's zone and trade state.
        if (dataItemDetail == null) {
            Logger.i("行情数据对象为空！！！");
            showPromptDialog("1021");
            return false;
        }

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            //游客账号跳转登录界面
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            ActivityManager.backLogin(activity, false);
            return false;
        }

        return OrderPriceHelper.checkOrderAllowed(
                activity, dataItemDetail.getInt("Zone"), dataItemDetail.getInt("TradeState"), true, false);
    }

    /**
     * 根据Code_ID定位刷新
     */
    public void updateItemByCode(int codeId, int first, int last) {
        // Scans for the first row with the given CodeId and stops there. It posts
        // notifyItemChanged with the item as payload only when that index lies in [first, last];
        // with first=3 and last=10, a match at 12 posts nothing. Calls made during a payload bind
        // are dropped.
        if (!payloadBinding) {
            int len = dataResult.getDataCount();

            for (int i = 0; i < len; i++) {
                DataItemDetail item = dataResult.getItem(i);
                if (item == null) {
                    continue;
                } else if (item.getInt("CodeId") == codeId) {
                    if (i >= first && i <= last) {
                        QuoteSelfListAdapter.this.notifyItemChanged(i, item);
                    }
                    return;
                }
            }
        }
    }

    private void resetHolder(QuoteItemViewViewHolder holder) {
    }


    /**
     * Only the self zone list accepts a footer; the insert is announced at the new last position,
     * i.e. index getItemCount() - 1 after extraView is set.
     */
    public void setExtraView(View view) {
        if (quoteType.equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            extraView = view;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public View getExtraView() {
        return extraView;
    }

    /**
     * 从后台线程加载数据
     */
    public void loadDataInBackground(int viewType, Handler mainThreadHandler, LinearLayout emptyView,
                                     EfficientRecyclerView listQuoteType) {
        //启动后台查询任务
        WorkerThreadPool.getInstance().execute(new QuoteSelfLoadTask(this, mainThreadHandler, listQuoteType, emptyView));
    }

    /**
     * Takes the part of the name before the first ".", or the whole name if it has none. When the
     * text after "/" equals DataManager.usdwPrefix, every "W" in it is removed. A null name, or
     * one without "/", throws inside the try block and yields "".
     */
    private String extractSymbol(String subname) {
        String Symbol = "";
        try {
            if (subname.contains(".")) {
                String[] fir = subname.split("\\.");
                String v = fir[0].split("/")[1];
                if (v.equals(DataManager.usdwPrefix)) {
                    Symbol = fir[0].replaceAll("W", "");
                } else {
                    Symbol = Symbol + fir[0];
                }
            } else {
                String[] fir = subname.split("/");
                String v = fir[1];
                if (v.equals(DataManager.usdwPrefix)) {
                    Symbol = subname.replaceAll("W", "");
                } else {
                    Symbol = subname;
                }
            }
        } catch (Exception e) {
            Symbol = "";
        }

        return Symbol;
    }

    /**
     * 总数
     */
    public int getDataCount() {
        // Counts data rows only, unlike getItemCount, which adds the footer.
        return dataResult == null ? 0 : dataResult.getDataCount();
    }

    /**
     * 设置View的外边距
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params carry margins are changed; any other view is left as it
        // is.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Static accessors that take the adapter as their first argument, so outside classes can read
     * or replace its fields and reach the private helpers.
     */
    public static boolean isPayloadBinding(QuoteSelfListAdapter receiver) {
        return receiver.payloadBinding;
    }

    public static DataItemResult getCachedResult(QuoteSelfListAdapter receiver) {
        return receiver.cachedResult;
    }

    public static DataItemResult setCachedResult(QuoteSelfListAdapter receiver, DataItemResult paramList) {
        receiver.cachedResult = paramList;
        return paramList;
    }

    public static DataItemResult getDataResult(QuoteSelfListAdapter receiver) {
        return receiver.dataResult;
    }

    public static DataItemResult setDataResult(QuoteSelfListAdapter receiver, DataItemResult paramList) {
        receiver.dataResult = paramList;
        return paramList;
    }

    public static void showPromptDialog(QuoteSelfListAdapter receiver,String key) {
        receiver.showPromptDialog(key);
    }

    public static QuoteMenuPopWindow getMenuPopWindow(QuoteSelfListAdapter receiver) {
        return receiver.menuPopWindow;
    }

    public static QuoteMenuPopWindow setMenuPopWindow(QuoteSelfListAdapter receiver,QuoteMenuPopWindow window) {
        receiver.menuPopWindow= window;
        return window;
    }

    public static BaseActivity getActivity(QuoteSelfListAdapter receiver) {
        return receiver.activity;
    }

    public static View getExtraView(QuoteSelfListAdapter receiver) {
        return receiver.extraView;
    }

    public static boolean checkTradeable(QuoteSelfListAdapter receiver,DataItemDetail dataItemDetail) {
        return receiver.checkTradeable(dataItemDetail);
    }

    public static String getQuoteType(QuoteSelfListAdapter receiver) {
        return receiver.quoteType;
    }

    /**
     * Gives outside classes the same symbol extraction that the grouping logic uses.
     */
    public static String getSectionName(QuoteSelfListAdapter receiver,String subname) {
        return receiver.extractSymbol(subname);
    }
}
