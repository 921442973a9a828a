/*
 * Handles the confirm button of the change-account dialog by switching the main activity to the
 * "mySelf" page and refreshing its me fragment; the button index is not read.
 */
package app.community.listener;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

public class ChangeAccountDialogClickListener implements BtnClickListener {
    public final ChangeAccountClickableSpan span;

    public ChangeAccountDialogClickListener(ChangeAccountClickableSpan span) {
        this.span = span;
    }

    @Override
    public void onBtnClick(int which) {
        // The main activity is looked up in the session store under its simple class name plus the
        // current main number; if none is stored, the click does nothing.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(
                MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mainActivity != null) {
            mainActivity.showPage("mySelf", "");
            mainActivity.refreshMeFragment();
        }
    }
}
