/*
 * Responds to any button callback, whatever its id, by asking the fragment to show its position
 * menu.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MeFragment;

import www.com.library.view.BtnClickListener;

public class MeBtnClickListener implements BtnClickListener {
    public final MeFragment fragment;

    public MeBtnClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int id) {
        fragment.showPositionMenu();
    }
}
