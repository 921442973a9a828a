/*
 * Bottom-anchored delete/cancel sheet built on a plain Dialog that this object holds. The
 * constructor builds the dialog, both buttons route to onClick, and dismissDialog drops the Dialog
 * so the next show builds a fresh one.
 */
package gw.com.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.sdk.R;

import www.com.library.util.DeviceUtil;

/**
 * 删除确认弹窗
 */
public class DeleteConfirmDialog implements View.OnClickListener {
    public DeleteListener listener;

    public interface DeleteListener {
        void onDeleteClick(DeleteConfirmDialog dialog, View view);
    }

    public final Context context;

    public Dialog dialog;

    public DeleteConfirmDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    private void buildDialog() {
        View rootView = View.inflate(context, R.layout.dialog_delete_confirm, null);
        bindButtons(rootView);
        // Full width and wrap height for the content; the window is then pinned to the bottom at
        // the screen's pixel width.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView, lp);

        Window window = dialog.getWindow();
        // When getWindow returns null, the bottom placement and the animation are skipped.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = DeviceUtil.instance().getScreenPixelsWidth(context);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    public void show() {
        if (dialog == null) {
            buildDialog();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The listener runs only for the delete button, and it runs before the dialog closes. Both
        // buttons then dismiss.
        if (listener != null && v.getId() == R.id.tv_delete) {
            listener.onDeleteClick(this, v);
        }
        dismissDialog();
    }

    /**
     * 绑定按钮事件
     *
     * @param root 根视图
     */
    private void bindButtons(View root) {
        root.findViewById(R.id.tv_delete).setOnClickListener(this);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that show rebuilds the view and its click bindings instead of reusing a
            // dismissed Dialog.
            dialog = null;
        }
    }

    /**
     * Returns this so the listener can be set in the same expression as construction.
     */
    public DeleteConfirmDialog setListener(DeleteListener listener) {
        this.listener = listener;
        return this;
    }
}
