/*
 * Registered once by DisplayUtils.adaptScreen. On each configuration change reporting a positive
 * fontScale, it copies the application's current scaledDensity into DisplayUtils, so the next
 * adaptScreen call scales text by the new ratio.
 */
package app.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class FontScaleListener implements ComponentCallbacks {
    public final Application application;

    public FontScaleListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null && newConfig.fontScale > 0) {
            // 主要作用是更新当前字体缩放值
            DisplayUtils.setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    @Override
    public void onLowMemory() {

    }
}
