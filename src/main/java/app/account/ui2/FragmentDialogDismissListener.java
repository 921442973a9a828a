/*
 * On dismissal, cancels and clears the fragment's guideDialog if one is open. It then always calls
 * onLoginStateChanged(false), so the fragment's login-state handling runs even when no guide
 * dialog was open.
 */
package app.account.ui2;

import android.content.DialogInterface;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;

public class FragmentDialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseMeFragment fragment;
    public FragmentDialogDismissListener(BaseMeFragment f){
        fragment = f;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(fragment.guideDialog != null){
            fragment.guideDialog.cancel();
            fragment.guideDialog = null;
        }
        fragment.onLoginStateChanged(false);
    }
}
