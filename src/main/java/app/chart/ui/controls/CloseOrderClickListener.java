/*
 * Opens the close-order screen for a position row when it is clicked. It does so only if
 * PositionAdapter2 reports that the row can be traded, which needs a network connection and a
 * passing order check; otherwise the click does nothing.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.app.ActivityManager;

import www.com.library.model.DataItemDetail;

public class CloseOrderClickListener implements android.view.View.OnClickListener {
    public final PositionAdapter2 adapter;
    public final DataItemDetail detail;

    public CloseOrderClickListener(PositionAdapter2 adapter1, DataItemDetail details) {
        adapter = adapter1;
        detail = details;
    }

    @Override
    public void onClick(View view) {
        if (!PositionAdapter2.isTradable(adapter, detail)) {
            return;
        } else {
            ActivityManager.showCloseOrderActivity(PositionAdapter2.getActivity(adapter), detail, 1);
            return;
        }
    }
}
