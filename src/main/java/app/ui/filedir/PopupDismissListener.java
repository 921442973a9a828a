/*
 * Reacts to the popup window being dismissed by calling dismiss on the window of the FileDirPopup
 * it was built with.
 */
package app.ui.filedir;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final FileDirPopup popup;

    public PopupDismissListener(FileDirPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        FileDirPopup.getPopupWindow(this.popup).dismiss();
    }
}
