/*
 * Shows a one-off highlight guide pointing at the title bar's third right button once layout has
 * run, so the target view has its size and position. It records in GTConfig that the menu guide
 * was shown, then detaches the listener held by the activity.
 */
package app.ui.chart.listeners;

import android.view.ViewTreeObserver;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import gw.com.sdk.ui.tab2_sub_chart.views.WarpCommonTitleBar;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import www.com.library.util.DeviceUtil;

public class ChartMenuGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChartActivity4 activity;

    public ChartMenuGuideLayoutListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // An existing guide dialog blocks a second one, so repeated layout passes do not stack
        // dialogs.
        if (activity.guideDialog == null) {
            activity.guideDialog = new LightTranDialog(activity);
            activity.guideDialog.setView(((WarpCommonTitleBar) activity.titleBar).getRightBtn3(),
                    activity.getString(R.string.tips_title_chart_menu),
                    LightTranDialog.RIGHT,
                    DeviceUtil.instance().dip2px(103, activity));
            activity.guideDialog.setClickListener(new GuideTipClickListener(this));
            activity.guideDialog.show();
            GTConfig.instance().setBooleanValue("ChartMenuGuide", true);
        }
        // Removal uses activity.layoutListener, so this listener stops firing only if the activity
        // stored this instance there.
        activity.titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(activity.layoutListener);
    }
}
