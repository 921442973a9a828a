/*
 * Button handler that closes the account grade activity by calling finish, whichever button id is
 * clicked.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.AccountGradeActivity;

import www.com.library.view.BtnClickListener;

public class FinishOnClickListener implements BtnClickListener {
    public final AccountGradeActivity activity;
    public FinishOnClickListener(AccountGradeActivity a){
        activity = a;
    }
    @Override
    public void onBtnClick(int id) {
        activity.finish();
    }
}
