/*
 * Opens the float settings screen on click, using the activity that
 * NewQuoteFragment2.getHostActivity returns for the given fragment.
 */
package app.quote.listener;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.tab2_main.NewQuoteFragment2;

public class FloatSettingClickListener implements View.OnClickListener {

    public final NewQuoteFragment2 fragment;

    public FloatSettingClickListener(NewQuoteFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityManager.gotoFloatSettingActivity(NewQuoteFragment2.getHostActivity(fragment));
    }
}
