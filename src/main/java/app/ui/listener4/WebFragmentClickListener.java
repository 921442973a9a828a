/*
 * Refreshes the web fragment on click, but drops clicks that CommonUtils.isFastDoubleClick flags
 * as a rapid repeat. This keeps quick repeated taps from each starting a refresh.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.ui.WebFragment;

import www.com.library.util.CommonUtils;

public class WebFragmentClickListener implements View.OnClickListener {

    public final WebFragment fragment;

    public WebFragmentClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        this.fragment.refresh();
    }
}
