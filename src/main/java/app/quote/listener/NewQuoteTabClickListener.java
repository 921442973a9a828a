/*
 * Posts event "20014" with an empty bundle whenever a tab in the split tab strip is clicked.
 * NewQuotePageChangeListener installs it from its scroll callback. The clicked position plays no
 * part.
 */
package app.quote.listener;

import lib.rx.event.bus.EventBus;

import android.os.Bundle;

import gw.com.sdk.ui.views.PagerSlidingTabStripSqilt;


/** 点击tab页面 */
public class NewQuoteTabClickListener implements PagerSlidingTabStripSqilt.ClickChangeListener {
    public final NewQuotePageChangeListener listener;

    public NewQuoteTabClickListener(NewQuotePageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickChange(int pos) {
        EventBus.getInstance().post("20014", new Bundle());
    }
}
