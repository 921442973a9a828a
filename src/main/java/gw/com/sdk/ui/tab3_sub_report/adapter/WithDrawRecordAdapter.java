/*
 * Binds withdrawal records into rows built from the item_deposit_record layout, reusing that
 * layout's view slots for withdrawal fields. The constructor's list is held by reference, and
 * replaceData and addData change it in place and then redraw all rows. onBindViewHolder writes the
 * currency, proposal date, fee and amount. It picks a status label from the proposal status,
 * refined by the secondary status when the proposal status is 2, and shows the wallet. It also
 * relabels two title views so the deposit slots read as fee and address. WithDrawRecordViewHolder
 * looks up the row's views once per created row.
 */
package gw.com.sdk.ui.tab3_sub_report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.net.beans.WithDrawBean;

import app.util2.IsoDateConverter;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.util.DoubleConverter;

public class WithDrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String TAG = "HistoryWinLossAdapter";
    public Context context;
    /**
     * Assigned, not copied, so the caller's list changes along with this adapter's.
     */
    public List<WithDrawBean.DataBean.RecordListBean> items;
    public int count = 0;

    public WithDrawRecordAdapter(Context context, List<WithDrawBean.DataBean.RecordListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the count field, not the list size; getItemCount gives the number of rows.
     */
    public int getCount() {
        return count;
    }

    /**
     * Empties and refills the held list, creating one if none was given, then rebinds every row. A
     * null argument makes addAll throw NullPointerException.
     */
    public void replaceData(List<WithDrawBean.DataBean.RecordListBean> items) {
        Logger.i(TAG, "replaceData");
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current records, so earlier positions are unchanged; all rows are still
     * redrawn.
     */
    public void addData(List<WithDrawBean.DataBean.RecordListBean> items) {
        Logger.i(TAG, "addData");
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Gives null rather than an exception for a missing list or a position outside 0 to size-1.
     */
    public WithDrawBean.DataBean.RecordListBean getItem(int position) {
        if (this.items != null && position >= 0 && this.items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        // Any exception during binding is swallowed without logging, so a failed bind can leave
        // the row partly filled.
        try {
            Logger.i(TAG, getItemCount() + "position=" + position);
            // The cast holds because onCreateViewHolder only creates WithDrawRecordViewHolder.
            WithDrawRecordViewHolder holder = (WithDrawRecordViewHolder) holder0;
            WithDrawBean.DataBean.RecordListBean t = getItem(position);
            if (t == null) {
                return;
            }
            // USD is shown as "USD-OMNI", and other currencies are shown as given.
            if ("USD".equals(t.getPayCurrency())) {
                holder.productView.setText("USD-OMNI");
            } else {
                holder.productView.setText(t.getPayCurrency() + "");
            }
            // The proposal date is shown in the trade-id slot, with every "-" in the converter's
            // output replaced by "/".
            holder.tradeIdView.setText(IsoDateConverter.parseIsoDateTime(t.getProposalDate()).replace("-", "/"));

            // The title of the time slot is set to handing_fee_usdt on every bind, so that slot
            // shows the fee instead of a time.
            holder.depositTimeTitleView.setText(context.getResources().getString(R.string.handing_fee_usdt));
            // The fee and amount are both formatted by DoubleConverter.toStringData with the
            // normalPoint setting.
            holder.depositTimeView.setText(DoubleConverter.toStringData(t.getFee(), DoubleConverter.normalPoint) + "");
            holder.lotView.setText(DoubleConverter.toStringData(t.getAmount(), DoubleConverter.normalPoint) + "");

            if (t.getProposalStatus() == null) {
                holder.statusView.setText("");
            }
            // String.valueOf turns the status into text for the string switch. A null status
            // becomes "null", which matches no case, so the view keeps the empty text set just
            // above.
            switch (String.valueOf(t.getProposalStatus())) {
                case "0":
                    holder.statusView.setText(context.getResources().getString(R.string.withdraw_record_status_0));
                    break;
                case "1":
                    holder.statusView.setText(context.getResources().getString(R.string.withdraw_record_status_1));
                    break;
                case "2":
                    // For proposal status 2, the secondary status chooses the label. "1" gives
                    // withdraw_record_status_zzz, "2" gives kyc_approval, and anything else,
                    // including null, gives withdraw_record_status_2. Calling equals on the
                    // literal avoids a null dereference.
                    if ("1".equals(t.getStatus())) {
                        holder.statusView.setText(context.getResources().getString(R.string.withdraw_record_status_zzz));
                    } else if ("2".equals(t.getStatus())) {
                        holder.statusView.setText(context.getResources().getString(R.string.kyc_approval));
                    } else {
                        holder.statusView.setText(context.getResources().getString(R.string.withdraw_record_status_2));
                    }
                    break;
                // The negative codes -1 and -2 have their own labels. Any code outside 0, 1, 2, -1
                // and -2 sets no text, so statusView keeps its previous content.
                case "-1":
                    holder.statusView.setText(context.getResources().getString(R.string.withdraw_record_status_1_));
                    break;
                case "-2":
                    holder.statusView.setText(context.getResources().getString(R.string.withdraw_record_status_2_));
                    break;
            }
            // The trade-id title is relabelled with bi_address, so that slot shows the wallet
            // string, or "null" when there is none.
            holder.depositTradeIdTitleView.setText(context.getResources().getString(R.string.bi_address));
            holder.depositTradeIdView.setText(t.getWallet() + "");


        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, because RecyclerView attaches the row
        // itself.
        return new WithDrawRecordViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_deposit_record, parent, false));
    }

    /**
     * Static nested class, so the holder keeps no reference to the adapter.
     */
    static class WithDrawRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView productView;
        public TextView tradeIdView;
        public TextView lotView;
        public TextView depositTimeView;
        public TextView depositTimeTitleView;
        public TextView statusView;
        public TextView depositTradeIdView;
        public TextView depositTradeIdTitleView;
        public LinearLayout contentLayout;

        public WithDrawRecordViewHolder(View itemView) {
            super(itemView);
            this.productView = (TextView) itemView.findViewById(R.id.tvItemProduct);
            this.tradeIdView = (TextView) itemView.findViewById(R.id.tvItemTradeId);
            this.lotView = (TextView) itemView.findViewById(R.id.tvItemDepositLot);
            this.depositTimeView = (TextView) itemView.findViewById(R.id.tvItemDepositTime);
            this.depositTimeTitleView = itemView.findViewById(R.id.tvItemDepositTimeTitle);
            this.statusView = (TextView) itemView.findViewById(R.id.tvItemDepositStatus);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            this.depositTradeIdView = (TextView) itemView.findViewById(R.id.tv_deposit_trade_id);
            this.depositTradeIdTitleView = (TextView) itemView.findViewById(R.id.tv_deposit_trade_id_title);
        }
    }


}
