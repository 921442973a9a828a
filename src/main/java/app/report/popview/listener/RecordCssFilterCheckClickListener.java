/*
 * Toggles the selected type row in RecordCssFilterPopView, where the selection is stored as its
 * check status. The selected row's tap sets it to -1 and unchecks the box. Another row's tap
 * stores that position, checks the box and notifies the adapter to rebind all rows.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.RecordCssFilterPopView;

public class RecordCssFilterCheckClickListener implements View.OnClickListener {

    public final RecordCssFilterPopView.RecordAdapter adapter;
    public final int position;
    public final RecordCssFilterPopView.RecordAdapter.TypeViewHolder holder;

    public RecordCssFilterCheckClickListener(RecordCssFilterPopView.RecordAdapter adapter, int position, RecordCssFilterPopView.RecordAdapter.TypeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The check status holds a row position or -1: tapping row 0 twice sets 0 and then -1.
        if (RecordCssFilterPopView.getCheckStatus(adapter.popView) == position) {
            RecordCssFilterPopView.setCheckStatus(adapter.popView, -1);
            holder.checkBox.setChecked(false);
        } else {
            RecordCssFilterPopView.setCheckStatus(adapter.popView, position);
            holder.checkBox.setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
