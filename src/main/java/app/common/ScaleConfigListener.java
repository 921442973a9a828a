/*
 * ScreenAdapter.adaptActivity registers this listener once. On each configuration change it copies
 * the application's current scaledDensity, which follows the system font size, into
 * ScreenAdapter.baseScaledDensity. Later adaptations then scale text by the new ratio.
 */
package app.common;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScaleConfigListener implements ComponentCallbacks {

    public final Application application;

    public ScaleConfigListener(Application application) {

        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null){
            DisplayMetrics metrics = application.getResources().getDisplayMetrics();
            //记录新的 scaledDensity
            ScreenAdapter.setBaseScaledDensity(metrics.scaledDensity);

        }
    }

    @Override
    public void onLowMemory() {

    }



}
