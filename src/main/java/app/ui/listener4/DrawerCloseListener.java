/*
 * Button callback that closes the activity's drawer over its left menu, whichever button index is
 * passed.
 */
package app.ui.listener4;

import gw.com.sdk.ui.MainActivity;

import www.com.library.view.BtnClickListener;

public class DrawerCloseListener implements BtnClickListener{

    public final MainActivity activity;

    public DrawerCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int which) {
        // Both the drawer and the menu must exist; if either is null the click does nothing.
        if (MainActivity.getDrawerLayout(activity) != null && MainActivity.getLeftMenu(activity) != null) {
            MainActivity.getDrawerLayout(activity).closeDrawer(MainActivity.getLeftMenu(activity));
        }
    }

}
