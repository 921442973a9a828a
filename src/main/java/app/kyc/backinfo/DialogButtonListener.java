/*
 * Button handler for the fragment's result dialog: the btn1 id dismisses resultDialog, and other
 * ids do nothing.
 */
package app.kyc.backinfo;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.backinfo.UserBackInfoFragment2;

import www.com.library.view.BtnClickListener;

public class DialogButtonListener implements BtnClickListener {

    public final UserBackInfoFragment2 fragment;

    public DialogButtonListener(UserBackInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.tv_dialog_btn1) {
            fragment.resultDialog.dismiss();
        }
    }
}
