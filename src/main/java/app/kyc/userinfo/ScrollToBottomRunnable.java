/*
 * Runnable that scrolls the fragment's ScrollView to a fixed vertical offset of 500 pixels, with
 * no horizontal offset.
 */
package app.kyc.userinfo;

import android.widget.ScrollView;

import gw.com.sdk.ui.kyc.userinfo.UserInfoInputFragment;

public class ScrollToBottomRunnable implements Runnable {
    public final UserInfoInputFragment fragment;

    public ScrollToBottomRunnable(UserInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ScrollView scrollView = this.fragment.scrollView;
        // If scrollView is null, the scroll is skipped rather than throwing.
        if (scrollView != null) {
            scrollView.scrollTo(0, 500);
        }
    }
}
