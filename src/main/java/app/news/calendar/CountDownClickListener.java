/*
 * Click handler that calls ActivityManager.showActivityIndex with the countdown view's activity,
 * whichever view was clicked.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab5_sub_news.CountDownView;

public class CountDownClickListener implements View.OnClickListener {
    public final CountDownView view;

    public CountDownClickListener(CountDownView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ActivityManager.showActivityIndex(view.activity);
    }
}
