/*
 * Click listener that closes the account-switching bottom dialog it was built with, and does
 * nothing else.
 */
package app.dialog;

import android.view.View;

import gw.com.sdk.ui.dialog.BottomChangeAccountDialog;

public class ChangeAccountCancelListener implements View.OnClickListener {

    public final BottomChangeAccountDialog dialog;

    public ChangeAccountCancelListener(BottomChangeAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View c) {
        dialog.dismiss();
    }
}
