/*
 * Scrolls the fragment's scrollView to vertical offset 500, and does nothing when the view is
 * null.
 */
package app.account.listener;

import gw.com.sdk.ui.main_account.fragment.UserInfoFragment;

public class ScrollDownRunnable implements Runnable {

    public final UserInfoFragment fragment;

    public ScrollDownRunnable(UserInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (fragment.scrollView != null) {
            fragment.scrollView.scrollTo(0, 500);
        }
    }

}
