/*
 * Toggles the selected type row in the point record pop view. Tapping the selected row resets the
 * index to -1 and unchecks it; tapping another row stores its position, checks it and notifies the
 * adapter.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.PointRecordPopView;

public class PointRecordCheckClickListener implements View.OnClickListener {

    public final PointRecordPopView.RecordAdapter adapter;
    public final int position;
    public final PointRecordPopView.RecordAdapter.TypeViewHolder holder;

    public PointRecordCheckClickListener(PointRecordPopView.RecordAdapter adapter, int position, PointRecordPopView.RecordAdapter.TypeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PointRecordPopView.getSelectedIndex(adapter.popView) == position) {
            PointRecordPopView.setSelectedIndex(adapter.popView, -1);
            holder.getCheckBox().setChecked(false);
        } else {
            PointRecordPopView.setSelectedIndex(adapter.popView, position);
            holder.getCheckBox().setChecked(true);
            // The adapter is refreshed only when a row is chosen. Clearing the selection changes
            // just this holder's box.
            adapter.notifyDataSetChanged();
        }
    }
}
