/*
 * Click listener that asks the calendar fragment to retry loading its data on every click.
 */
package app.home.listener;

import android.view.View;

import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;

public class CalendarRetryListener implements View.OnClickListener {

    public final HomeCalendarFragment fragment;

    public CalendarRetryListener(HomeCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.retryLoad();
    }
}
