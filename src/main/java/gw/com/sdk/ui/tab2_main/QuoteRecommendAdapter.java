/*
 * Feeds a RecyclerView with quote rows held in a DataItemResult, with one extra footer row while
 * footerView is set, and lets the fragment push updates for single symbols. A full bind runs the
 * two-argument onBindViewHolder, which uses bindDetail for rows where both prices differ from
 * "0.0". A payload bind, triggered by notifyItemChanged in refreshVisibleItem, goes straight to
 * bindDetail with the payload item. isBinding is raised during payload binds so that
 * refreshVisibleItem skips updates that arrive meanwhile. Loading runs in a worker-pool runnable
 * given this adapter, and the static accessors expose the adapter's result sets, footer and
 * activity.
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
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.quote.listener.RecommendLoadRunnable;
import app.order.pending.OrderPriceHelper;
import app.util2.ColorTheme;
import app.util2.WorkerThreadPool;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.TintImageView;

public class QuoteRecommendAdapter extends RecyclerView.Adapter {

    /**
     * The footer type is returned only for the last position, and only while footerView is
     * non-null.
     */
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_FOOTER = 1;
    public final String TAG = "QuoteRecommendAdapter";
    public LayoutInflater inflater;
    /**
     * Rows currently listed; getItemCount, getItem and refreshVisibleItem all index into it, and
     * setDataResult can swap it.
     */
    public DataItemResult dataResult;
    /**
     * Not used by the adapter's own methods; it is reached only through getRefreshResult and
     * setRefreshResult.
     */
    public DataItemResult refreshResult;
    /**
     * True only while the payload overload of onBindViewHolder runs; refreshVisibleItem returns
     * without notifying while it is set.
     */
    public boolean isBinding = false;
    /**
     * When non-null, one extra last row is reserved for this view, and onCreateViewHolder wraps it
     * as-is.
     */
    public View footerView;
    public BaseActivity activity;
    public ConcurrentHashMap<String, String> stateCache;

    public QuoteRecommendAdapter(Context context) {
        super();
        // The context must be a BaseActivity or this cast throws ClassCastException; the activity
        // is later used for resources, dialogs and chart navigation.
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        dataResult = new DataItemResult();
        stateCache = new ConcurrentHashMap<>();
    }

    // Static accessors for the adapter's state
    public static DataItemResult getRefreshResult(QuoteRecommendAdapter adapter) {
        return adapter.refreshResult;
    }

    public static boolean isBinding(QuoteRecommendAdapter adapter) {
        return adapter.isBinding;
    }

    public static DataItemResult getDataResult(QuoteRecommendAdapter adapter) {
        return adapter.dataResult;
    }

    public static View getFooterView(QuoteRecommendAdapter adapter) {
        return adapter.footerView;
    }

    public static BaseActivity getActivity(QuoteRecommendAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Returns the stored result so that a caller can assign and use it in one expression.
     */
    public static DataItemResult setRefreshResult(QuoteRecommendAdapter adapter, DataItemResult result) {
        adapter.refreshResult = result;
        return result;
    }

    public static DataItemResult setDataResult(QuoteRecommendAdapter adapter, DataItemResult result) {
        adapter.dataResult = result;
        return result;
    }

    /**
     * Gives outside classes access to the private error dialog for a code in the assets JSON.
     */
    public static void showError(QuoteRecommendAdapter adapter, String code) {
        adapter.showErrorDialog(code);
    }

    /**
     * Counts data rows only, without the footer, and gives 0 when there is no result.
     */
    public int getDataCount() {
        return dataResult == null ? 0 : dataResult.getDataCount();
    }


    /**
     * Returns null when location is out of range or the slot holds no item; the bind and click
     * paths rely on that null to reset a row or to show the error dialog.
     */
    public DataItemDetail getItem(int location) {
        if (location >= 0 && location < dataResult.getDataCount()) {
            if (dataResult != null && dataResult.getItem(location) != null) {
                return dataResult.getItem(location);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // With a footer the count is the data rows plus one, so 5 rows give 6. With no result the
        // count is 0, even when a footer is set.
        if (footerView != null) {
            return dataResult != null ? dataResult.getDataCount() + 1 : 0;
        } else
            return dataResult != null ? dataResult.getDataCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer every position is an item. Otherwise only the last position is the
        // footer, for example position 5 when the count is 6.
        if (footerView == null) {
            return VIEW_TYPE_ITEM;
        }
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows bind nothing here.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            DataItemDetail item = getItem(position);
            QuoteItemViewViewHolder holder = (QuoteItemViewViewHolder) viewHolder;
            if (item != null) {
                holder.itemView.setTag(item);
                // Prices are compared as strings, so only the exact text "0.0" on either side
                // marks a quote without prices. Such a row keeps its open state and display name,
                // but its spread name is cleared and bindDetail is not run.
                if (item.getString("BuyPrice").equals("0.0") || item.getString("SellPrice").equals("0.0")) {
                    bindEmpty(holder);
                    holder.productItem.setEnable(item.getInt("OpenStatus"));
                    holder.productItem.setProductName("");
                    holder.productItem.setProductSubName(DataManager.getInstance().getDisplayName(item));
                } else {
                    bindDetail(holder, item);
                }
            } else {
                // Clearing the tag makes a later tap on this row show error dialog "1021" instead
                // of opening a chart.
                holder.itemView.setTag(null);
                bindEmpty(holder);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        isBinding = true;
        // An empty payload list means a full rebind. Otherwise the first payload is taken as the
        // updated DataItemDetail, which is the item that refreshVisibleItem passes to
        // notifyItemChanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                DataItemDetail item = (DataItemDetail) payloads.get(0);
                QuoteItemViewViewHolder holder = (QuoteItemViewViewHolder) viewHolder;
                if (item != null) {
                    holder.itemView.setTag(item);
                    bindDetail(holder, item);
                }
            }
        }
        isBinding = false;
    }

    /**
     * Finds the first row whose CodeId equals codeId and notifies that position, with the item as
     * payload, only if it lies within first..last. For example, a match at index 7 with first=3
     * and last=10 calls notifyItemChanged(7, item), while last=6 redraws nothing. The loop returns
     * at the first match, so a later row with the same CodeId is not refreshed.
     */
    public void refreshVisibleItem(int codeId, int first, int last) {
        Logger.i(TAG, "自选的数据。刷新当前更新的产品报价" + codeId);
        Logger.i(TAG, "first-last-Position = " + first + "--" + last);
        Logger.i(TAG, "onBind = " + isBinding);
        if (isBinding) {
            return;
        }
        Logger.i(TAG, "mList = " + dataResult);
        Logger.i(TAG, "mList DataCount = " + dataResult.getDataCount());
        for (int i = 0; i < dataResult.getDataCount(); i++) {
            DataItemDetail item = dataResult.getItem(i);
            Logger.i(TAG, "item is null = " + (item == null));
            Logger.i(TAG, "item codeId = " + codeId);
            Logger.i(TAG, "item codeId JSON_KEY = " + (item != null ? item.getInt("CodeId") : null));
            if (item != null && item.getInt("CodeId") == codeId) {
                Logger.i(TAG, "自选的数据。刷新当前更新的产品报价 可视区域刷新" + codeId + "===i=" + i + "firstVisibleItemPosition=" + first
                        + "----lastVisibleItemPosition=" + last);
                if (i >= first && i <= last) {
                    notifyItemChanged(i, item);
                }
                return;
            }
        }
    }

    /**
     * Loading runs on the worker pool inside RecommendLoadRunnable, which receives this adapter,
     * the sort type, the caller's handler and both views.
     */
    public void refreshData(int type, Handler handler, LinearLayout emptyLayout, EfficientRecyclerView listView) {
        WorkerThreadPool.getInstance().execute(
                new RecommendLoadRunnable(this, type, handler, listView, emptyLayout));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The footer view is wrapped as-is; the holder constructor skips every view lookup for it.
        if (footerView != null && viewType == VIEW_TYPE_FOOTER) {
            viewHolder = new QuoteItemViewViewHolder(footerView);
            return viewHolder;
        }
        View v = inflater.inflate(R.layout.list_item_quote_self_before_type, viewGroup, false);
        viewHolder = new QuoteItemViewViewHolder(v);
        return viewHolder;
    }

    /**
     * 绑定 实时行情数据
     *
     * @param holder 具体的ITem对象
     * @param data   实时行情数据
     */

    public void bindDetail(QuoteItemViewViewHolder holder, DataItemDetail data) {
        holder.productItem.setEnable(data.getInt("OpenStatus"));
        // Guest accounts get an empty name slot instead of the spread text.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            holder.productItem.setProductName("");
        } else
            holder.productItem.setProductName(AppMain.getAppString(R.string.quote_title_spread2, data.getString("Diff")));
        holder.productItem.setProductSubName(DataManager.getInstance().getDisplayName(data));

        String percent = data.getString("Percent");
        int percentState;
        // The sign prefix of the Percent string picks the colour state, so "-1.20" gives -1,
        // "+0.50" gives 1 and "0.00" gives 0.
        if (percent.startsWith("-")) {
            percentState = -1;
        } else if (percent.startsWith("+")) {
            percentState = 1;
        } else {
            percentState = 0;
        }

        holder.productItem.setPercent(data.getString("Percent") + "%");
        holder.productItem.setPercentColor(ColorTheme.getInstance().getSignHexColor(percentState));
        holder.productItem.setHightPriceColor(activity.getResources().getString(R.string.quote_title_high, data.getString("HighPrice")));
        holder.productItem.setLowPriceColor(activity.getResources().getString(R.string.quote_title_low, data.getString("LowPrice")));

        // 参考 状态显示
        if (data.getInt("TradeState") == 3 || data.getInt("Zone") == GTSConst.ZONE_TYPE_REF) {
            holder.typeView.setSelected(true);
            holder.typeView.setText(activity.getResources().getString(R.string.quote_type_reference));
            holder.typeView.setVisibility(View.VISIBLE);
        } else if (data.getInt("OpenStatus") == 0) {
            holder.typeView.setText(activity.getResources().getString(R.string.quote_title_enable));
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.INVISIBLE);
        }

        // Prices are written only when the guest account, a ZoomRule of "0#0", "#" or empty, or
        // the priceFontBig setting being off holds. Otherwise only the price colours are set here.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || data.getString("ZoomRule").equals("0#0") || data.getString("ZoomRule").equals("#") || data.getString("ZoomRule").equals("") || !GTConfig.instance().getBooleanValue("priceFontBig", false)) {
            holder.productItem.setSellPrice(data.getString("SellPrice"));
        }

        holder.productItem.setSellPriceColor(ColorTheme.getInstance().getSignHexColor(data.getInt("SellPriceState")));

        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || data.getString("ZoomRule").equals("0#0") || data.getString("ZoomRule").equals("#") || data.getString("ZoomRule").equals("") || !GTConfig.instance().getBooleanValue("priceFontBig", false)) {
            holder.productItem.setBuyPrice(data.getString("BuyPrice"));
        }
        holder.productItem.setBuyPriceColor(ColorTheme.getInstance().getSignHexColor(data.getInt("BuyPriceState")));

        // Shows the count that DataManager returns for this CodeId, as text.
        int codeCount = DataManager.getInstance().getCodeCount(data.getInt("CodeId"));
        holder.productItem.setPositionNumber("" + codeCount);
        holder.menuButton.setVisibility(View.GONE);
        holder.typeLayout.setVisibility(View.GONE);
        holder.topDivider.setVisibility(View.GONE);
        holder.productItem.refresh();
    }

    /**
     * A null detail shows error "1021" and returns false. A guest account is switched to the real
     * account type, sent back to login, and also returns false. In every other case
     * OrderPriceHelper decides from the Zone and TradeState values.
     */
    private boolean checkTradable(DataItemDetail detail) {
        if (detail == null) {
            Logger.i("行情数据对象为空！！！");
            showErrorDialog("1021");
            return false;
        }
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_REAL);
            ActivityManager.backLogin(activity, false);
            return false;
        }
        return OrderPriceHelper.checkOrderAllowed(activity, detail.getInt("Zone"), detail.getInt("TradeState"), true, false);
    }

    /**
     * Shows a dialog with an empty title and the text that the assets JSON maps to code.
     */
    private void showErrorDialog(String code) {
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(code)).show();
    }

    /**
     * Changes margins only when the view's layout params are MarginLayoutParams; views with other
     * params are left as they are.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    private void bindEmpty(QuoteItemViewViewHolder holder) {
    }


    /**
     * Holds the row's subviews. A footer holder leaves every field null, so only item view types
     * may reach them.
     */
    public class QuoteItemViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout layoutItem;
        public ImageView arrowView;
        public View dividerView;
        public TextView typeView;
        public TextView typeNameView;
        public View typeLayout;
        public TintImageView menuButton;
        public View topDivider;
        public QuoteItemView productItem;

        public QuoteItemViewViewHolder(View itemView) {
            super(itemView);
            // The footer view skips every lookup and listener below.
            if (itemView == footerView) return;
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.ll_product_item);
            productItem = (QuoteItemView) itemView.findViewById(R.id.product_item);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_product_name_item_type);
            typeLayout = itemView.findViewById(R.id.ll_product_item_type);
            menuButton = (TintImageView) itemView.findViewById(R.id.product_menu);
            typeView = (TextView) itemView.findViewById(R.id.product_type);
            arrowView = (ImageView) itemView.findViewById(R.id.item_type_arraw);
            dividerView = itemView.findViewById(R.id.divider_view);
            topDivider = itemView.findViewById(R.id.top_divide);
            // The three tap zones share this holder as their listener; the tag set during binding
            // tells them which item the row shows.
            itemView.findViewById(R.id.left_view).setOnClickListener(this);
            itemView.findViewById(R.id.mid_view).setOnClickListener(this);
            itemView.findViewById(R.id.right_view).setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_view || v.getId() == R.id.mid_view || v.getId() == R.id.right_view) {
                handleClick(v);
            }
        }

        /**
         * Ignores a fast repeated tap, reads the bound item from the row's tag, and opens the
         * chart for its CodeId and Zone. Guests, and every tap on the left zone, get the variant
         * that receives the whole dataResult. For other accounts the middle zone passes 2 and the
         * right zone passes 1, each with true.
         */
        public void handleClick(View v) {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            DataItemDetail item = (DataItemDetail) itemView.getTag();
            if (item == null) {
                Logger.i("行情数据对象为空！！！");
                showErrorDialog("1021");
                return;
            }
            // 点击右边按钮，直接下单报价
            int id = v.getId();
            if (id == R.id.left_view) {
                ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 0, dataResult);
            } else if (id == R.id.mid_view) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 0, dataResult);
                } else {
                    ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 0, "", 2, true);
                }
            } else if (id == R.id.right_view) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                    ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 0, dataResult);
                    return;
                }
                ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 0, "", 1, true);
            }
        }

    }

}
