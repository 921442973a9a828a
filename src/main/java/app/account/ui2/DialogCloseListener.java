/*
 * Button handler that dismisses the fragment's moreDemoDialog and clears the field for any button
 * id; it relies on moreDemoDialog being set when it is called.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;

import www.com.library.view.BtnClickListener;

public class DialogCloseListener implements BtnClickListener {
    public final BaseMeFragment fragment;
    public DialogCloseListener(BaseMeFragment f){
        fragment = f;
    }

    @Override
    public void onBtnClick(int id) {
        fragment.moreDemoDialog.dismiss();
        fragment.moreDemoDialog=null;
    }
}
