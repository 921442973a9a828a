/*
 * Routes a tap on the quote screen's add button to one of three screens: login, adding a symbol,
 * or editing the watchlist. The choice depends on the account type, the current tab and the
 * current zone type.
 */
package app.quote.listener;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;
import gw.com.jni.library.terminal.GTSConst;

public class NewQuoteAddClickListener implements View.OnClickListener {
    public final NewQuoteFragment2 fragment;

    public NewQuoteAddClickListener(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Guests always go to login first. The tab check comes before the type check, so the
        // recommend tab opens the add screen even when the current type is the self zone. Only the
        // self zone opens the edit screen, titled with the edit-product string.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST)
            ActivityManager.toLoginResult(fragment
                    .getActivity(), 200, 5);
        else if (NewQuoteFragment2.getCurrentTab(fragment).equals("recommend_tab"))
            ActivityManager.showQuoteSelfAddActivity(fragment.getActivity());
        else if (NewQuoteFragment2.getCurrentType(fragment).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF)))
            ActivityManager.showEditOptionalActivity(fragment.getActivity(), AppMain.getAppString(R.string.quote_title_edit_product));
        else ActivityManager.showQuoteSelfAddActivity(fragment.getActivity());
    }
}
