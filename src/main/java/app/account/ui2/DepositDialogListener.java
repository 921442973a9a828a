/*
 * Button handler for a fragment's guide dialog: the function button opens the deposit screen
 * through ActivityManager with an amount of 0.0, and any button then dismisses and clears
 * guideDialog.
 */
package app.account.ui2;

import android.content.Context;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab5_main.BaseMeFragment;

import www.com.library.view.BtnClickListener;

public class DepositDialogListener implements BtnClickListener {
    public final BaseMeFragment fragment;
    public final Context context;
    public DepositDialogListener(BaseMeFragment f, Context c){
        fragment =f;
        context = c;
    }

    @Override
    public void onBtnClick(int btnId) {
        try {
            // Both steps share one try block, so an exception from showDeposit skips the dismissal
            // below and is dropped silently.
            if (btnId == R.id.action_btn_func) {
                ActivityManager.showDeposit(context, 0.0);
            }
            if(fragment.guideDialog!=null) {
                fragment.guideDialog.dismiss();
                fragment.guideDialog=null;
            }
        } catch (Exception e) {
        }
    }
}
