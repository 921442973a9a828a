/*
 * Loads the current user's chart preferences, then stores the resulting night-mode flag in
 * DataCache under "key_is_night".
 */
package app.config2;

import com.velvino.chart.output.utils.ChartConfig;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

public class NightModeTask implements Runnable {

    @Override
    public void run() {
        //get chart config preferences
        ChartConfig.getInstance().initPreferences(AppMain.getApp(), GTConfig.instance().mCurName);
        boolean isNight = ChartConfig.getInstance().isNight();
        DataCache.getCache().put("key_is_night", isNight);
    }

}
