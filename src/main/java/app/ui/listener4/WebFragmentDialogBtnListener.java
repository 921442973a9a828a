/*
 * Handles the web fragment's confirm dialog. The negative button either shows the contact dialog
 * or leaves the page, depending on the flag. Any click then dismisses the dialog and clears the
 * field.
 */
package app.ui.listener4;

import android.app.Activity;

import com.app.sdk.R;

import gw.com.sdk.ui.WebFragment;

import www.com.library.view.BtnClickListener;

public class WebFragmentDialogBtnListener implements BtnClickListener {
    private final WebFragment fragment;
    private final boolean flag;
    private final Activity activity;

    public WebFragmentDialogBtnListener(WebFragment fragment, boolean flag, Activity activity) {
        this.fragment = fragment;
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        // The positive button has no action of its own; it only reaches the shared dismissal
        // below.
        if (id == R.id.action_btn_pos) {
            // positive button, currently nothing
        } else if (id == R.id.action_btn_neg) {
            if (flag) {
                WebFragment.showContactDialogFor(fragment, activity);
            } else {
                fragment.finishOrExit(fragment.getActivity());
            }
        }
        fragment.confirmDialog.dismiss();
        fragment.confirmDialog = null;
    }
}
