/*
 * Closes the trade guide dialog on any button press and clears the activity's guideDialog
 * reference through the parent listener, so a new guide can be created later.
 */
package app.ui.chart.listeners;

import www.com.library.view.BtnClickListener;

public class TradeGuideDismissListener implements BtnClickListener {

    public final ChartTradeGuideLayoutListener parent;

    public TradeGuideDismissListener(ChartTradeGuideLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBtnClick(int id) {
        parent.activity.guideDialog.dismiss();
        parent.activity.guideDialog = null;
    }
}
