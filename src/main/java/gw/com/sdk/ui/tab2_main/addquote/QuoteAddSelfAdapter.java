/*
 * Feeds a RecyclerView of quote rows, binding each DataItemDetail in dataResult to a QuoteItemView
 * that shows name, spread, percent change, current price, a rise/fall arrow and a self-select
 * icon. Rows with no item, or whose BuyPrice or SellPrice text is "0.0", are filled with dashes
 * instead. For quote types "6" and "7", rows are grouped under header rows, and the collapsed
 * state of each group lives in foldStates and flips when a header is tapped. Live updates reach
 * rows in two ways: an attached child matched on CodeId is rebound in place, or notifyItemChanged
 * is called with the detail as payload. Taps on a row open the chart screen, and taps on its icon
 * add or remove the instrument from the self-select list.
 */
package gw.com.sdk.ui.tab2_main.addquote;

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
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.ui.quoteadd.QuoteAddSelfLoadTask;
import app.task.TaskUtils;
import app.util2.ColorTheme;
import app.util2.EventTracker;
import app.util2.WorkerThreadPool;

import java.util.ArrayList;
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

/**
 * Each row's itemView carries two tags: the bound DataItemDetail, which the click handlers and
 * CodeId matching read, and, under R.id.ll_product_item, its own QuoteItemView, which
 * refreshViewHolder reads.
 */
public class QuoteAddSelfAdapter extends RecyclerView.Adapter{

    public RecyclerView recyclerView;
    public DataItemResult dataResult;
    public BaseActivity activity;
    public LayoutInflater inflater;
    /**
     * Group key mapped to "0" (expanded) or "1" (folded); a key with no entry is treated as
     * expanded.
     */
    public ConcurrentHashMap<String, String> foldStates;                   /** 折叠状态 */

    /**
     * In the shown code this is only read and written through the static getQuoteData and
     * setQuoteData accessors.
     */
    public DataItemResult quoteData;
    public final String logTag = "QuoteAddSelfAdapter";
    /**
     * True only while the payload overload of onBindViewHolder runs; it can be read through
     * isUpdating.
     */
    public boolean updating =false;    //刷新标志

    public TokenPresenter tokenPresenter;
    public String quoteType;
    /**
     * The context is cast to BaseActivity, so passing any other Context throws ClassCastException;
     * the list starts empty until setDataResult replaces it.
     */
    public QuoteAddSelfAdapter(RecyclerView recyclerView, String type, Context context) {
        this.recyclerView = recyclerView;
        this.quoteType = type;
        this.activity = ((BaseActivity) context);
        this.inflater = LayoutInflater.from(context);
        dataResult = new DataItemResult();
        foldStates = new ConcurrentHashMap<>();
        tokenPresenter = new TokenPresenter(activity);
        Logger.e("QuoteSelfAddListAdapter   size = "+ dataResult.getDataCount());
    }

    /** 静态访问方法 */
    public static DataItemResult getQuoteData(QuoteAddSelfAdapter adapter) {
        return adapter.quoteData;
    }

    public static String getQuoteType(QuoteAddSelfAdapter adapter) {
        return adapter.quoteType;
    }

    public static DataItemResult getDataResult(QuoteAddSelfAdapter adapter) {
        return adapter.dataResult;
    }

    public static boolean isUpdating(QuoteAddSelfAdapter adapter) {
        return adapter.updating;
    }

    public static RecyclerView getRecyclerView(QuoteAddSelfAdapter adapter) {
        return adapter.recyclerView;
    }

    public static boolean refreshFromAdapter(QuoteAddSelfAdapter adapter) {
        return adapter.refreshItems();
    }

    public static BaseActivity getActivity(QuoteAddSelfAdapter adapter) {
        return adapter.activity;
    }

    public static DataItemResult setQuoteData(QuoteAddSelfAdapter adapter, DataItemResult quoteData) {
        adapter.quoteData = quoteData;
        return quoteData;
    }

    public static DataItemResult setDataResult(QuoteAddSelfAdapter adapter, DataItemResult dataResult) {
        adapter.dataResult = dataResult;
        return dataResult;
    }

    public static void accessShowConfirmPopup(QuoteAddSelfAdapter adapter, String messageCode) {
        adapter.showConfirmPopup(messageCode);
    }

    public static String accessNormalizeSymbol(QuoteAddSelfAdapter adapter, String sname) {
        return adapter.normalizeSymbol(sname);
    }

    /**
     * Returns null for an out-of-range position, so callers such as the header logic in
     * bindItemView get null rather than an exception.
     */
    public DataItemDetail getItem(int position){
        DataItemDetail detail = null;
        if (position >= 0 && position < dataResult.getDataCount()){
            if (dataResult != null && dataResult.getItem(position)!= null){
                detail = dataResult.getItem(position);
            }
        }
        return detail;
    }

    /**
     * 重写方法,返回数据总数
     * @return
     */
    @Override
    public int getItemCount() {
        // The empty DataItemResult made in the constructor gives a count of 0; the null check
        // covers a null passed to setDataResult.
        return dataResult == null ? 0 : dataResult.getDataCount();
    }

    /**
     * 绑定数据
     * @param viewHolder
     * @param i
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Chooses between the full bind and the dash placeholder; the two tags are set before
        // binding so click handlers and in-place refreshes can find this row's data and holder.
        DataItemDetail currItem = getItem(i);
        QuoteItemView quoteItemView = (QuoteItemView) viewHolder;
        if (currItem != null) {
            viewHolder.itemView.setTag(currItem);
            quoteItemView.itemView.setTag(R.id.ll_product_item, quoteItemView);
            // The check compares the raw strings, so "0.0" triggers the placeholder but a value
            // such as "0" or "0.00" does not; in that case the name and display name are still
            // shown over the dashes.
            if (!currItem.getString("BuyPrice").equals("0.0") && !currItem.getString("SellPrice").equals("0.0")) {
                try {
                    // Any exception thrown by bindItemView is discarded here, so the row stays as
                    // far as the bind got.
                    bindItemView((QuoteItemView) viewHolder, currItem);
                } catch (Exception e) {
                }
            } else {
                bindPlaceholder((QuoteItemView) viewHolder);
                quoteItemView.productName.setText(currItem.getString("SubSymbolName"));
                quoteItemView.productSubName.setText(DataManager.getInstance().getDisplayName(currItem));
            }
        } else {
            // With no item, the tags from the holder's previous bind are left in place.
            bindPlaceholder((QuoteItemView) viewHolder);
        }
    }

    /** 绑定回调，空实现
     *
     * @param view
     * @param detail
     */
    public void onItemBound(QuoteItemView view, DataItemDetail detail) {
    }

    /** 创建ViewHolder
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row inflates the same layout; viewType is ignored, so headers are parts of ordinary
        // rows rather than separate view types.
        View view = inflater.inflate(R.layout.list_item_quote_self_add_new, viewGroup, false);
        return new QuoteItemView(view);
    }

    /** 异步请求线程
     *
     * @param position
     * @param loadFirst
     * @param refreshHandler
     * @param recyclerView
     * @param refreshView
     */
    public void submitTask(int position, boolean loadFirst, Handler refreshHandler, EfficientRecyclerView recyclerView, View refreshView) {
        // The task is given this adapter and the caller's views and handler, then run on
        // WorkerThreadPool's shared pool rather than on the calling thread.
        QuoteAddSelfLoadTask loadTask = new QuoteAddSelfLoadTask(this, position, refreshHandler, loadFirst, recyclerView, refreshView);
        WorkerThreadPool.getInstance().execute(loadTask);
    }

    public void onPositionChanged(int pageNo) {

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move whenever rows are inserted or removed.
        return position;
    }

    /** 更新当前可见的Item
     *
     * @param newData
     */
    public void updateVisibleItem(DataItemDetail newData) {
        //更新当前可见Item
        int count = recyclerView.getChildCount();
        View view = null;
        for(int i = 0;i < count;i++){
            view = recyclerView.getChildAt(i);
            if(updateMatchingView(view, newData)) break;
        }
    }

    /**更新新的数据
     *
     * @param view
     * @param newData
     * @return
     */
    public boolean updateMatchingView(View view, DataItemDetail newData){
        boolean isUpdate = false;  //正在更新数据标识
        // Views whose tag is not a DataItemDetail, such as a child that has not been bound yet,
        // are skipped and count as no match.
        if (view != null && view.getTag() != null && view.getTag() instanceof DataItemDetail){
            if (((DataItemDetail)view.getTag()).getString("CodeId").equals(newData.getString("CodeId"))){
                try{
                    refreshViewHolder(view, newData);
                }catch(Exception e){
                }
                // A match is reported even if the rebind threw, so callers stop searching once the
                // CodeId is found.
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**Holder刷新数据
     *
     * @param view
     * @param newData
     */
    private void refreshViewHolder(View view, DataItemDetail newData) {
        // Reads the holder stored under the R.id.ll_product_item tag in onBindViewHolder; the
        // row's DataItemDetail tag is not replaced here, unlike in the payload bind.
        QuoteItemView quoteViewItem = (QuoteItemView)view.getTag(R.id.ll_product_item);
        try {
            bindItemView(quoteViewItem, newData);
        } catch (Exception e) {
        }
    }


    /**刷新当前视图中的Item
     *
     * @return
     */
    private boolean refreshItems() {
        boolean found =false;
        // With fewer than two attached children, the whole list is rebound and true is returned;
        // otherwise the result is false.
        if(recyclerView.getChildCount()<2){
            notifyDataSetChanged();
            return true;
        }
        // For each item, an attached child with the same CodeId is rebound directly; items with no
        // visible match get notifyItemChanged with the detail as payload, which the payload
        // overload of onBindViewHolder then applies. The loop runs once per item and scans all
        // children for each, so work grows with items times visible rows.
        for(int i = 0; i < dataResult.getDataCount(); ++i) {
            DataItemDetail detail = dataResult.getItem(i);
            found = hasMatchingChild(detail);
            if(!found){
                notifyItemChanged(i,detail);
            }
        }
        return false;
    }


    /** 刷新列表子视图;如果找到了相应的VIEW，则返回TRUE
     *
     * @param detail
     * @return
     */
    private boolean hasMatchingChild(DataItemDetail detail) {
        boolean isHas = false;
        View view = null;
        for(int i = 0; i < recyclerView.getChildCount(); ++i) {
            view = recyclerView.getChildAt(i);
            if(updateMatchingView(view, detail)){
                isHas = true;
                break;
            }
        }
        return isHas;
    }

    /** 弹出提示框
     *
     * @param messageCode
     */
    private void showConfirmPopup(String messageCode) {
        // The message text is looked up by key in the app's asset JSON; optString gives an empty
        // string when the key is missing, and the title is empty.
        PopupConfirmDialog dialog = PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(messageCode));
        dialog.show();
    }

    /**带payload的局部刷新
     *
     * @param viewHolder
     * @param i
     * @param listPayloads
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List listPayloads) {
        // The flag is cleared again at the end; any exception from the plain onBindViewHolder
        // would leave it set, while exceptions from bindItemView are caught.
        updating = true;
        if (listPayloads.isEmpty()) {
            onBindViewHolder(viewHolder, i);
        } else {
            // Only the first payload is used, and it must be a DataItemDetail, as refreshItems
            // passes, or the cast throws; the new detail replaces the row tag so later clicks act
            // on the fresh data.
            DataItemDetail dataItemDetail = (DataItemDetail) listPayloads.get(0);
            QuoteItemView quoteItemView = (QuoteItemView) viewHolder;
            if (dataItemDetail != null) {
                //更新详情数据设置
                viewHolder.itemView.setTag(dataItemDetail);
                try {
                    bindItemView(quoteItemView, dataItemDetail);
                } catch (Exception e) {
                }
            }
        }
        updating = false;
    }

    /** Holder绑定数据
     *
     * @param viewHolder
     * @param detail
     */
    public void bindItemView(QuoteItemView viewHolder, DataItemDetail detail) {
        viewHolder.productName.setText(DataManager.getInstance().getDisplayName(detail));
        viewHolder.productSubName.setText(AppMain.getAppString(R.string.quote_title_spread, detail.getString("SubSymbolName"), detail.getString("Diff")));

        // For guest accounts the spread text set just above is replaced by the bare SubSymbolName.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            viewHolder.productSubName.setText(detail.getString("SubSymbolName"));
        } else {
            viewHolder.productSubName.setText(AppMain.getAppString(R.string.quote_title_spread, detail.getString("SubSymbolName"), detail.getString("Diff")));
        }

        // The "reference" badge is only possible for quote type "15", when TradeState is 3 or Zone
        // equals GTSConst.ZONE_TYPE_REF; INVISIBLE keeps its space in the layout.
        if (quoteType.equals("15")) {
            if (detail.getInt("TradeState") == 3 || detail.getInt("Zone") == GTSConst.ZONE_TYPE_REF) {
                viewHolder.productType.setSelected(true);
                viewHolder.productType.setVisibility(View.VISIBLE);
                viewHolder.productType.setText(activity.getResources().getString(R.string.quote_type_reference));
            } else {
                viewHolder.productType.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.productType.setVisibility(View.INVISIBLE);
        }

        //百分比数值
        String per = detail.getString("Percent");
        // The sign of the percent text picks the colour: "-1.25" gives -1, "+0.80" gives 1, and
        // "0.00" or unsigned text gives 0.
        int perState = per.startsWith("-")?-1:per.startsWith("+")?1:0;
        viewHolder.percentView.setText(per+"%");
        viewHolder.percentView.setTextColor(ColorTheme.getInstance().getSignTextColor(perState));

        //最新的价格
        viewHolder.newPrice.setText(detail.getString("CurPrice"));
        // The same CurPriceBgState value drives both the price colour here and the arrow image
        // below.
        viewHolder.newPrice.setTextColor(ColorTheme.getInstance().getSignTextColor(detail.getInt("CurPriceBgState")));

        //自选
        viewHolder.addView.setVisibility(View.VISIBLE);
        if (detail.getInt("IsSelf")==1){
            viewHolder.addView.setImageResource(R.mipmap.a_icon_choose);
        }else {
            viewHolder.addView.setImageResource(R.mipmap.a_icon_editadd);
        }

        //涨跌箭头
        int state = detail.getInt("CurPriceBgState");
        viewHolder.priceRiseDown.setImageResource(ColorTheme.getInstance().getArrowResource(state));

        //分类标题显示
        if (quoteType.equals("6")) {
            String sn = detail.getString("SubSymbolName");

            // The group key is the text before the first "/" of SubSymbolName: if it contains none
            // of the btcPrefix, ethPrefix or ltcPrefix constants, it becomes otherPrefix, so every
            // such symbol shares one fold state.
            String typeName = sn.split("/")[0];
            if (!typeName.contains(DataManager.btcPrefix) && !typeName.contains(DataManager.ethPrefix) && !typeName.contains(DataManager.ltcPrefix)) {
                typeName = DataManager.otherPrefix;
            }
            String isFolded = "0";
            //查找typesName展示名字的状态，隐藏或者展示状态
            if (foldStates.containsKey(typeName)) {
                isFolded = foldStates.get(typeName);
            }

            // The first row always shows a header, with no divider above it.
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.topDivide.setVisibility(View.GONE);
                viewHolder.typeName.setText(normalizeSymbol(sn));
            } else {
                // Headers are decided by comparing with the previous row, so the list must already
                // be sorted by group for each group to get exactly one header; a null previous
                // item makes this throw, and onBindViewHolder discards that.
                String previousSn = getItem(viewHolder.getAdapterPosition() - 1).getString("SubSymbolName");
                if (previousSn.split("/")[0].equals(sn.split("/")[0])) {
                    viewHolder.typeLayout.setVisibility(View.GONE);
                    viewHolder.topDivide.setVisibility(View.GONE);
                } else if (sn.split("/")[0].equals(DataManager.btcPrefix) || sn.split("/")[0].equals(DataManager.ethPrefix) || sn.split("/")[0].equals(DataManager.ltcPrefix)) {
                    Logger.i(logTag, "getgetSubName=" + sn);
                    viewHolder.typeLayout.setVisibility(View.VISIBLE);
                    viewHolder.topDivide.setVisibility(View.VISIBLE);
                    viewHolder.typeName.setText(normalizeSymbol(sn));
                } else if (previousSn.split("/")[0].equals(DataManager.btcPrefix) || previousSn.split("/")[0].equals(DataManager.ethPrefix) || previousSn.split("/")[0].equals(DataManager.ltcPrefix)) {
                    viewHolder.typeLayout.setVisibility(View.VISIBLE);
                    viewHolder.topDivide.setVisibility(View.VISIBLE);
                    viewHolder.typeName.setText(activity.getResources().getString(R.string.other));
                } else {
                    viewHolder.typeLayout.setVisibility(View.GONE);
                    viewHolder.topDivide.setVisibility(View.GONE);
                }
            }

            //根据折叠状态显示或隐藏item
            if (isFolded.contains("0")) {
                viewHolder.itemLayout.setVisibility(View.VISIBLE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developup);
            } else {
                viewHolder.itemLayout.setVisibility(View.GONE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developdown);
            }

        } else if (quoteType.equals("7")) {
            int exchangeType = detail.getInt("ChildZone");
            // Group key built from the ChildZone number, for example ChildZone 2 gives
            // "2ChildZone".
            String typeName = exchangeType + "ChildZone";
            String isFolded = "0";
            if (foldStates.containsKey(typeName)) {
                isFolded = foldStates.get(typeName);
            }
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.topDivide.setVisibility(View.GONE);
                // ChildZone 1 is titled with quote_title_stock_usd; every other value uses
                // quote_title_stock_hkd.
                if (exchangeType == 1) {
                    viewHolder.typeName.setText(R.string.quote_title_stock_usd);
                } else {
                    viewHolder.typeName.setText(R.string.quote_title_stock_hkd);
                }
            } else if (getItem(viewHolder.getAdapterPosition() - 1).getInt("ChildZone") == exchangeType) {
                viewHolder.typeLayout.setVisibility(View.GONE);
                viewHolder.topDivide.setVisibility(View.GONE);
            } else {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.topDivide.setVisibility(View.VISIBLE);
                if (exchangeType == 1) {
                    viewHolder.typeName.setText(R.string.quote_title_stock_usd);
                } else {
                    viewHolder.typeName.setText(R.string.quote_title_stock_hkd);
                }

            }

            if (isFolded.contains("0")) {
                viewHolder.itemLayout.setVisibility(View.VISIBLE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developup);
            } else {
                viewHolder.itemLayout.setVisibility(View.GONE);
                viewHolder.typeArrow.setImageResource(R.mipmap.a_small_developdown);
            }
        } else {
            // Other quote types never show headers or dividers, and foldStates is not consulted
            // for them.
            viewHolder.typeLayout.setVisibility(View.GONE);
            viewHolder.topDivide.setVisibility(View.GONE);
        }

    }

    /**占位显示
     *
     * @param viewHolder
     */
    private void bindPlaceholder(QuoteItemView viewHolder) {
        // The add icon is set to GONE here. bindItemView makes it visible again and sets its image.
        viewHolder.productName.setText("---");
        viewHolder.productSubName.setText("---");
        viewHolder.productStates.setVisibility(View.INVISIBLE);
        viewHolder.productType.setVisibility(View.INVISIBLE);
        viewHolder.addView.setVisibility(View.GONE);

        viewHolder.percentView.setText("---");
        // themeColorC is the neutral colour used while no price is known, in place of the sign
        // colours bindItemView applies.
        viewHolder.percentView.setTextColor(ColorTheme.getInstance().themeColorC);

        viewHolder.newPrice.setText("---");
        viewHolder.newPrice.setTextColor(ColorTheme.getInstance().themeColorC);
    }

    /** 行情分类名称
     *
     * @param sname
     * @return
     */
    private String normalizeSymbol(String sname) {
        // Strips any suffix after the first "." and then, when the part after "/" equals
        // usdwPrefix, removes every "W" in the whole string; for example "ABC/DEF.1" becomes
        // "ABC/DEF". The input must contain "/", or indexing [1] throws.
        if (sname.contains(".")) {
            String[] reSn = sname.split("\\.");
            if (reSn[0].split("/")[1].equals(DataManager.usdwPrefix)) {
                sname = reSn[0].replaceAll("W", "");
            } else {
                // Without the usdwPrefix match, only the part before the first "." is kept.
                sname = "" + reSn[0];
            }
        } else {
            if (sname.split("/")[1].equals(DataManager.usdwPrefix)) {
                sname = sname.replaceAll("W", "");
            }
        }
        return sname;
    }


    /**
     * Non-static inner class, so its handlers read foldStates, tokenPresenter and the adapter's
     * notify methods directly.
     */
    public class QuoteItemView extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TintLinearLayout itemLayout;            //商品item布局
        public TextView productType;
        public TextView productName;
        public TextView productSubName;
        public TextView productStates;
        public TextView newPrice;
        public TextView percentView;
        public ImageView priceRiseDown;                //价格涨跌
        public TintImageView addView;                  //加入自选
        public TextView typeName;                      //商品展示名字的分类
        public RelativeLayout typeLayout;              //行情展示分类布局

        public ImageView typeArrow;                    /** 行情展示分类箭头 */
        public View topDivide;                         /** 上方的分割线*/

        public QuoteItemView(View itemView) {
            super(itemView);
            itemLayout = (TintLinearLayout) itemView.findViewById(R.id.ll_product_item);
            percentView = (TextView) itemView.findViewById(R.id.percent_view);
            addView = (TintImageView) itemView.findViewById(R.id.add_view);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productSubName = (TextView) itemView.findViewById(R.id.product_sub_name);
            productStates = (TextView) itemView.findViewById(R.id.product_states);
            productType = (TextView) itemView.findViewById(R.id.product_type);
            newPrice = (TextView) itemView.findViewById(R.id.new_price);
            priceRiseDown = (ImageView) itemView.findViewById(R.id.iv_price_rise_down);
            typeName = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            typeLayout = (RelativeLayout) itemView.findViewById(R.id.ll_product_item_type);
            typeArrow = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            topDivide = itemView.findViewById(R.id.top_divide);

            // The header layout, the row body and the self-select icon are the three click targets
            // routed through onClick.
            typeLayout.setOnClickListener(this);
            itemLayout.setOnClickListener(this);
            addView.setOnClickListener(this);
            // The medium typeface is applied only when GTConfig has loaded one; otherwise the
            // layout's default stays.
            if (GTConfig.instance().typefaceMedium != null) {
                newPrice.setTypeface(GTConfig.instance().typefaceMedium);
                percentView.setTypeface(GTConfig.instance().typefaceMedium);
            }
        }

        /**点击商品分类，切换折叠状态
         *
         */
        public void onTypeClick(){
            // Quick repeat taps are ignored, as judged by CommonUtils.isFastDoubleClick.
            if (CommonUtils.isFastDoubleClick()){
                return;
            }
            DataItemDetail data = (DataItemDetail)itemView.getTag();
            if(data==null) {
                Logger.i("行情数据对象为空！！！");
                // A row with no data tag shows the confirm popup for message key "1021" instead of
                // toggling.
                accessShowConfirmPopup(QuoteAddSelfAdapter.this, "1021");
                return;
            }
            String typeName = "";
            // The key is built the same way bindItemView builds it, so the toggle affects exactly
            // the rows bound under that group; quote types other than "6" and "7" use the empty
            // string as key.
            if (getQuoteType(QuoteAddSelfAdapter.this).equals("6")) {
                String t = data.getString("SubSymbolName");
                t = t.split("/")[0];
                if (t.contains(DataManager.btcPrefix) || t.contains(DataManager.ethPrefix) || t.contains(DataManager.ltcPrefix)) {
                } else {
                    t = DataManager.otherPrefix;
                }
                typeName = t;
            } else if (getQuoteType(QuoteAddSelfAdapter.this).equals("7")) {
                typeName = data.getInt("ChildZone") + "ChildZone";
            }
            //更新状态
            if (foldStates.containsKey(typeName)) {
                if (foldStates.get(typeName).contains("1")) {
                    foldStates.put(typeName, "0");
                } else {
                    foldStates.put(typeName, "1");
                }
            } else {
                foldStates.put(typeName, "1");
            }
            // Every row is rebound so all rows of the group pick up the new fold state at once.
            notifyDataSetChanged();
        }

        /**选择自选或删除自选
         *
         */
        public void toggleSelfAdd(){
            // Without a network connection the tap is silently ignored; no toast is shown.
            if (!NetworkMonitor.hasNetWork()) {         //没有网络不能添加自选
                return;
            }
            DataItemDetail data = (DataItemDetail) itemView.getTag();
            if (data != null) {
                // IsSelf 0 means not yet selected: the toast is shown, local state and the item's
                // flag change first, then the completion task and server call follow, all without
                // waiting for a reply.
                if (data.getInt("IsSelf") == 0) { //添加自选
                    getActivity(QuoteAddSelfAdapter.this).showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                    DataManager.getInstance().addSelfSelect(data);
                    data.setIntValue("IsSelf",1);
                    TaskUtils.requestTaskCompletion(getActivity(QuoteAddSelfAdapter.this), "finishAddSelf", 17);
                    tokenPresenter.addSelfChoose(data.getInt("CodeId")); //调用添加自选接口
                } else {
                    getActivity(QuoteAddSelfAdapter.this).showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                    DataManager.getInstance().removeSelfSelect(data);
                    data.setIntValue("IsSelf", 0);
                    List<Integer> selfChooseList = new ArrayList<>();
                    // The delete call takes a list, here holding just this CodeId.
                    selfChooseList.add(data.getInt("CodeId"));
                    tokenPresenter.deleteSelfChoose(selfChooseList);//调用删除自选接口
                }
                // The changed detail is posted under "REPLY_QUOTE_SELF" in both branches, and the
                // list is rebound so the icon switches between a_icon_choose and a_icon_editadd.
                EventBus.getInstance().post("REPLY_QUOTE_SELF", data); //发送添加或删除自选的数据
                notifyDataSetChanged();
            }
        }

        /**打开图表页面
         *
         */
        public void openChart() {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            DataItemDetail data = (DataItemDetail)itemView.getTag();
            if(data==null){
                Logger.i("行情数据对象为空！！！");
                accessShowConfirmPopup(QuoteAddSelfAdapter.this, "1021");
                return;
            }
            EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCT.getLabel(), EventTracker.TabPage.MARKET.getLabel(), null, null);
            // The chart opens on this row's CodeId and Zone and is given the adapter's whole
            // current list, not just this item.
            ActivityManager.showChartActivity(getActivity(QuoteAddSelfAdapter.this), data.getInt("CodeId"), data.getInt("Zone"), 0, getDataResult(QuoteAddSelfAdapter.this));
        }


        @Override
        public void onClick(View view) {
            // Dispatch is by view id; R.id.ll_product_item is also the key for the holder tag set
            // in onBindViewHolder.
            if (view.getId() == R.id.ll_product_item_type) {        //点击商品分类
                onTypeClick();
            }else if (view.getId() == R.id.ll_product_item) {       //点击item条目
                openChart();
            }else if (view.getId() == R.id.add_view) {              //添加自选
                toggleSelfAdd();
            }
        }
    }

}
