/*
 * Footer click handler that calls popAllActivityExceptOne with MainActivity's simple name. It
 * looks up the MainActivity stored in ObjectSessionStore under that name plus
 * GTSDataListener.mainNum and asks it to show the trade page if found. Either way, it finishes the
 * dialog's host activity.
 */
package app.chart.dialog;

import android.view.View;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;

public class TradeShortcutClickListener implements View.OnClickListener {

    public final PositionChartDialog owner;

    public TradeShortcutClickListener(PositionChartDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
        MainActivity activity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (activity != null) {
            activity.showPage("trade", "positionType");
        }
        this.owner.activity.finish();

    }
}
