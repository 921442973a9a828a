/*
 * Toggles which record row is selected in the history quotation pop view. A tap on the selected
 * row resets the record index to -1 and unchecks it. A tap elsewhere stores that position, checks
 * the box and notifies the adapter to rebind every row.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.HistroyQuotationPopView;

public class HistroyQuotationCheckClickListener implements View.OnClickListener {

    public final HistroyQuotationPopView.RecordAdapter adapter;
    public final int position;
    public final HistroyQuotationPopView.RecordAdapter.RecordViewHolder holder;

    public HistroyQuotationCheckClickListener(HistroyQuotationPopView.RecordAdapter adapter, int position, HistroyQuotationPopView.RecordAdapter.RecordViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (HistroyQuotationPopView.getSelectedRecordIndex(adapter.popView) == position) {
            HistroyQuotationPopView.setSelectedRecordIndex(adapter.popView, -1);
            // Only this row's box is unchecked here; the adapter is not notified on this path.
            holder.getCheckBox().setChecked(false);
        } else {
            HistroyQuotationPopView.setSelectedRecordIndex(adapter.popView, position);
            holder.getCheckBox().setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
