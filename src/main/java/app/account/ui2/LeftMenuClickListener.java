/*
 * Handles a tap on a left-menu entry by passing the menu's activity, cast to FragmentActivity, and
 * the bound item to the menu's data store. It then tells the menu that a button was clicked.
 */
package app.account.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import gw.com.sdk.ui.tab5_main.MainLeftMenu2;

import www.com.library.model.DataItemDetail;

public class LeftMenuClickListener implements View.OnClickListener {
    public final MainLeftMenu2 menu;
    public final DataItemDetail detail;
    public final String source;

    public LeftMenuClickListener(MainLeftMenu2 menu, DataItemDetail detail, String source) {
        this.menu = menu;
        this.detail = detail;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        MainLeftMenu2.getDataStore(menu).onItemClick((FragmentActivity) menu.activity, detail,false);
        // source must be non-null for equals to run; clicks whose source is "logSubmit" skip
        // notifyBtnClick.
        if (!source.equals("logSubmit")) {
            menu.notifyBtnClick();
        }
    }
}
