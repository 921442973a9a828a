/*
 * Button handler that, for any button, dismisses and clears the fragment's assetDialog and then
 * shows the deposit guide; assetDialog must be set when it runs.
 */
package app.account.ui2;

import android.content.Context;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;

import www.com.library.view.BtnClickListener;

public class ResetDialogListener implements BtnClickListener {
    public final BaseMeFragment fragment;
    public final Context context;
    public ResetDialogListener(BaseMeFragment f, Context c){
        fragment =f;
        context = c;
    }

    @Override
    public void onBtnClick(int id) {
        fragment.assetDialog.dismiss();
        fragment.assetDialog=null;
        fragment.showDepositGuide(context);
    }
}
