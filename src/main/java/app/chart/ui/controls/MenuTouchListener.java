/*
 * Touch listener for ChartMenuPopWindow that always returns false, so it never consumes a touch
 * and each event goes on to normal handling. The window reference is not used.
 */
package app.chart.ui.controls;

import android.view.MotionEvent;
import android.view.View;

import gw.com.sdk.ui.tab2_sub_chart.views.ChartMenuPopWindow;

public class MenuTouchListener
        implements android.view.View.OnTouchListener {
    public final ChartMenuPopWindow menuWindow;

    public MenuTouchListener(ChartMenuPopWindow chartmenu_popwindow) {
        menuWindow = chartmenu_popwindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}
