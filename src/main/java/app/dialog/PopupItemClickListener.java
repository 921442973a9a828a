/*
 * Handles taps on an AdImageDialog's picture: passes the ad item and the dialog's activity to
 * AdPopupManager.handleAdAction, then dismisses the dialog. AdImageDialog.bind creates it.
 */
package app.dialog;

import android.view.View;

import app.presenter.AdPopupManager;
import www.com.library.model.DataItemDetail;

public class PopupItemClickListener implements View.OnClickListener {
    public final DataItemDetail item;
    public final AdImageDialog dialog;
    public final AdPopupManager listener;

    public PopupItemClickListener(AdImageDialog dialog, AdPopupManager listener, DataItemDetail item) {
        this.dialog = dialog;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        listener.handleAdAction(dialog.activity, item);
        dialog.dismiss();
    }
}
