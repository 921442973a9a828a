/*
 * Opens the order-modify screen for a position row when its limitWlView is clicked. It does so
 * only if PositionAdapter2 reports the row tradable, which needs a network connection and a
 * passing order check; otherwise nothing happens.
 */
package app.chart.ui.controls;

import android.view.View;

import gw.com.sdk.app.ActivityManager;

import www.com.library.model.DataItemDetail;

public class ModifyOrderClickListener implements android.view.View.OnClickListener {
    public final PositionAdapter2 adapter;
    public final DataItemDetail detail;

    public ModifyOrderClickListener(PositionAdapter2 adapter1, DataItemDetail details) {
        adapter = adapter1;
        detail = details;
    }

    @Override
    public void onClick(View view) {
        if (!PositionAdapter2.isTradable(adapter, detail)) {
            return;
        } else {
            ActivityManager.showOrderModifyActivity(PositionAdapter2.getActivity(adapter), detail, 1);
            return;
        }
    }
}
