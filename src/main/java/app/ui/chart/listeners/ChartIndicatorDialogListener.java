/*
 * Dialog callback that asks AppTerminal to recalculate indicators asynchronously for the
 * fragment's code when the indicator dialog closes.
 */
package app.ui.chart.listeners;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.tab2_sub_chart.graph.ChartKFragment;

import app.dialog.DialogCallback;

public class ChartIndicatorDialogListener implements DialogCallback {
    public final ChartKFragment fragment;

    public ChartIndicatorDialogListener(ChartKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        AppTerminal.instance().asyncCalcIndicator(ChartKFragment.getUiCode(fragment));
    }
}
