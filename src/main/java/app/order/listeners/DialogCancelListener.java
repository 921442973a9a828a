/*
 * Closes the modify-order dialog from its cancel button, ignoring taps that CommonUtils reports as
 * a fast double click.
 */
package app.order.listeners;

import android.view.View;

import www.com.library.util.CommonUtils;

/**
 * 改单对话框取消按钮监听器
 */
public class DialogCancelListener implements View.OnClickListener {

    public final ModifyOrderDialog dialog;

    public DialogCancelListener(ModifyOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A rejected repeat tap returns before dismiss, so the dialog stays open.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        dialog.dismiss();
    }
}
