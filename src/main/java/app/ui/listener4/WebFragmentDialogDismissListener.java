/*
 * Dismiss listener that cancels the web fragment's confirm dialog and clears the field, so the
 * fragment holds no dialog after dismissal; if the field is already null, nothing is done.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.WebFragment;

public class WebFragmentDialogDismissListener implements DialogInterface.OnDismissListener {
    private final WebFragment fragment;

    public WebFragmentDialogDismissListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.confirmDialog != null) {
            fragment.confirmDialog.cancel();
            fragment.confirmDialog = null;
        }
    }
}
