/*
 * Shows the owner's ad image dialog for one detail item. The dialog is created on first use and
 * kept on the owner for later runs.
 */
package app.presenter;

import app.dialog.AdImageDialog;

import www.com.library.model.DataItemDetail;

public class ShowDetailDialogTask implements Runnable {
    public final AdPopupManager owner;
    public final DataItemDetail detail;

    public ShowDetailDialogTask(AdPopupManager owner, DataItemDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void run() {
        // Back cannot dismiss the dialog, but a touch outside it can. Later runs rebind the new
        // detail into the same cached instance.
        if (owner.detailDialog == null) {
            owner.detailDialog = new AdImageDialog(owner.activity);
            owner.detailDialog.setCancelable(false);
            owner.detailDialog.setCanceledOnTouchOutside(true);
        }
        owner.detailDialog.bind(detail, owner);
        // A dialog that is already showing only gets its contents rebound, so repeated runs don't
        // call show again.
        if (!owner.detailDialog.isShowing()) {
            owner.detailDialog.show();
        }
    }
}
