/*
 * Feeds a RecyclerView with the open positions that DataManager returns for one codeId and
 * direction. Each row shows the position id, a buy or sell label with its colour, the volume and
 * the open price. The list is loaded in the constructor and rebuilt in full by refreshData.
 * Between reloads, onItemsChanged and onItemUpdated only find the matching rows and call
 * notifyItemChanged with the row's own DataItemDetail as payload. That routes the rebind through
 * bindItemWithPayloads to updateViews instead of a full bind. Both partial-update paths do nothing
 * while the base class's isRefreshing flag is set.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.util2.ColorTheme;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 一键平仓持仓列表
 */

public class OneKeyCloseAdapter extends RecylerListAdapter {
    public String logTag = OneKeyCloseAdapter.class.getSimpleName();
    /**
     * Rows shown by the list, read by position and by "Id"; getPositionIds reads a "positionIds"
     * string from its detailInfo.
     */
    public DataItemResult items;
    public int codeId;
    public int direction;
    public boolean showCloseStatus;
    public Context context;

    /**
     * Fills the list from DataManager right away, so getItemCount already has the right count
     * before the first layout pass.
     */
    public OneKeyCloseAdapter(Context context, RecyclerView listView, int codeId, int direction, boolean closeStatus) {
        super(context, listView);
        this.codeId = codeId;
        this.direction = direction;
        this.showCloseStatus = closeStatus;
        this.items = new DataItemResult();
        this.context = context;
        items.appendItems(DataManager.getInstance().getPositionsWithIds(codeId, direction));
        notifyDataChanged();
    }


    /**
     * Report ids are matched against each row's "CodeId", not its "Id", so one report can refresh
     * several rows of the same product. A row is notified once per matching id: reportIds [5, 5]
     * notifies each CodeId-5 row twice. Null or empty lists, and calls made during a refresh, are
     * dropped after the base class has seen them.
     */
    @Override
    public void onItemsChanged(ArrayList<Integer> reportIds) {
        super.onItemsChanged(reportIds);
        if (isRefreshing) {
            return;
        }
        if (reportIds == null || reportIds.size() <= 0) {
            return;
        }

        int size = items.getDataCount();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < reportIds.size(); j++) {
                if (items.getItem(i).getInt("CodeId") == (reportIds.get(j))) {
                    notifyItemChanged(i, items.getItem(i));
                }
            }
        }
    }

    /**
     * Matches the argument against the row "Id" and stops at the first hit, so a duplicate Id
     * further down the list is not notified. Passing the item as payload means only updateViews
     * runs for that row.
     */
    @Override
    public void onItemUpdated(int codeId) {
        super.onItemUpdated(codeId);
        Logger.i(logTag, "一键平仓列表刷新，refreshPrice orderId = " + codeId);
        if (isRefreshing) {
            return;
        }
        int size = items.getDataCount();
        for (int j = 0; j < size; j++) {
            if (items.getItem(j).getInt("Id") == (codeId)) {
                notifyItemChanged(j, items.getItem(j));
                break;
            }
        }
    }

    /**
     * Clears the rows and reloads them from DataManager with the codeId and direction fixed at
     * construction, then rebinds every row.
     */
    @Override
    public void refreshData() {
        Logger.i(logTag, "OneKeyCloseAdapter refreshData 持仓列表回包接收到回调+");

        items.clear();
        items.appendItems(DataManager.getInstance().getPositionsWithIds(codeId, direction));
        notifyDataChanged();
    }

    public DataItemResult getItems() {
        return items;
    }

    /**
     * Returns the raw "positionIds" string from detailInfo, or "" when the result carries no
     * detailInfo.
     */
    public String getPositionIds() {
        if (items != null && items.detailInfo != null) {
            return items.detailInfo.getString("positionIds");
        } else {
            return "";
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position, such as position 3 on a 3-row
     * list; bindItem then leaves the row's texts unset.
     */
    public DataItemDetail getItem(int position) {
        if (position >= 0 && position < items.getDataCount() && items != null && items.getItem(position) != null) {
            return items.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.getDataCount() : 0;
    }

    /**
     * Linear scan by "Id" that returns the first matching row, or null when no row has that id.
     */
    public DataItemDetail findItemById(int id) {
        for (DataItemDetail item : items.getDataList()) {
            if (id == item.getInt("Id")) {
                return item;
            }
        }
        return null;
    }

    /**
     * Writes close_status 2 and the error code as text into every row, then rebinds them all. This
     * adapter's updateViews reads neither key, so the values matter only to code that reads the
     * items.
     */
    public void markAllFailed(int errorCode) {
        for (DataItemDetail item : items.getDataList()) {
            item.setIntValue("close_status", 2);
            item.setStringValue("errorCode", "" + errorCode);
        }
        notifyDataChanged();
    }

    /**
     * Full bind: tags the row view with its adapter position, sets the "#id" label, then hands the
     * other fields to updateViews, which the payload path also uses.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

        DataItemDetail item = getItem(position);
        ListItemView itemView = (ListItemView) holder;
        itemView.itemView.setTag(position);
        if (item != null) {
            itemView.orderIdText.setText("#" + item.getInt("Id"));
            updateViews(itemView, item);
            Logger.d("zoneType mItemInt = " + item.getInt("Zone"));
        }
    }

    /**
     * Only the first payload is read; onItemsChanged and onItemUpdated always pass the row's
     * DataItemDetail. The id label is not touched here, so it keeps the value from the earlier
     * full bind.
     */
    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        DataItemDetail item = (DataItemDetail) payloads.get(0);
        ListItemView itemView = (ListItemView) holder;
        if (item != null) {
            updateViews(itemView, item);
        }
    }

    /**
     * 更新报价信息
     */
    private synchronized void updateViews(ListItemView holder, DataItemDetail item) {
        Logger.i(logTag, "updateViews = " + item.toJsonString());
        // Buy positions get the short buy label in the theme's up colour; any other Direction
        // value gets the sell label in the down colour.
        if (item.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            holder.tradeTypeText.setText(R.string.order_trade_type_buy_sim);
            holder.tradeTypeText.setTextColor(ColorTheme.getInstance().upColor);
        } else {
            holder.tradeTypeText.setText(R.string.order_trade_type_sale_sim);
            holder.tradeTypeText.setTextColor(ColorTheme.getInstance().downColor);
        }
        // Volume and open price are shown as their stored strings, with no formatting.
        holder.tradeNumText.setText(item.getString("Volume"));
        holder.openPriceText.setText(item.getString("OpenPrice"));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_onkey_close;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ListItemView(view);
    }

    /**
     * Shows an untitled confirm dialog whose body is the assets-JSON string stored under key.
     */
    private void showInfoDialog(String key) {
        PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(key)).show();
    }

    /**
     * Looks up the row's views once per holder. When GTConfig has a bold typeface, it is applied
     * to the volume, open-price and id texts but not to the trade-type label.
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        public View contentView;
        public View dividerView;

        public TextView tradeNumText;
        public TextView openPriceText;
        public TextView orderIdText;

        public TextView tradeTypeText;

        public ListItemView(View view) {
            super(view);
            openPriceText = (TextView) view.findViewById(R.id.trade_open_price);
            orderIdText = (TextView) view.findViewById(R.id.trade_order_id);
            contentView = view.findViewById(R.id.rl_content);

            tradeTypeText = (TextView) view.findViewById(R.id.tv_trade_type);
            tradeNumText = (TextView) view.findViewById(R.id.tv_trade_num);

            dividerView = view.findViewById(R.id.divide);

            if (GTConfig.instance().typefaceBold != null) {
                openPriceText.setTypeface(GTConfig.instance().typefaceBold);
                tradeNumText.setTypeface(GTConfig.instance().typefaceBold);
                orderIdText.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
