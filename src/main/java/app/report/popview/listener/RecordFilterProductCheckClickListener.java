/*
 * Toggles the selected product row in RecordFilterPopView, stored as a product index apart from
 * the type index. Tapping the selected row resets it to -1 and unchecks it. Tapping any other row
 * stores its position, checks it and redraws the list.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.RecordFilterPopView;

public class RecordFilterProductCheckClickListener implements View.OnClickListener {

    public final RecordFilterPopView.RecordProductAdapter adapter;
    public final int position;
    public final RecordFilterPopView.RecordProductAdapter.ProductViewHolder holder;

    public RecordFilterProductCheckClickListener(
            RecordFilterPopView.RecordProductAdapter adapter,
            int position,
            RecordFilterPopView.RecordProductAdapter.ProductViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (RecordFilterPopView.getProductIndex(adapter.popView) == position) {
            // Only this holder's box changes on the clearing path. With the index at 1, tapping
            // row 1 gives -1, while tapping row 2 gives 2 and refreshes every row.
            RecordFilterPopView.setProductIndex(adapter.popView, -1);
            holder.checkBox.setChecked(false);
        } else {
            RecordFilterPopView.setProductIndex(adapter.popView, position);
            holder.checkBox.setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
