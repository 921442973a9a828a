/*
 * Sends the user from a community detail page to the mySelf page of the main activity held in the
 * session store. It then refreshes that page and closes the detail page.
 */
package app.community.listener;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab4_community.CommunityDetailActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

public class CommunityDetailMySelfBtnClickListener implements BtnClickListener {

    public final CommunityDetailActivity activity;

    public CommunityDetailMySelfBtnClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int btnId) {
        MainActivity activity1 = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (activity1 != null) {
            activity1.showPage("mySelf", "");
            activity1.refreshMeFragment();
            // Finishing sits inside the null check, so if no main activity is stored under that
            // key the click does nothing and the detail page stays open.
            activity.finish();
        }
    }
}
