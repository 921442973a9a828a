/*
 * Shows the message centre as a screen of its own: loadData reuses the BulletinFragment held under
 * the "message" tag or makes one, and passes it to showFragment; bindListeners then refreshes its
 * unread count.
 */
package gw.com.sdk.ui.tab5_sub_information;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;

/**
 * 消息中心 as a screen of its own (opened from the menus): hosts a BulletinFragment.
 */
public class BulletinActivity extends BaseActivity {

    public BulletinFragment bulletinFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bulletin;
    }

    @Override
    public void loadData() {
        fragmentTag = "message";
        bulletinFragment = (BulletinFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (bulletinFragment == null) {
            bulletinFragment = new BulletinFragment();
        }
        showFragment(bulletinFragment);
    }

    @Override
    public void bindListeners() {
        // bulletinFragment is only set in loadData, so loadData must have run before this call.
        bulletinFragment.refreshUnreadCount();
    }
}
