/*
 * Runnable that shows the done state of a SmartScrollView's header. It swaps the progress bar's
 * indeterminate and progress drawables to the finished-loading icon, sets the hint text to the
 * done string, and then hides the header through hideHeader with true.
 */
package app.pick;

import com.app.sdk.R;

import gw.com.sdk.ui.views.SmartScrollView;

public class SmartScrollDoneRunnable implements Runnable {
    public final SmartScrollView view;

    public SmartScrollDoneRunnable(SmartScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.progressBar.setIndeterminateDrawable(view
                .getResources().getDrawable(
                        R.drawable.a_icon_more_loading_finish));
        view.progressBar.setProgressDrawable(view.getResources()
                .getDrawable(R.drawable.a_icon_more_loading_finish));
        view.hintView
                .setText(view.getResources().getString(
                        R.string.listview_header_hint_done));
        SmartScrollView.hideHeader(view, true);
    }
}
