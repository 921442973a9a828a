/*
 * Dismisses the calendar popup when the attached view is tapped, but ignores taps that
 * CommonUtils.isFastDoubleClick flags as a fast repeat.
 */
package app.dialog;

import android.view.View;

import gw.com.sdk.ui.dialog.CalendarPopView;

import www.com.library.util.CommonUtils;

public class CloseClickListener implements View.OnClickListener {

    public final CalendarPopView popView;

    public CloseClickListener(CalendarPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick())
            return;
        popView.dismiss();
    }
}
