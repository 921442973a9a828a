/*
 * On any button press, switches the main screen to its mySelf page and refreshes that fragment, if
 * a main screen is in the session store. It then closes the chart activity.
 */
package app.ui.chart.listeners;

import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.app.ObjectSessionStore;
import www.com.library.view.BtnClickListener;

public class LogoutClickListener implements BtnClickListener {

    public final ChartActivity4 activity;

    public LogoutClickListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick(int id) {
        // The main activity is looked up under its simple class name joined with
        // GTSDataListener.mainNum; when nothing is stored there, only finish runs.
        MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.mainNum);
        if (mainActivity != null) {
            mainActivity.showPage("mySelf", "");
            mainActivity.refreshMeFragment();
        }
        activity.finish();
    }
}
