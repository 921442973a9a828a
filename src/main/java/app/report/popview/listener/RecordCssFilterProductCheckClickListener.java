/*
 * Toggles the selected product row in RecordCssFilterPopView, held as a product index apart from
 * the type check status. Tapping the selected row resets the index to -1 and unchecks it. Tapping
 * any other row stores its position, checks it and refreshes the whole list.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.RecordCssFilterPopView;

public class RecordCssFilterProductCheckClickListener implements View.OnClickListener {

    public final RecordCssFilterPopView.RecordProductAdapter adapter;
    public final int position;
    public final RecordCssFilterPopView.RecordProductAdapter.ProductViewHolder holder;

    public RecordCssFilterProductCheckClickListener(
            RecordCssFilterPopView.RecordProductAdapter adapter,
            int position,
            RecordCssFilterPopView.RecordProductAdapter.ProductViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (RecordCssFilterPopView.getProductIndex(adapter.popView) == position) {
            // For example, with the index at 3, tapping row 3 gives -1 and leaves the adapter
            // alone, while tapping row 0 gives 0 and notifies it.
            RecordCssFilterPopView.setProductIndex(adapter.popView, -1);
            holder.checkBox.setChecked(false);
        } else {
            RecordCssFilterPopView.setProductIndex(adapter.popView, position);
            holder.checkBox.setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
