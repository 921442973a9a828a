/*
 * Counterpart of NewQuoteTabClickListener for QuoteTypePageChangeListener. Each tab click in the
 * split strip posts event "20014" with an empty bundle; neither the clicked position nor the
 * stored listener affects what is posted.
 */
package app.quote.listener;

import lib.rx.event.bus.EventBus;

import android.os.Bundle;

import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;


/** 点击tab页面 */
public class QuotePageTabClickListener implements PagerSlidingTabStripSqilt.ClickChangeListener {
    public final QuoteTypePageChangeListener outer;

    public QuotePageTabClickListener(QuoteTypePageChangeListener quoteTypePageChangeListener) {
        this.outer = quoteTypePageChangeListener;
    }

    @Override
    public void onClickChange(int pos) {
        EventBus.getInstance().post("20014", new Bundle());
    }
}
