/*
 * Flips the quote page's rise flag on each click and updates the button icon. It then refreshes
 * the all-type fragment and saves the flag in GTConfig under riseQuote.
 */
package app.quote.listener;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

public class RiseQuoteClickListener implements View.OnClickListener {

    public final NewQuoteFragment2 fragment;

    public RiseQuoteClickListener(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The icon is chosen from the flag before it flips: true sets a_icon_quote_rise2 and false
        // sets a_icon_quote_rise.
        if (NewQuoteFragment2.isRise(fragment)) {
            fragment.rightButton2.setImageResource(R.mipmap.a_icon_quote_rise2);
        } else {
            fragment.rightButton2.setImageResource(R.mipmap.a_icon_quote_rise);
        }
        NewQuoteFragment2.setRiseQuote(fragment, !NewQuoteFragment2.isRise(fragment));
        // When an all-type fragment exists, its current type is saved under getquotetype and it is
        // refreshed with the new flag. Without one, only the flag is saved.
        if (NewQuoteFragment2.getAllTypeFragment(fragment) != null) {
            GTConfig.instance().setStringValue("getquotetype", NewQuoteFragment2.getAllTypeFragment(fragment).currentType);
            NewQuoteFragment2.getAllTypeFragment(fragment).refreshFragments(NewQuoteFragment2.isRise(fragment));
        }
        GTConfig.instance().setBooleanValue("riseQuote", NewQuoteFragment2.isRise(fragment));
    }
}
