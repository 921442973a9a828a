/*
 * On any button press in the menu guide, reaches the chart activity through the parent layout
 * listener and asks it to show the trade guide.
 */
package app.ui.chart.listeners;

import www.com.library.view.BtnClickListener;

public class GuideTipClickListener implements BtnClickListener {

    public final ChartMenuGuideLayoutListener parent;

    public GuideTipClickListener(ChartMenuGuideLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBtnClick(int id) {
        parent.activity.showTradeGuide();
    }
}
