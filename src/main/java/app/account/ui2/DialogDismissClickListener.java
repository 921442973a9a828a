/*
 * Button handler that, for any button id, dismisses the fragment's guideDialog and nulls the
 * field; a second click after that finds null and does nothing.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;

import www.com.library.view.BtnClickListener;

public class DialogDismissClickListener implements BtnClickListener {
    public final BaseMeFragment fragment;
    public DialogDismissClickListener(BaseMeFragment f){
        fragment =f;
    }

    @Override
    public void onBtnClick(int id) {
        if(fragment.guideDialog!=null) {
            fragment.guideDialog.dismiss();
            fragment.guideDialog=null;
        }
    }
}
