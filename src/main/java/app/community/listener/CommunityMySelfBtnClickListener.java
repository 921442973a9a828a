/*
 * Switches the main activity held in the session store to the mySelf page and refreshes it, for a
 * button in a community list row. The row holder is only stored.
 */
package app.community.listener;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab4_community.CommunityRealTimeAdapter;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

public class CommunityMySelfBtnClickListener implements BtnClickListener {

    public final CommunityRealTimeAdapter.CommunityViewHolder holder;

    public CommunityMySelfBtnClickListener(CommunityRealTimeAdapter.CommunityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onBtnClick(int btnId) {
        MainActivity activity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        // When no main activity is stored under that key, the click does nothing.
        if (activity != null) {
            activity.showPage("mySelf", "");
            activity.refreshMeFragment();
        }
    }
}
