/*
 * Runnable that builds the view's SeekCountDownTimer once, from its seek bar with 10 * 1000 and 1
 * * 1000. Every run calls start on that same instance.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.CountDownView;

public class CountDownStartTask implements Runnable {
    public final CountDownView view;

    public CountDownStartTask(CountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.timer == null) {
            view.timer = view.new SeekCountDownTimer(view.seekBar, 10 * 1000, 1 * 1000);
        }
        view.timer.start();
    }
}
