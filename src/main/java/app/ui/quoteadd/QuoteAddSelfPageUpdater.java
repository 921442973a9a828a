/*
 * Runnable that calls sendQuoteSubscribe2 on the activity held by its page listener, which queues
 * it on the worker pool.
 */
package app.ui.quoteadd;

public class QuoteAddSelfPageUpdater implements Runnable {
    public final QuoteAddPageChangeListener pageListener;

    public QuoteAddSelfPageUpdater(QuoteAddPageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void run() {
        pageListener.activity.sendQuoteSubscribe2();
    }
}
