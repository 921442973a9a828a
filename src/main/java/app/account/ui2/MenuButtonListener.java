/*
 * Button handler that passes any click on to the left menu's notifyBtnClick, ignoring the button
 * id.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MainLeftMenu2;

import www.com.library.view.BtnClickListener;

public class MenuButtonListener implements BtnClickListener {
    public final MainLeftMenu2 menu;
    public MenuButtonListener(MainLeftMenu2 m){
        menu = m;
    }

    @Override
    public void onBtnClick(int id) {
        menu.notifyBtnClick();
    }
}
