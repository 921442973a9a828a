/*
 * View scroll-change listener that logs and then recomputes the flash fragment's date header on
 * every scroll change. The scroll positions passed in are not used.
 */
package app.home.listener;

import android.view.View;

import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;

import www.com.library.app.Logger;

public class FlashScrollChangeListener implements View.OnScrollChangeListener {

    public final HomeFlashFragment fragment;

    public FlashScrollChangeListener(HomeFlashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Logger.i("setOnScrollChangeListener");
        HomeFlashFragment.updateDateHeader(fragment);
    }
}
