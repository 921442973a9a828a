/*
 * Bottom dialog that lists the positions to close in one step. The constructor stores the position
 * type and count, then runs the setup steps; bindContent fills the list with a OneKeyCloseAdapter
 * and wires the checkbox, confirm and cancel listeners. The static getters let the confirm
 * listener read the dialog's activity, type and count to open the close activity. refreshList lets
 * callers redraw the list while the dialog is open.
 */
package app.closing.listeners;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;
import gw.com.sdk.ui.tab3_main.closing.OneKeyCloseAdapter;

import www.com.library.util.DeviceUtil;

public class OneKeyCloseDialog extends BaseBottomDialog {
    public int positionType;
    public int positionCount;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public OneKeyCloseDialog(Context context, int positionType, int positionCount) {
        super(context, R.style.BottomAnimDialogStyle);
        // The context must be a FragmentActivity or this cast throws ClassCastException; both the
        // adapter and the confirm listener use this activity.
        activity = (FragmentActivity)context;
        this.positionType = positionType;
        this.positionCount = positionCount;
        // initLayoutId is called first, so contentLayoutId already holds the dialog layout when
        // the other two setup steps run.
        initLayoutId();
        initWindow();
        initContentView();
    }

    public static FragmentActivity getActivity(OneKeyCloseDialog dialog){
        return dialog.activity;
    }

    public static int getPositionType(OneKeyCloseDialog dialog){
        return dialog.positionType;
    }

    public static int getPositionCount(OneKeyCloseDialog dialog){
        return dialog.positionCount;
    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.dialog_order_onekey_close;
    }

    /**
     * 刷新列表
     *
     */
    public void refreshList(){
        // Does nothing until bindContent has created the adapter.
        if(adapter!= null && adapter instanceof OneKeyCloseAdapter){
            ((OneKeyCloseAdapter)adapter).refreshData();
        }
    }

    @Override
    public void bindContent(View contentView) {
        recyclerView = contentView.findViewById(R.id.pop_list);

        adapter = new OneKeyCloseAdapter(activity, recyclerView, positionType, positionCount, false);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // With more than three rows the list height is capped at 180 dp and the rows scroll inside
        // it; at a screen density of 3 that is 540 pixels.
        if (adapter.getItemCount() > 3) {
            recyclerView.getLayoutParams().height = (int) (180 * DeviceUtil.instance().getScreenDensity(activity));
        }

        // Each listener gets this dialog, which the confirm and cancel handlers dismiss.
        CheckBox cb_input = contentView.findViewById(R.id.onekey_checkbox);
        cb_input.setOnCheckedChangeListener(new OneKeyCheckChangeListener(this));
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new OneKeyConfirmClickListener(this));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new OneKeyCancelClickListener(this));
    }
}
