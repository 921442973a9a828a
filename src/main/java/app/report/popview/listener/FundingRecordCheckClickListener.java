/*
 * Toggles single selection in the funding details pop view's list. Tapping the selected row clears
 * the index to -1 and unchecks its box. Tapping another row stores its position, checks its box
 * and notifies the adapter so every row is rebound.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.FundingDetailsPopView;

public class FundingRecordCheckClickListener implements View.OnClickListener {

    public final FundingDetailsPopView.RecordAdapter adapter;
    public final int position;
    public final FundingDetailsPopView.RecordAdapter.CountryViewHolder holder;

    public FundingRecordCheckClickListener(
            FundingDetailsPopView.RecordAdapter adapter,
            int position,
            FundingDetailsPopView.RecordAdapter.CountryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (FundingDetailsPopView.getSelectedIndex(adapter.popView) == position) {
            // For example, with the index at 2, tapping row 2 sets -1, while tapping row 3 sets 3
            // and refreshes the list.
            FundingDetailsPopView.setSelectedIndex(adapter.popView, -1);
            holder.checkBox.setChecked(false);
        } else {
            FundingDetailsPopView.setSelectedIndex(adapter.popView, position);
            holder.checkBox.setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
