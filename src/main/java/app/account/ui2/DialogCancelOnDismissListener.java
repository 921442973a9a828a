/*
 * On dismissal of the dialog it is attached to, cancels the fragment's guideDialog if present and
 * sets the field to null so later null checks see no open guide.
 */
package app.account.ui2;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;

public class DialogCancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final BaseMeFragment fragment;
    public DialogCancelOnDismissListener(BaseMeFragment f){
        fragment =f;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(fragment.guideDialog != null){
            fragment.guideDialog.cancel();
            fragment.guideDialog = null;
        }
    }
}
