/*
 * Click listener that closes the ShowWebImageActivity it was built with by calling finish,
 * whichever view was clicked.
 */
package app.ui.webimage;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.images.ShowWebImageActivity;

public class WebImageCloseListener implements View.OnClickListener {
    public final ShowWebImageActivity activity;

    public WebImageCloseListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
