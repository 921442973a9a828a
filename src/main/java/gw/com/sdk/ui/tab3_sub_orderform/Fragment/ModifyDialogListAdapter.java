/*
 * Lists the open positions that share one product code and trade direction, for the picker that
 * switches which position the modify form edits. The constructor and refreshData load the list
 * from DataManager.getPositionsByCodeDirection into dataResult. Each row shows "#Id" and the
 * display name, and stores its adapter position in the row view's tag. A tap on a row's content
 * layout goes through ListItemClickListener to onItemClick, which looks the item up again and
 * passes the position and the item to clickListener.
 */
package gw.com.sdk.ui.tab3_sub_orderform.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.PopupConfirmDialog;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.order.listeners.ListItemClickListener;
import app.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.view.RecyclerClickListener;

public class ModifyDialogListAdapter extends RecylerListAdapter {
    public String TAG = "ModifyDialogListAdapter";
    public int codeId;
    public int direction;
    /**
     * Created in the constructor, and its contents are replaced by each refresh.
     */
    public DataItemResult dataResult;

    public RecyclerClickListener clickListener;


    public ModifyDialogListAdapter(final Context activity, RecyclerView recyclerView, int codeId, int direction, RecyclerClickListener clickListener) {
        super(activity, recyclerView);
        this.codeId = codeId;
        this.direction = direction;
        this.clickListener = clickListener;
        dataResult = new DataItemResult();
        // Only positions that match the code and direction given here are listed, and both values
        // are kept for refreshData.
        dataResult.appendItems(DataManager.getInstance().getPositionsByCodeDirection(codeId, direction));
        notifyDataChanged();
    }

    @Override
    public void onItemUpdated(int position) {
        super.onItemUpdated(position);
    }

    @Override
    public void refreshData() {
        Logger.i(TAG, "OneKeyCloseAdapter refreshData 持仓列表回包接收到回调+");
        // The list is cleared first so that a refresh replaces the items rather than adding them
        // again.
        dataResult.clear();
        dataResult.appendItems(DataManager.getInstance().getPositionsByCodeDirection(codeId, direction));
        notifyDataChanged();
    }
    public DataItemResult getDataResult() {
        return dataResult;
    }
    public DataItemDetail getItem(int position) {
        // An out-of-range position, such as -1 or the current count, returns null instead of
        // throwing.
        if (position < 0 ||position >= dataResult.getDataCount() ) {
            return null;
        }
        if (dataResult == null || dataResult.getItem(position)==null) {
            return null;
        }
        return dataResult.getItem(position);
    }
    @Override
    public int getItemCount() {
        return dataResult != null ? dataResult.getDataCount() : 0;
    }

    @Override
    public void onItemsChanged(ArrayList<Integer> changedIdList) {
        super.onItemsChanged(changedIdList);
    }

    /**
     * Scans the list in order and returns the first item whose "Id" equals id, or null when no
     * item matches.
     */
    public DataItemDetail findItemById(int id) {
        List<DataItemDetail> items = dataResult.getDataList();
        for (DataItemDetail detail : items) {
            final int id1 = detail.getInt("Id");
            if (id == id1) {
                return detail;
            }
        }
        return null;
    }
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        final DataItemDetail item = getItem(position);
        ListItemView listItemView = (ListItemView) holder;
        // onItemClick reads this tag to find which row was tapped.
        listItemView.itemView.setTag(position);
        if (item != null) {
            listItemView.orderIdView.setText("#" + item.getInt("Id"));
            String symbolName = DataManager.getInstance().getDisplayName(item);
            listItemView.proNameView.setText(symbolName);
        }
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        DataItemDetail itemDetail = (DataItemDetail) payloads.get(0);
        ListItemView listItemView = (ListItemView) holder;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_id_list;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View rootView, int viewType) {
        return new ListItemView(rootView);
    }

    public class ListItemView extends RecyclerView.ViewHolder {
        public TextView proNameView;
        public TextView orderIdView;
        public View contentLayout;

        public ListItemView(View itemView) {
            super(itemView);
            proNameView = (TextView) itemView.findViewById(R.id.pro_name_view);
            orderIdView = (TextView) itemView.findViewById(R.id.trade_order_id);
            contentLayout = itemView.findViewById(R.id.rl_content);
            // The click listener receives both this holder and the adapter, so a tap can be
            // handled through onItemClick.
            contentLayout.setOnClickListener(new ListItemClickListener(this,ModifyDialogListAdapter.this));
        }

        public void onItemClick() {
            // A second tap that follows the first too quickly is ignored.
            if (CommonUtils.isFastDoubleClick()){
                return;
            }
            LogUtil.logInfo(TAG,"iv_position_item_show");
            // The item is fetched again from the tagged position; if the list has since shrunk,
            // getItem returns null and no click is reported.
            int position = (int) itemView.getTag();
            DataItemDetail detailItem = getItem(position);

            Logger.i("content_layout按钮点击了");
            if (detailItem != null) {
                if (clickListener != null) {
                    clickListener.onClick(position,detailItem);
                }
            }

        }
    }
    private void showConfirmDialog(String strKey) {
        // The dialog has an empty title, and its text comes from the assets JSON under the given
        // key.
        PopupConfirmDialog confirmDialog = PopupConfirmDialog.createWithTitleAndContent(activity, "", AppConfig.getInstance().getAssetsJson().optString(strKey));
        confirmDialog.show();
    }


}
