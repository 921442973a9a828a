/*
 * Toggles which product row is selected in the history quotation pop view; this index is kept
 * apart from the record selection. Tapping the selected row resets the product index to -1 and
 * unchecks it. Tapping any other row stores its position, checks it and redraws the list.
 */
package app.report.popview.listener;

import android.view.View;

import gw.com.sdk.ui.tab3_sub_report.popview.HistroyQuotationPopView;

public class HistroyQuotationProductCheckClickListener implements View.OnClickListener {

    public final HistroyQuotationPopView.RecordProductAdapter adapter;
    public final int position;
    public final HistroyQuotationPopView.RecordProductAdapter.ProductViewHolder holder;

    public HistroyQuotationProductCheckClickListener(
            HistroyQuotationPopView.RecordProductAdapter adapter,
            int position,
            HistroyQuotationPopView.RecordProductAdapter.ProductViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (HistroyQuotationPopView.getSelectedProductIndex(adapter.popView) == position) {
            // -1 marks that no product is selected. With the index at 1, tapping row 1 gives -1
            // and tapping row 4 gives 4.
            HistroyQuotationPopView.setSelectedProductIndex(adapter.popView, -1);
            holder.getCheckBox().setChecked(false);
        } else {
            HistroyQuotationPopView.setSelectedProductIndex(adapter.popView, position);
            holder.getCheckBox().setChecked(true);
            adapter.notifyDataSetChanged();
        }
    }
}
