/*
 * Runnable that makes the web fragment's count-down view visible each time it runs.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.ui.WebFragment;

public class WebFragmentShowProgressTask implements Runnable {
    private final WebFragment fragment;

    public WebFragmentShowProgressTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.countDownView.setVisibility(View.VISIBLE);
    }
}
