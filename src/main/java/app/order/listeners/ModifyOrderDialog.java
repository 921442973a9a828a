/*
 * Bottom-anchored dialog that lists orders for modification. initView sets the layout id, hides
 * the default buttons and places the window. bindContent wires a RecyclerView to a
 * ModifyDialogListAdapter built from the mode, state and click listener given at construction, and
 * hooks up the cancel button. inflateDialogView refreshes data only when the adapter is a
 * OneKeyCloseAdapter.
 */
package app.order.listeners;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.tab3_main.closing.OneKeyCloseAdapter;
import gw.com.sdk.ui.tab3_sub_orderform.Fragment.ModifyDialogListAdapter;

import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;

/**
 * 改单对话框
 */
public class ModifyOrderDialog extends BaseDialog {

    public int mode;
    public int state;
    public RecyclerView listView;
    public RecyclerView.Adapter adapter;
    public RecyclerClickListener itemClickListener;

    /**
     * mode, state and clickListener are only stored here; they reach the adapter when bindContent
     * runs.
     */
    public ModifyOrderDialog(Context context, int mode, int state, RecyclerClickListener clickListener) {
        super(context);
        this.mode = mode;
        this.state = state;
        this.itemClickListener = clickListener;
    }

    @Override
    public void bindContent(View contentView) {
        dialogLayout.setBackgroundResource(R.drawable.dialog_bottom_corner_top_bg);
        // The base dialog's button bar is hidden because this layout supplies its own cancel
        // button.
        buttonBar.setVisibility(View.GONE);

        listView = (RecyclerView) contentView.findViewById(R.id.pop_list);
        adapter = new ModifyDialogListAdapter(activity, listView, mode, state, itemClickListener);
        listView.setAdapter(adapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(activity);
        listView.setLayoutManager(manager);
        // 超过 3 项时限制列表高度
        if (adapter.getItemCount() > 3)
            listView.getLayoutParams().height = (int) (DeviceUtil.instance().getScreenDensity(activity) * 180);
        // The listener keeps a reference to this dialog and dismisses it on cancel.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new DialogCancelListener(this));
    }

    @Override
    public void initView() {
        contentLayoutId = R.layout.dialog_order_modify_list;
        showPositive = false;
        showNegative = false;
        Window window = getWindow();
        // getWindow may return null; placement is then skipped and the default window attributes
        // stay.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width, content height, zero decor padding and gravity BOTTOM make the dialog a
            // sheet along the bottom edge.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // dip2px of 0 gives no vertical offset from the bottom.
            layoutParams.y = DeviceUtil.instance().dip2px(0, activity);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 刷新列表数据
     */
    public void inflateDialogView() {
        // This does nothing before bindContent has created an adapter, or when the adapter is not
        // a OneKeyCloseAdapter.
        if (adapter != null && adapter instanceof OneKeyCloseAdapter)
            ((OneKeyCloseAdapter) adapter).refreshData();
    }
}
