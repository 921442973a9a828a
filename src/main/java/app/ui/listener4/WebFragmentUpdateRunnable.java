/*
 * A Runnable that loads the fragment's page through the static WebFragment.loadUrlWithParams when
 * it runs, so that load can be posted or delayed.
 */
package app.ui.listener4;

import gw.com.sdk.ui.WebFragment;

public class WebFragmentUpdateRunnable implements Runnable {

    public final WebFragment fragment;

    public WebFragmentUpdateRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WebFragment.loadUrlWithParams(this.fragment);
    }
}
