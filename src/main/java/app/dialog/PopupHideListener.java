/*
 * Hides the image popup and clears its window's focusable flag, calling update so the showing
 * window picks up the change.
 */
package app.dialog;

import android.view.View;

/**
 * 关闭弹框
 *
 */
public class PopupHideListener implements View.OnClickListener {
    public final ImageOperationPopWindow popup;

    public PopupHideListener(ImageOperationPopWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.hidden();
        popup.popWindow.setFocusable(false);
        popup.popWindow.update();
    }
}
