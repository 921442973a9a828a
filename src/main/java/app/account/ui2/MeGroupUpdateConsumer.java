/*
 * Responds to a group-update signal by refreshing the account status view and rechecking account
 * status through the status presenter; the boolean value itself is never read.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MeFragment;

import app.data2.DataManager;
import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class MeGroupUpdateConsumer implements Consumer<Boolean> {

    public final MeFragment meFragment;

    public MeGroupUpdateConsumer(MeFragment me) {
        this.meFragment = me;
    }

    @Override
    public void accept(Boolean refresh) throws Exception {
        Logger.i("jordan", "--" + meFragment.isAdded() + "--REPLY_GROUP_UPDATE=" + DataManager.getInstance().userInfo.getString("GroupName"));
        // Both steps require the fragment to be added, so an update that arrives after it is
        // detached only writes the log line.
        if (meFragment.accountInfoView != null && meFragment.isAdded()) {
            meFragment.accountInfoView.setAccountStaus();
        }
        if (MeFragment.getStatusPresenter(meFragment) != null && meFragment.isAdded()) {
            MeFragment.getStatusPresenter(meFragment).checkAccountStatus(MeFragment.getFragmentTag(meFragment));
        }
    }
}
