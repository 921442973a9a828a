/*
 * Runnable that only calls onSendQuote on the fragment, so the call happens whenever the task is
 * run.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.MainImportantTabFragment;

public class MainImportantSendQuoteTask implements Runnable {
    public final MainImportantTabFragment fragment;

    public MainImportantSendQuoteTask(MainImportantTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onSendQuote();
    }
}
