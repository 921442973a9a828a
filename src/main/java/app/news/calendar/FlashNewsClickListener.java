/*
 * Click handler that retries loading the flash news list, passing the clicked view to retryLoad.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

public class FlashNewsClickListener implements View.OnClickListener {
    public final FlashNewsFragment fragment;

    public FlashNewsClickListener(FlashNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryLoad(v);
    }
}
