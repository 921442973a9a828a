package app.ui.listener4;

import android.view.View;

import gw.com.sdk.ui.WebFragment;

public class WebFragmentHideProgressTask implements Runnable {
    private final WebFragment fragment;

    public WebFragmentHideProgressTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hides the count-down view and stops its timer before it is shown again.
        fragment.countDownView.setVisibility(View.GONE);
        fragment.countDownView.cancelTimer();
    }
}
