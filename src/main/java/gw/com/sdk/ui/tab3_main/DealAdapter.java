/*
 * Lists historical deals in a RecyclerView. refreshData replaces the adapter's DataItemResult with
 * DataManager's sorted copy of historyList and then notifies. bindItem fills each ListItemView row
 * from the DataItemDetail at its position. bindItem stores the row's item in the shared
 * currentItem field before calling bindDealItem, which reads that field, so the two must run in
 * that order for each row. Positions with no item are left unbound, and DealFragment supplies the
 * RecyclerView.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;

import app.data2.DataManager;
import app.trade.listeners.DealDetailClickListener;
import app.util2.ColorTheme;

import java.util.List;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;

/**
 * 历史成交adapter
 */
public class DealAdapter extends RecylerListAdapter {

    /**
     * Overwritten on every bind; it is only meaningful while bindDealItem runs for that row.
     */
    public DataItemDetail currentItem;
    public Context context;
    /**
     * Created empty in the constructor, so getItemCount returns 0 until refreshData fills it.
     */
    public DataItemResult dataResult;
    /**
     * 构造函数
     *
     * @param context
     * @param root
     */
    public DealAdapter(Context context, RecyclerView root) {
        super(context, root);
        this.context = context;
        dataResult = new DataItemResult();
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_deal;
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {

        // Clearing first keeps repeated refreshes from duplicating rows.
        dataResult.clear();

        // Appends DataManager's sortedCopy of historyList rather than the list itself.
        dataResult.appendItems(DataManager.getInstance().sortedCopy(DataManager.getInstance().historyList));

        notifyDataChanged();
    }

    /**
     * 创建ViewHolder容器
     *
     * @param layout
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View layout, int viewType) {
        return new ListItemView(layout);
    }

    public DataItemDetail getItem(int index) {
        // Out-of-range positions return null. For example, with 5 items, index 5 or -1 gives null,
        // and bindItem then leaves that row untouched.
        if (index < 0 || index >= dataResult.getDataCount()) {
            return null;
        } else {
            if (dataResult != null && dataResult.getItem(index) != null) {
                return dataResult.getItem(index);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (dataResult != null) {
            return dataResult.getDataCount();
        }

        return 0;
    }

    /**
     * 绑定viewholder
     *
     * @param holder
     * @param position
     */
    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, int position) {
        // Stored in the field because bindDealItem takes only the holder and reads the item from
        // currentItem.
        currentItem = getItem(position);
        ListItemView vh = (ListItemView) holder;

        if (currentItem != null) {

            bindDealItem(vh);

            //详情
            vh.itemView.setOnClickListener(new DealDetailClickListener(DealAdapter.this,position));
        }
    }

    /**
     * Payload-only binds do nothing, so partial updates leave rows unchanged.
     */
    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {

    }

    /**
     * 绑定数据到view
     */
    private void bindDealItem(ListItemView holder) {

        //产品名称
        holder.tradeProductName.setText(DataManager.getInstance().getDisplayName(currentItem));
        //成交时间
        holder.timeText.setText(StringFormatter.instance().secToDateTime(currentItem.getInt("Time")));

        //订单编号
        holder.orderIdText.setText("#" + currentItem.getString("Id"));

        //成交方向
        Logger.i("dev", "mItem.getInt(GTSConst.JSON_KEY_DEALTYPE)=" + currentItem.getInt("DealType"));

        spannableBuilder.reset();
        // DealType 1, 2 or 4 takes the order_type_create prefix and every other type takes
        // order_type_close_market. In both cases any Direction other than TRADE_TYPE_BUY is shown
        // as a sale, with sign color -1.
        if (currentItem.getInt("DealType") == 0x1 || currentItem.getInt("DealType") == 0x2 ||
                currentItem.getInt("DealType") == 0x4) {

            if (currentItem.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {

                holder.directionText.setText(AppMain.getAppString(R.string.order_type_create) + AppMain.getAppString(R.string.order_trade_type_buy));
                holder.directionText.setTextColor(context.getResources().getColor(R.color.color_chart_a));
                ColorTheme.getInstance().setSignTextColor(holder.directionText, 1);
            } else {

                holder.directionText.setText(AppMain.getAppString(R.string.order_type_create) + AppMain.getAppString(R.string.order_trade_type_sale));
                ColorTheme.getInstance().setSignTextColor(holder.directionText, -1);
            }
        } else {
            if (currentItem.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {

                holder.directionText.setText(AppMain.getAppString(R.string.order_type_close_market) + AppMain.getAppString(R.string.order_trade_type_buy));
                ColorTheme.getInstance().setSignTextColor(holder.directionText, 1);
            } else {

                holder.directionText.setText(AppMain.getAppString(R.string.order_type_close_market) + AppMain.getAppString(R.string.order_trade_type_sale));
                ColorTheme.getInstance().setSignTextColor(holder.directionText, -1);
            }
        }

        //成交手数

        spannableBuilder.reset();
        spannableBuilder.append(currentItem.getString("Volume"));
        holder.lotText.setText(spannableBuilder.getBuilder());

        // Appending "" turns the DealPrice value into a string for setText.
        holder.dealPriceText.setText(currentItem.getString("DealPrice") + ""); // 成交价格
        // DealType 64 shows the forced label and arrow only when Networth and Occupy are both
        // non-empty and not a single space. Type 160 always shows them, and any other type hides
        // them. Every branch sets both views because recycled rows keep their last visibility.
        if (currentItem.getInt("DealType") == 64) {
            if (TextUtils.isEmpty(currentItem.getString("Networth")) || TextUtils.isEmpty(currentItem.getString("Occupy"))
                    || currentItem.getString("Networth").equals(" ") || currentItem.getString("Occupy").equals(" ")) {
                holder.forcedLabel.setVisibility(View.GONE);
                holder.arrowIcon.setVisibility(View.GONE);
            } else {
                holder.forcedLabel.setVisibility(View.VISIBLE);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }
        } else if (currentItem.getInt("DealType") == 160) {
            holder.forcedLabel.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            holder.forcedLabel.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
        }

    }


    /**
     * Looks up each row's views once per holder so binding only sets text and visibility.
     */
    public class ListItemView extends RecyclerView.ViewHolder {
       public TextView tradeProductName;     //positionTitle
        public TextView directionText;     //tradeDirection
        public TextView orderIdText;     //tradeOrderId
        public TextView lotText;     //tradeLot
        public TextView timeText;     //tradeTime
        public TextView dealPriceText; //成交价格
        public TextView forcedLabel; //被动平仓标识
        public ImageView arrowIcon; //箭头标识

        public ListItemView(View itemView) {
            super(itemView);

            tradeProductName = (TextView) itemView
                    .findViewById(R.id.trade_prd_name);

            directionText = (TextView) itemView
                    .findViewById(R.id.trade_dir);

            orderIdText = (TextView) itemView
                    .findViewById(R.id.trade_order_id);

            lotText = (TextView) itemView
                    .findViewById(R.id.trade_lot);

            timeText = (TextView) itemView
                    .findViewById(R.id.trade_time);

            dealPriceText = (TextView) itemView.findViewById(R.id.DealPrice);

            forcedLabel = (TextView) itemView.findViewById(R.id.trade_forced);

            arrowIcon = (ImageView) itemView.findViewById(R.id.item_value_arrow);
        }
    }

    /** Returns the context the adapter was built with. */
    public static Context contextOf(DealAdapter adapter) {
        return adapter.context;
    }
}
