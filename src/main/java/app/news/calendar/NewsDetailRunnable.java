/*
 * Runnable bound to a page load client; when run, it adds the image click listener on the client's
 * activity and then shows the read countdown, in that order.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;

public class NewsDetailRunnable implements Runnable {
    public final NewsDetailActivity.PageLoadClient owner;

    public NewsDetailRunnable(NewsDetailActivity.PageLoadClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NewsDetailActivity.accessAddImageClickListener(owner.activity);
        NewsDetailActivity.accessShowReadCountDown(owner.activity);
    }
}
