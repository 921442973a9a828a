/*
 * Timer task that posts message 1 to the news detail activity's handler; because it only posts,
 * the handling runs on that handler's thread, not the timer thread.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;

import java.util.TimerTask;

public class NewsDetailRefreshTask extends TimerTask {
    public final NewsDetailActivity activity;

    public NewsDetailRefreshTask(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(1);
    }
}
