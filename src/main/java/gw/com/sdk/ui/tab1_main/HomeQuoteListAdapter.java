/*
 * Feeds a RecyclerView of home-screen quote cards from one of two sources, chosen by the zone
 * type, and copies the source rows into its own items list on construction and on each refreshData
 * or replaceData call. Rows get a full bind through onBindViewHolder, or a single-quote rebind
 * through the payload overload, which notifyCodeChanged triggers by passing the changed row. While
 * a payload bind runs, isBindingPayload is raised so refresh calls made in that window update the
 * list without notifying. An optional footer view adds one trailing position. Tapping a card runs
 * QuoteItemView.onItemClick, which checks network and connection state before opening the chart
 * screen.
 */
package gw.com.sdk.ui.tab1_main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;

import app.config2.AppConfig;
import app.common.ReconnectManager;
import app.data2.DataManager;
import app.home.more.listeners.FakeTradeFeed;
import app.home.more.listeners.HomeQuoteItemClickListener;
import app.util2.ColorTheme;
import app.util2.EventTracker;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

public class HomeQuoteListAdapter extends RecyclerView.Adapter {

    /**
     * Each position is used as its own id, so ids move with rows whenever the list is reordered or
     * replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The footer type is only reported when footerView is set; every other position is
     * TYPE_NORMAL.
     */
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    public View footerView;
    public LayoutInflater inflater;
    public FragmentActivity activity;
    /**
     * The adapter's own copy of the rows, while mSourceData keeps the result last fetched from the
     * source.
     */
    public DataItemResult items;
    /**
     * Set true only for the length of the payload onBindViewHolder; refreshData, replaceData and
     * notifyCodeChanged skip their notify calls while it is set.
     */
    public boolean isBindingPayload = false;
    public String mZoneType;
    public DataItemResult mSourceData;

    public HomeQuoteListAdapter(String zoneType, Context context) {
        mZoneType = zoneType;
        this.activity = (FragmentActivity) context;
        inflater = LayoutInflater.from(context);

        // Zone type "14" takes DataManager.pruneSelfSelect and any other value takes
        // FakeTradeFeed.getTopQuotes; the same rule is repeated in refreshData, and a null
        // zoneType throws here.
        if (zoneType.equals("14")) {         // 自选
            mSourceData = DataManager.getInstance().pruneSelfSelect();
        } else {                            // 热点区域 top4区域
            mSourceData = FakeTradeFeed.getTopQuotes();
        }

        // items is a separate DataItemResult, so the later clear calls on items empty only the
        // adapter's list object, not the mSourceData object.
        items = new DataItemResult();
        items.appendItems(mSourceData);

        Logger.e("HomeQuoteListAdapter mZoneType = " + zoneType + ", size = " + items.getDataCount());
    }

    public DataItemDetail getItem(int position)
    {
        // Positions outside the data range return null, including the footer position, which
        // equals the data count.
        if(position >= 0 && position < items.getDataCount() && items!=null && items.getItem(position)!=null){
            return items.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Data rows plus one when a footer is set, for example 5 rows with a footer gives 6; a
        // null items list gives 0 either way.
        return footerView == null ? (items != null ? items.getDataCount() : 0) : (items != null ? items.getDataCount() + 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return TYPE_NORMAL;
        }
        // The footer always takes the last position.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_NORMAL) {
            try {
                Logger.i(getItemCount() + "-TYPE_NORMAL " + position);
                if (getItemCount() <= position) return;

                // 正常数据，上空位逻辑
                DataItemDetail item = getItem(position);

                QuoteItemView viewHolder = (QuoteItemView) holder;
                if (null != item) {
                    viewHolder.itemView.setTag(item);

                    // Only the exact text "0.0" in BuyPrice or SellPrice counts as no quote yet;
                    // such a row shows dashes but still gets its real display name.
                    if (item.getString("BuyPrice").equals("0.0") || item.getString("SellPrice").equals("0.0")) {
                        showPlaceholder(viewHolder);
                        viewHolder.productName.setText(DataManager.getInstance().getDisplayName(item));
                    } else {
                        bindQuoteItem(viewHolder, item);
                    }
                } else {
                    showPlaceholder(viewHolder);
                }

            } catch (Exception e) {
                // Any exception during binding is logged and swallowed, leaving the holder with
                // whatever it showed before.
                Logger.i("e=" + e.getMessage());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer holder wraps the shared footerView; the QuoteItemView constructor sees that
        // view and skips looking up row children.
        if (footerView != null && viewType == TYPE_FOOTER)
            return new QuoteItemView(footerView);
        View layout = inflater.inflate(R.layout.list_item_home_quote, parent, false);
        return new QuoteItemView(layout);
    }

    /**
     * Re-fetches from the same source the constructor chose, replaces the list contents and does a
     * full notify unless a payload bind is in progress.
     */
    public void refreshData() {
        if (mZoneType.equals("14")) {        // 更新自选
            mSourceData = DataManager.getInstance().pruneSelfSelect();

        } else {                            // 热点区域 top4区域
            mSourceData = FakeTradeFeed.getTopQuotes();
        }

        items.clear();
        items.appendItems(mSourceData);

        if (!isBindingPayload) {
            Logger.e("HomeQuoteListAdapter refreshSortData mZoneType = " + mZoneType + ", size = " + items.getDataCount());
            notifyDataSetChanged();
        }
    }

    /**
     * Same replace-and-notify path as refreshData, but with rows supplied by the caller instead of
     * re-fetched.
     */
    public void replaceData(DataItemResult data) {
        items.clear();
        items.appendItems(data);

        if (!isBindingPayload) {
            Logger.e("HomeQuoteListAdapter refreshSortData mZoneType = " + mZoneType + ", size = " + items.getDataCount());
            notifyDataSetChanged();
        }
    }

    public void bindQuoteItem(QuoteItemView itemView, DataItemDetail item) {
        itemView.productName.setText(DataManager.getInstance().getDisplayName(item));
        // The sign comes from the first character of the text: "-1.25" gives -1, "+0.40" gives 1
        // and "0.00" gives 0, and ColorTheme picks the text color from it.
        int sign = item.getString("Percent").startsWith("-") ? -1 : item.getString("Percent").startsWith("+") ? 1 : 0;
        itemView.percentView.setText(item.getString("Percent") + "%");
        ColorTheme.getInstance().setSignTextColor(itemView.percentView, sign);

        sign = item.getString("Rise").startsWith("-") ? -1 : item.getString("Rise").startsWith("+") ? 1 : 0;
        itemView.riseView.setText(item.getString("Rise"));
        ColorTheme.getInstance().setSignTextColor(itemView.riseView, sign);

        itemView.newPrice.setText(item.getString("CurPrice"));
        // When OpenStatus is 0 the price gets the flat themeColorH; otherwise ColorTheme colors it
        // and adds an arrow from CurPriceState.
        if (item.getInt("OpenStatus") == 0)
            itemView.newPrice.setTextColor(ColorTheme.getInstance().themeColorH);
        else
            ColorTheme.getInstance().setSignTextWithArrow(itemView.newPrice, item.getInt("CurPriceState"), 1, true);
        itemView.newPriceRmb.setText("≈" + "676.47" + " CNY");
    }


    /**
     * The argument is compared with each row's CodeId; only the first matching row is notified,
     * with the row itself as the payload so the payload overload rebinds just that card.
     */
    public void notifyCodeChanged(int Zone) {
        if (!isBindingPayload) {
            for (int i = 0; i < items.getDataCount(); i++) {
                DataItemDetail item = items.getItem(i);
                if (item != null && item.getInt("CodeId") == Zone) {
                    notifyItemChanged(i, item);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        isBindingPayload = true;
        // An empty payload list means a normal bind, so the full path runs, including the
        // zero-price placeholder check.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) == TYPE_NORMAL) {
                // Only the first payload is used, and it is bound straight through bindQuoteItem
                // without the zero-price check of the full bind.
                DataItemDetail item = (DataItemDetail) payloads.get(0);

                QuoteItemView viewHolder = (QuoteItemView) holder;
                if (null != item) {
                    viewHolder.itemView.setTag(item);
                    bindQuoteItem(viewHolder, item);
                }
            }
        }
        isBindingPayload = false;
    }


    /**
     * 加载占位
     */
    private void showPlaceholder(QuoteItemView holder) {
        // Resets every row text to dashes and the neutral themeColorC so a recycled holder shows
        // no values left from an earlier row; newPriceRmb gets the text but keeps its color.
        holder.productName.setText("---");
        holder.riseView.setText("---");
        holder.percentView.setText("---");
        holder.percentView.setTextColor(ColorTheme.getInstance().themeColorC);
        holder.riseView.setTextColor(ColorTheme.getInstance().themeColorC);
        holder.newPrice.setText("---");
        holder.newPrice.setTextColor(ColorTheme.getInstance().themeColorC);
        holder.newPriceRmb.setText("---");
    }

    /**
     * Holder used for both data rows and the footer; for the footer all view fields stay null.
     */
    public class QuoteItemView extends RecyclerView.ViewHolder {
        public TextView percentView;
        public TextView productName;
        public TextView riseView;
        public TextView newPriceRmb;
        public TextView newPrice;
        public RelativeLayout itemLayout;
        public View itemClickView;
        public View dividerView;

        public QuoteItemView(View itemView) {
            super(itemView);
            // The footer is recognised by identity with the adapter's footerView, so only that
            // exact view skips the lookups.
            if (itemView == footerView) {
                //não é necessário encontrar as exibições de linha,
                // rodapé de linha
                return;
            }
            // These lookups need the list_item_home_quote layout; the item_layout view is resized
            // by adjustItemWidth and also serves as the click target.
            itemLayout = itemView.findViewById(R.id.item_layout);
            percentView = itemView.findViewById(R.id.percent_view);
            productName = itemView.findViewById(R.id.product_name);
            newPrice = itemView.findViewById(R.id.new_price);
            riseView = itemView.findViewById(R.id.rise_view);
            newPriceRmb = itemView.findViewById(R.id.new_price_rmb);
            dividerView = itemView.findViewById(R.id.divider_view);

            // 调整每条实例宽度
            adjustItemWidth(itemLayout);

            // The custom typefaces are applied only when both are loaded, so a row never mixes a
            // custom and a default face.
            if (GTConfig.instance().typefaceMedium != null && GTConfig.instance().typefaceBold != null) {
                newPrice.setTypeface(GTConfig.instance().typefaceBold);
                percentView.setTypeface(GTConfig.instance().typefaceMedium);
            }
            // 点击进入行情图表
            itemClickView = itemView.findViewById(R.id.item_layout);
            // The listener gets both this holder and the adapter.
            itemClickView.setOnClickListener(new HomeQuoteItemClickListener(this, HomeQuoteListAdapter.this));
        }

        /**
         * Checks run in order: double-tap guard, network, both trade and quote connections, then
         * the bound row; any failing check ends the click without opening the chart.
         */
        public void onItemClick(View view) {
            if (!CommonUtils.isFastDoubleClick()) { // 防止快速点击

                if (!NetworkMonitor.hasNetWork()) {
                    return;
                }

                if (!(ReconnectManager.getInstance().tradeConnected && ReconnectManager.getInstance().quoteConnected)) {
                    ReconnectManager.getInstance().showConfirmDialog(activity);
                    return;
                }

                // The tag is the row set during binding; rows shown with placeholders for a null
                // item have no tag, which leads to the popup below.
                DataItemDetail item = (DataItemDetail) itemView.getTag();
                if (null == item) {
                    Logger.i("行情数据对象为空！！！");
                    // The popup text is looked up under this key in the assets JSON by
                    // showPopupDialog.
                    showPopupDialog("1021");
                    return;
                }

                EventTracker.trackEvent(EventTracker.AnalyticsEvent.CLICKPRODUCT.getLabel(),
                        EventTracker.TabPage.HOME.getLabel(), null, item.getString("SubSymbolName"));

                // The whole adapter list is passed along with the tapped row's CodeId and Zone.
                ActivityManager.showChartActivity(activity, item.getInt("CodeId"),item.getInt("Zone"), 4,items);
            }
        }
    }

    private void showPopupDialog(String code) {
        // optString yields an empty string when the key is missing, so the dialog still opens with
        // empty content.
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(code)).show();
    }

    /**
     * Margins are only set when the view's params support margins; otherwise the call does
     * nothing.
     */
    public void setMargins2(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Once the field is set, getItemCount already counts the footer, so getItemCount() - 1 is the
     * footer's new position.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        //  item added at the bottom
        notifyItemInserted(getItemCount() - 1);
    }

    private void adjustItemWidth(RelativeLayout itemLayout) {
        // The cast needs the row inside a LinearLayout, and a different parent's params would
        // throw ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
        // Width is a third of the screen after taking away 40 dp, plus 20 px: a 1080 px screen at
        // density 3 gives (1080 - 120) / 3 = 320, then 340.
        float layoutWidth = (DeviceUtil.instance().getScreenPixelsWidth(activity) - DeviceUtil.instance().getScreenDensity(activity) * 40) / 3;
        Logger.e("layoutWidth == " + layoutWidth);
        // The params object is changed in place, and the value takes effect at the next layout
        // pass.
        linearParams.width = (int) layoutWidth + 20;
    }
}
