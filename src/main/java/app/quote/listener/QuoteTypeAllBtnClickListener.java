/*
 * Moves to the second guide when a guide button is clicked. The index is ignored, so any button
 * leads to the same step.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import www.com.library.view.BtnClickListener;

public class QuoteTypeAllBtnClickListener implements BtnClickListener {

    public final QuoteTypeAllFragment fragment;

    public QuoteTypeAllBtnClickListener(QuoteTypeAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int index) {
        fragment.showSecondGuide();
    }
}
