/*
 * Confirms the choice in a ChartKTypePopWindow by closing the window and reporting the selected
 * index to the window's listener, if one is set.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartKTypePopWindow;

import www.com.library.util.CommonUtils;

public class KTypeConfirmClickListener implements android.view.View.OnClickListener {
    public final ChartKTypePopWindow popWindow;

    public KTypeConfirmClickListener(ChartKTypePopWindow chartk_type_popwindow) {
        popWindow = chartk_type_popwindow;
    }

    @Override
    public void onClick(View view) {
        // Clicks in quick succession are dropped so the choice is not reported twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        popWindow.dismiss();
        if (popWindow.listener != null) {
            popWindow.listener.onClick(ChartKTypePopWindow.getSelectedIndex(popWindow), null);
        }
    }
}
