/*
 * Lists closed orders in a RecyclerView, one row per order. refreshData clears dataResult, appends
 * what DataManager.sortedCopy returns for closeList, and then calls notifyDataChanged, which the
 * base class skips while a payload bind is running. For each row, bindItem stores the row's data
 * in currentItem and only then calls bindListItem, which reads that field. The base class inflates
 * list_item_profit for each row and wraps it in a ListItemView holder.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.data2.DataManager;
import app.util2.ColorTheme;
import app.util2.StringUtils2;

import java.util.List;

import www.com.library.app.AppContances;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;

/**订单-盈利-列表 */
public class ProfitAdapter extends RecylerListAdapter {
    /**
     * Shared between bindItem and bindListItem and overwritten on every bind, so it holds the last
     * row bound. bindListItem is only valid right after bindItem sets it.
     */
    public DataItemDetail currentItem;
    /**
     * Created with the adapter, so getItemCount and getItem work with it before the first refresh.
     */
    public DataItemResult dataResult=new DataItemResult();
    public Context context;
    public ProfitAdapter(Context context,RecyclerView recyclerView){
        super(context,recyclerView);
        this.context=context;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // getItem returns null for an out-of-range position, and the holder is then left as it
        // was.
        currentItem=getItem(position);
        ProfitAdapter.ListItemView viewHolders = (ProfitAdapter.ListItemView) viewHolder;
        if (currentItem != null) {
            bindListItem(viewHolders);
        }
    }

    @Override
    public void refreshData() {
        // Clearing before appending replaces the rows. Without it, each refresh would add the
        // close list again.
        dataResult.clear();
        dataResult.appendItems(DataManager.getInstance().sortedCopy(DataManager.getInstance().closeList));
        notifyDataChanged();
    }

    public DataItemDetail getItem(int position) {
        // Any position outside 0 to count-1 gives null. For example, with 3 rows, positions -1 and
        // 3 both return null.
        return (position >= 0 && position < (dataResult.getDataCount())
                && dataResult != null && dataResult.getItem(position) != null
        ) ? dataResult.getItem(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataResult != null ?  dataResult.getDataCount() : 0;
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, List list) {}

    //绑定列表成员数据
    private void bindListItem(ProfitAdapter.ListItemView holder) {
        holder.productName.setText(DataManager.getInstance().getDisplayName(currentItem));
        holder.openPrice.setText("" +currentItem.getString("OpenPrice"));
        holder.closePrice.setText("" + currentItem.getString("ClosePrice"));
        // CloseTime_ is read as an int of seconds and formatted as a date and time.
        holder.time.setText(StringFormatter.instance().secToDateTime(currentItem.getInt("CloseTime_")));
        holder.swap.setText(currentItem.getString("Interest"));
        holder.commission.setText(currentItem.getString("Commission"));
        spannableBuilder.reset();
        // Only a Direction equal to TRADE_TYPE_BUY shows the buy label, and any other value shows
        // the sell label.
        if (currentItem.getInt("Direction") == AppContances.TRADE_TYPE_BUY) {
            holder.volumeType.setText(R.string.order_trade_type_buy);
        } else {
            holder.volumeType.setText(R.string.order_trade_type_sale);
        }
        holder.volume.setText(currentItem.getString("Volume"));
        // ProfitState decides both the prefix added here and the sign color set on the next line,
        // so the text and the color follow the same state.
        holder.profit.setText(StringUtils2.prefixPlusIfOne(currentItem.getString("Profit"),
                currentItem.getInt("ProfitState")));
        ColorTheme.getInstance().setSignTextColor(holder.profit,currentItem.getInt("ProfitState"));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_profit;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // There is one row type, so viewType is not used.
        return new ProfitAdapter.ListItemView(view);
    }

    /**订单数据列表一行的view控件 */
    public class ListItemView extends RecyclerView.ViewHolder {

        public TextView productName;
        public TextView volumeType;
        public TextView volume;
        public TextView openPrice;
        public TextView closePrice;
        public TextView profit;
        public TextView commission;
        public TextView swap;
        public TextView time;
        /**
         * Views are looked up by id once per holder, so binding does not search the layout again.
         */
        public ListItemView(View itemView) {
            super(itemView);
            this.productName=itemView.findViewById(R.id.trade_prd_name);
            this.time=itemView.findViewById(R.id.trade_time);
            this.volume=itemView.findViewById(R.id.lotV);
            this.volumeType=itemView.findViewById(R.id.lotV_type);
            this.openPrice=itemView.findViewById(R.id.trade_open_price);
            this.closePrice=itemView.findViewById(R.id.trade_close_price);
            this.profit=itemView.findViewById(R.id.trade_profit);
            this.commission=itemView.findViewById(R.id.trade_Commission);
            this.swap=itemView.findViewById(R.id.trade_swap);
        }
    }
}
