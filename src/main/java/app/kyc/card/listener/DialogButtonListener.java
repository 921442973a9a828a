/*
 * Handles the result dialog's buttons in UserCardFragment2. Only tv_dialog_btn1 reacts: it
 * dismisses resultDialog and, when a submit callback is set, passes it an empty string.
 */
package app.kyc.card.listener;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.card.UserCardFragment2;

import www.com.library.view.BtnClickListener;

public class DialogButtonListener implements BtnClickListener {

    private final UserCardFragment2 fragment;

    public DialogButtonListener(UserCardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.tv_dialog_btn1) {
            fragment.resultDialog.dismiss();
            // Without a callback the dialog is still dismissed.
            if (UserCardFragment2.getSubmitCallback(fragment) != null) {
                UserCardFragment2.getSubmitCallback(fragment).onResult("");
            }
        }
    }
}
