/*
 * Backs the one-key close result list. It loads positions from DataManager for one codeId and
 * direction and shows each with a titled position id, volume, open price and, when close status is
 * enabled, a close price and status. Each row's data also holds its close state: markAllFailed
 * writes close_status and errorCode into every item, and updateViews maps close_status 0, 1 or 2
 * to a status text and colour. Price reports and single-row updates go through the payload path,
 * so only updateViews reruns, while refreshData reloads the whole list. Both partial paths are
 * skipped while the base class is refreshing.
 */
package gw.com.sdk.ui.tab3_main.closing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.config2.AppConfig;
import app.data2.DataManager;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 一键平仓持仓列表
 */

public class OneKeyCloseAdapter2 extends RecylerListAdapter {
    public String logTag = OneKeyCloseAdapter.class.getSimpleName();
    public DataItemResult items;
    public int codeId;
    public int direction;
    public boolean showCloseStatus;
    public Context context;

    /**
     * Loads the rows at once; OneKeyCloseFragment reads getItemCount right after building this
     * adapter to fill the request's "count".
     */
    public OneKeyCloseAdapter2(Context context, RecyclerView listView, int codeId, int direction, boolean closeStatus) {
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
     * Matches by "CodeId", so a quote for one product refreshes all of that product's rows; a
     * duplicate id in reportIds notifies the same row again.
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
     * Matches by "Id" and stops at the first row. OneKeyCloseFragment.onPriceUpdate calls this,
     * then compares getItemCount with the reported count to decide whether to stop its timeout.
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
     * Rebinds every row from DataManager's current positions for the same codeId and direction.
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
     * Returns the raw "positionIds" string, or "" when there is no detailInfo. OneKeyCloseFragment
     * turns it into a JSONArray only when JsonUtil.isJsonData accepts it.
     */
    public String getPositionIds() {
        if (items != null && items.detailInfo != null) {
            return items.detailInfo.getString("positionIds");
        } else {
            return "";
        }
    }

    /**
     * Returns null for an out-of-range position, for example position 2 in a 2-row list; bindItem
     * then skips the texts but still sets the divider.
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
     * Linear scan by "Id" that returns the first match or null; the fragment reaches it through
     * getItemById.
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
     * Sets every row to close_status 2 with the given error code, then rebinds all rows. Each row
     * then shows "---" as its close price and the status2 text with the code, in color_chart_b.
     * OneKeyCloseFragment calls this from onOrderError.
     */
    public void markAllFailed(int errorCode) {
        for (DataItemDetail item : items.getDataList()) {
            item.setIntValue("close_status", 2);
            item.setStringValue("errorCode", "" + errorCode);
        }
        notifyDataChanged();
    }

    /**
     * Full bind: tags the row with its position, writes the titled "#id" label and the shared
     * fields, then sets the divider.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {

        DataItemDetail item = getItem(position);
        ListItemView itemView = (ListItemView) holder;
        itemView.itemView.setTag(position);
        if (item != null) {
            itemView.orderIdText.setText(AppMain.getAppString(R.string.order_title_position_id2) + "#" + item.getInt("Id"));
            updateViews(itemView, item);
            Logger.d("zoneType mItemInt = " + item.getInt("Zone"));
        }
        // 不显示平仓状态时，最后一项隐藏分割线
        if (!showCloseStatus && position == this.getItemCount() - 1) {
            itemView.dividerView.setVisibility(View.GONE);
        } else {
            // Holders are recycled, and one may carry a hidden divider from a last-row bind, so
            // every other row sets it back to visible.
            itemView.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads only the first payload, the row's DataItemDetail. The id label and divider keep their
     * state from the last full bind.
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
        spannableBuilder.reset();
        holder.tradeNumText.setText(item.getString("Volume"));
        holder.openPriceText.setText(item.getString("OpenPrice"));
        // close_status selects the row's state. 0 shows "---" as the close price and the status3
        // text in color_c. 1 shows the ClosePrice field and the status1 text in color_chart_a. 2
        // shows "---" and status2 with errorCode in color_chart_b. Any other value leaves both
        // texts as the recycled holder last had them.
        if (showCloseStatus) {
            if (item.getInt("close_status") == 0) {
                holder.closePriceText.setText("---");
                holder.statusText.setText(AppMain.getAppString(R.string.order_title_close_status3));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.color_c));
            } else if (item.getInt("close_status") == 1) {
                holder.statusText.setText(AppMain.getAppString(R.string.order_title_close_status1));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.color_chart_a));
                holder.closePriceText.setText(item.getString("ClosePrice"));
            } else if (item.getInt("close_status") == 2) {
                holder.closePriceText.setText("---");
                holder.statusText.setText(AppMain.getAppString(R.string.order_title_close_status2, "" + item.getString("errorCode")));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.color_chart_b));
            }

        } else {
            // Status hidden: the close price reads "---" and the status text is collapsed.
            // showCloseStatus is fixed at construction, so every row in one adapter takes the same
            // branch.
            holder.closePriceText.setText("---");
            holder.statusText.setText("---");
            holder.statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_onkey_close2;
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
     * Adds close-price and status views to the shared row fields. The bold typeface, when present,
     * goes on the close price, volume, open price and id, not on the status text.
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        public View contentView;
        public View dividerView;

        public TextView tradeNumText;
        public TextView openPriceText;
        public TextView orderIdText;

        public TextView closePriceText;
        public TextView statusText;

        public ListItemView(View view) {
            super(view);
            openPriceText = (TextView) view.findViewById(R.id.trade_open_price);
            orderIdText = (TextView) view.findViewById(R.id.trade_order_id);
            contentView = view.findViewById(R.id.rl_content);

            statusText = (TextView) view.findViewById(R.id.trade_status);

            tradeNumText = (TextView) view.findViewById(R.id.tv_trade_num);

            dividerView = view.findViewById(R.id.divide);
            closePriceText = (TextView) view.findViewById(R.id.trade_close_price);

            if (GTConfig.instance().typefaceBold != null) {
                openPriceText.setTypeface(GTConfig.instance().typefaceBold);
                closePriceText.setTypeface(GTConfig.instance().typefaceBold);
                tradeNumText.setTypeface(GTConfig.instance().typefaceBold);
                orderIdText.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
