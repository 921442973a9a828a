/*
 * Click handler for AdPopupManager's two-button ad dialog: it dismisses and clears
 * owner.doubleBtnDialog, then runs the ad action only for the positive button. Any exception is
 * swallowed.
 */
package app.presenter;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;

import www.com.library.model.DataItemDetail;
import www.com.library.view.BtnClickListener;

public class ActionDialogListener implements BtnClickListener {
    public final AdPopupManager owner;
    public final BaseActivity activity;
    public final DataItemDetail detail;

    public ActionDialogListener(AdPopupManager owner, BaseActivity activity, DataItemDetail detail) {
        this.owner = owner;
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onBtnClick(int position) {
        try {
            owner.doubleBtnDialog.dismiss();
            if (owner.doubleBtnDialog != null) {
                owner.doubleBtnDialog = null;
            }
            // Any other button only closes the dialog.
            if (position == R.id.action_btn_pos) {
                owner.handleAdAction(activity, detail);
            }
        } catch (Exception e) {
        }
    }
}
