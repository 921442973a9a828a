/*
 * Hides the image popup and makes its window non-focusable, calling update so the change reaches
 * the window already showing. Then, when the popup has a callback, it calls the popup's listener
 * with 0 and null.
 */
package app.dialog;

import android.view.View;

/**
 * 关闭弹框
 *
 */
public class PopupConfirmListener implements View.OnClickListener {
    public final ImageOperationPopWindow popup;

    public PopupConfirmListener(ImageOperationPopWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.hidden();
        popup.popWindow.setFocusable(false);
        popup.popWindow.update();
        if (ImageOperationPopWindow.getCallback(popup) != null) {
            ImageOperationPopWindow.getListener(popup).onClick(0, null);
        }
    }
}
