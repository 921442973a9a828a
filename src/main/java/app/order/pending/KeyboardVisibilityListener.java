/*
 * Receives keyboard show and hide events from KeyboardHeightWatcher for the order dialog activity
 * and logs each one under that activity's tag.
 */
package app.order.pending;

import android.widget.RelativeLayout;

import app.pick.KeyboardHeightWatcher;
import gw.com.sdk.ui.tab3_sub_orderform.NewOrderDialogActivity;

import www.com.library.app.Logger;

/**
 * 键盘显示隐藏回调。
 */
public class KeyboardVisibilityListener implements KeyboardHeightWatcher.KeyboardListener {
    public final NewOrderDialogActivity activity;

    public KeyboardVisibilityListener(NewOrderDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int keyboardSize) {
        // The tag comes from the static getTag accessor, so these entries group with the
        // activity's own logs.
        Logger.i(NewOrderDialogActivity.getTag(activity), "keyBoardHide");
        RelativeLayout contentLayout = activity.contentLayout;
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        Logger.i(NewOrderDialogActivity.getTag(activity), "keyBoardShow");
    }
}
