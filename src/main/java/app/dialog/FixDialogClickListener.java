/*
 * Forwards a tap on the fixed dialog's button to its listener with the view id, and does nothing
 * when no listener is set.
 */
package app.dialog;

import android.view.View;

public class FixDialogClickListener implements View.OnClickListener {
    public final FixDialog dialog;

    public FixDialogClickListener(FixDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null)
            dialog.listener.onBtnClick(v.getId());
    }
}
