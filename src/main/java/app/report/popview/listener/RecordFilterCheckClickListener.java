/*
 * Toggles the selected type row in RecordFilterPopView. A tap on the selected row resets the type
 * index to -1 and unchecks it; a tap on another row stores its position, checks it and notifies
 * the adapter to rebind.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;

public class RecordFilterCheckClickListener implements View.OnClickListener {

    public final RecordFilterPopView.RecordAdapter adapter;
    public final int position;
    public final RecordFilterPopView.RecordAdapter.TypeViewHolder holder;

    public RecordFilterCheckClickListener(RecordFilterPopView.RecordAdapter adapter, int position, RecordFilterPopView.RecordAdapter.TypeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (RecordFilterPopView.getTypeIndex(adapter.popView) == position) {
            // -1 means no type is selected. With the index at 2, tapping row 2 gives -1 and
            // tapping row 5 gives 5.
            RecordFilterPopView.setTypeIndex(adapter.popView, -1);
            holder.checkBox.setChecked(false);
        } else {
            RecordFilterPopView.setTypeIndex(adapter.popView, position);
            holder.checkBox.setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
