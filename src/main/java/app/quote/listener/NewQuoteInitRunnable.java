/*
 * Sets up the quote page. It resets the pager to page 0, takes the sub tag as the current type and
 * saves the current position in GTConfig. It then sets the right button icon and moves the
 * all-type fragment to the page matching the type. Finally it checks for the risk dialog and shows
 * the floating guide.
 */
package app.quote.listener;

import android.util.Log;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;
import gw.com.jni.library.terminal.GTSConst;

/** 页面初始化 */
public class NewQuoteInitRunnable implements Runnable {
    public final NewQuoteFragment2 fragment;

    public NewQuoteInitRunnable(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.guideShown = true;
        fragment.viewPager.setCurrentItem(0);
        // The current type must be set here, because both the icon choice and the page choice
        // below read it back.
        NewQuoteFragment2.setCurrentType(fragment, NewQuoteFragment2.getSubTag(fragment));

        GTConfig.instance().setQuoteFragmentPosition(NewQuoteFragment2.getCurrentPosition(fragment));
        Log.e("subTag", "subTag3 = " + NewQuoteFragment2.getSubTag(fragment));

        // The self zone gets the edit icon because the add button opens the edit screen for that
        // zone. Every other type gets the add icon.
        if (NewQuoteFragment2.getCurrentType(fragment).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            fragment.rightButton.setImageResource(R.mipmap.a_icon_edit);
        } else {
            fragment.rightButton.setImageResource(R.mipmap.a_icon_edit_add);
        }

        // The self zone maps to page 0 and the recommend zone to page 1. Any other type uses the
        // stored current position. Each branch skips the call while the all-type fragment is null.
        if (NewQuoteFragment2.getCurrentType(fragment).equals(String.valueOf(GTSConst.ZONE_TYPE_SELF))) {
            if (NewQuoteFragment2.getAllTypeFragment(fragment) != null)
                NewQuoteFragment2.getAllTypeFragment(fragment).setCurrentPage(0);

        } else if (NewQuoteFragment2.getCurrentType(fragment).equals(String.valueOf(GTSConst.ZONE_TYPE_RECOMMEND))) {
            if (NewQuoteFragment2.getAllTypeFragment(fragment) != null)
                NewQuoteFragment2.getAllTypeFragment(fragment).setCurrentPage(1);

        } else {
            if (NewQuoteFragment2.getAllTypeFragment(fragment) != null)
                NewQuoteFragment2.getAllTypeFragment(fragment).setCurrentPage(NewQuoteFragment2.getCurrentPosition(fragment));
        }
        // Runs only after the child page has been chosen, so the risk check and the guide see the
        // final page.
        NewQuoteFragment2.checkRiskDialog(fragment);
        fragment.showFloatGuide();
    }
}
