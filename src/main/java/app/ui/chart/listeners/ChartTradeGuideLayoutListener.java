/*
 * After layout, shows a one-off guide anchored to the price button's tips layout, centred below it
 * with a 70dp offset. It then stores in GTConfig that the trade guide was shown and detaches the
 * activity's layout listener from the price button.
 */
package app.ui.chart.listeners;

import android.view.ViewTreeObserver;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartActivity4;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import www.com.library.util.DeviceUtil;

public class ChartTradeGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ChartActivity4 activity;

    public ChartTradeGuideLayoutListener(ChartActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Only one guide dialog exists at a time; while the activity still holds one, no new
        // dialog is created.
        if (activity.guideDialog == null) {
            activity.guideDialog = new LightTranDialog(activity);
            activity.guideDialog.setView(activity.priceButton.tipsLayout,
                    activity.getString(R.string.tips_title_chart_trade),
                    LightTranDialog.BOTTOM_CENTER,
                    DeviceUtil.instance().dip2px(70, activity));
            // Dismissing clears activity.guideDialog, so a later guide can be created.
            activity.guideDialog.setClickListener(new TradeGuideDismissListener(this));
            activity.guideDialog.show();
            GTConfig.instance().setBooleanValue("ChartTradeGuide", true);
        }
        activity.priceButton.getViewTreeObserver().removeOnGlobalLayoutListener(activity.layoutListener);
    }
}
