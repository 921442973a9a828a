/*
 * Dismiss listener that cancels the web fragment's contact dialog and sets the field to null, so
 * later checks on it see no dialog; a null field is skipped.
 */
package app.ui.listener4;

import android.content.DialogInterface;

import gw.com.sdk.ui.WebFragment;

public class WebFragmentContactDialogDismissListener implements DialogInterface.OnDismissListener {
    private final WebFragment fragment;

    public WebFragmentContactDialogDismissListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.contactDialog != null) {
            fragment.contactDialog.cancel();
            fragment.contactDialog = null;
        }
    }
}
