/*
 * Handles the all-type fragment reporting a selected category page. It takes that item's "type"
 * from the quote list as the current type. It then sets the right button icon: the edit icon for
 * the self zone, the add icon otherwise, matching the screen NewQuoteAddClickListener opens for
 * that type.
 */
package app.quote.listener;

import com.app.sdk.R;

import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;
import gw.com.sdk.ui.tab2_main.QuoteTypeAllFragment;

import www.com.library.model.DataItemDetail;
import gw.com.jni.library.terminal.GTSConst;

/** 品类选中的监听器 */
public class NewQuoteTabSelectListener implements QuoteTypeAllFragment.OnPageSelectListener {
    public final NewQuoteFragment2 fragment;

    public NewQuoteTabSelectListener(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // There is no bounds check here, so position must index an existing item in the quote
        // list.
        DataItemDetail data = NewQuoteFragment2.getQuoteList(fragment).getItem(position);
        NewQuoteFragment2.setCurrentType(fragment, data.getString("type"));

        if (NewQuoteFragment2.getCurrentType(fragment).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            fragment.rightButton.setImageResource(R.mipmap.a_icon_edit);
        } else {
            fragment.rightButton.setImageResource(R.mipmap.a_icon_edit_add);
        }
    }
}
