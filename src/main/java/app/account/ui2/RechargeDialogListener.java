/*
 * Button handler for a fragment's guide dialog: for the function button it calls initKf5Entry on a
 * new SettingsPresenter, and for every button it then dismisses and clears guideDialog.
 */
package app.account.ui2;

import android.content.Context;
import android.util.Log;

import app.config2.SettingsPresenter;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;

import www.com.library.view.BtnClickListener;

public class RechargeDialogListener implements BtnClickListener {
    public final BaseMeFragment fragment;
    public final Context context;
    public RechargeDialogListener (BaseMeFragment f, Context c){
        fragment =f;
        context = c;
    }

    @Override
    public void onBtnClick(int btnId) {
        try {
            // Only the function button calls initKf5. Any button closes the guide dialog.
            // Exceptions here are logged.
            if (btnId == R.id.action_btn_func) {
                // The inner catch keeps a failure in initKf5Entry from skipping the dialog
                // dismissal below.
                try {
                    new SettingsPresenter().initKf5Entry(context);
                } catch (Exception e) {
                    Log.e("RechargeDialogListener", "initKf5Entry failed", e);
                }
            }
            // Nulling the field after dismiss lets later null checks treat the guide as closed.
            if(fragment.guideDialog!=null) {
                fragment.guideDialog.dismiss();
                fragment.guideDialog=null;
            }
        } catch (Exception e) {
            Log.e("RechargeDialogListener", "onBtnClick failed", e);
        }
    }
}
