/*
 * Routes a click on a row in the modify dialog list to that row holder's own onItemClick handler.
 */
package app.order.listeners;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_orderform.Fragment.ModifyDialogListAdapter;

/**
 * 修改对话框列表项点击监听器
 * 负责转发点击事件至 Adapter 内部 ViewHolder 处理
 */
public class ListItemClickListener implements View.OnClickListener {

    public final ModifyDialogListAdapter.ListItemView itemView;
    public final ModifyDialogListAdapter adapter;

    public ListItemClickListener(ModifyDialogListAdapter.ListItemView itemView,
                                 ModifyDialogListAdapter adapter) {
        this.itemView = itemView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked View v is not consulted; the result depends only on the holder bound at
        // construction.
        itemView.onItemClick();
    }
}
