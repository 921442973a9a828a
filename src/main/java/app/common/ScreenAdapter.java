/*
 * Rescales an Activity's display metrics so that the screen width spans 375 density-independent
 * units, while keeping the user's font scale. On its first call, adaptActivity captures the
 * application's density and scaledDensity. It then sets density, densityDpi and scaledDensity on
 * the activity. The welcome screen and two chart screens are left unchanged. The restore methods
 * copy the values held in DensityBackup back into an activity's metrics.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.WelcomeActivity;
import gw.com.sdk.ui.tab2_sub_chart.ChartSetActivity;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;

import www.com.library.app.AppActivities;

public class ScreenAdapter {

     public static final float DESIGN_WIDTH = 375.0F;
    public static float baseDensity;
    public static float baseScaledDensity;


    public static float setBaseScaledDensity(float s) {
        baseScaledDensity = s;
        return s;
    }

    /**
     * 按 375 的设计宽度调整 Activity 的 density
     */
    public static void adaptActivity(Application app, Activity activity) {
        if(app == null){return;}
        if(activity == null){return;}

        try {

            //屏蔽欢迎页
            if (activity instanceof WelcomeActivity) {
                return;
            }
            //屏蔽图表设置页
            if (activity instanceof ChartSetActivity) {
                return;
            }
            //屏蔽图表页
            if (activity instanceof ChartActivity4) {
                return;
            }

            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            // A baseDensity of 0 marks the first adaptation, so the base values are captured and
            // the listener is registered only once.
            if (baseDensity == 0) {
                baseDensity = metrics.density;
                baseScaledDensity = metrics.scaledDensity;
                app.registerComponentCallbacks(new ScaleConfigListener(app));
            }

            // Example: a screen 1080 pixels wide gives 1080 / 375 = 2.88, so a view 375 dp wide
            // fills the width.
            float targetDensity = metrics.widthPixels / DESIGN_WIDTH;

            // Keeps the font-to-density ratio: a base density of 3.0 with a scaledDensity of 3.3
            // (font scale 1.1) and a target of 2.88 gives 3.3 / 3.0 * 2.88 = 3.168.
            float baseTargetSize = baseScaledDensity / baseDensity * targetDensity;

            float targetScaledDensity = baseTargetSize;

            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

            // 160 is the baseline dpi, so a target of 2.88 gives (int) 460.8 = 460.
            int targetDpi = (int) (160 * targetDensity);

            displayMetrics.density = targetDensity;
            displayMetrics.densityDpi = targetDpi;
            displayMetrics.scaledDensity = targetScaledDensity;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void restoreCurrentActivity() {
        try {
            DisplayMetrics appDM = AppMain.getApp().getResources().getDisplayMetrics();
            // If there is no current activity, the exception is swallowed without printing.
            DisplayMetrics displayMetrics = AppActivities.getSingleton().currentActivity().getResources().getDisplayMetrics();
            // Precondition: DensityBackup must be filled before either restore method runs,
            // because its fields start at 0.
            displayMetrics.density = DensityBackup.savedDensity;
            displayMetrics.scaledDensity = DensityBackup.savedScaledDensity;
            displayMetrics.densityDpi = DensityBackup.savedDensityDpi;
        }catch (Exception e){
        }
    }

    public static void restoreActivity(Activity activity) {
        try {
            DisplayMetrics appDM = AppMain.getApp().getResources().getDisplayMetrics();
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            displayMetrics.density = DensityBackup.savedDensity;
            displayMetrics.scaledDensity = DensityBackup.savedScaledDensity;
            displayMetrics.densityDpi = DensityBackup.savedDensityDpi;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void cancelAdapt(Application app, Activity activity) {
    }
}
