/*
 * Runnable that calls sendQuoteSubscribe2 on the listener's activity; QuoteAddPageChangeListener
 * runs it on a WorkerThreadPool thread.
 */
package app.quote.floatadd;

/**
 * 添加浮窗页面切换后刷新订阅的任务。
 */
public class QuoteAddRefreshRunnable implements Runnable {

    public final QuoteAddPageChangeListener owner;

    public QuoteAddRefreshRunnable(QuoteAddPageChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendQuoteSubscribe2();
    }
}
