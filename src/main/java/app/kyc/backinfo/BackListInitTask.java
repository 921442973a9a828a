/*
 * Runnable that reads the bank configuration through readBankConfig, using the application
 * context, and stores the result in the fragment's bankList field.
 */
package app.kyc.backinfo;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.kyc.backinfo.UserBackListFragment;

public class BackListInitTask implements Runnable {
   public final UserBackListFragment fragment;
    public BackListInitTask(UserBackListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.bankList = UserBackListFragment.readBankConfig(AppMain.getApp());
    }
}
