/*
 * Click listener that passes the clicked view on to the news detail activity's errorClick method;
 * it holds no state besides the activity.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;

public class NewsDetailErrorClickListener implements View.OnClickListener {
    public final NewsDetailActivity activity;

    public NewsDetailErrorClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorClick(v);
    }
}
