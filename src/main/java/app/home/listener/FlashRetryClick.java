/*
 * Click listener that asks the flash fragment to retry loading its data on every click.
 */
package app.home.listener;

import android.view.View;

import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;

public class FlashRetryClick implements View.OnClickListener {

    public final HomeFlashFragment fragment;

    public FlashRetryClick(HomeFlashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryLoad();
    }
}
