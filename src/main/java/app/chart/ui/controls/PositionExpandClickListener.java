/*
 * Toggles which position row is expanded in PositionAdapter2. Tapping the expanded row sets the id
 * to -1 and collapses it. Tapping any other row expands that row and collapses the previous one,
 * since only one id is kept.
 */
package app.chart.ui.controls;

import android.view.View;

import www.com.library.model.DataItemDetail;

public class PositionExpandClickListener implements android.view.View.OnClickListener {
    public final PositionAdapter2 adapter;
    public final DataItemDetail detail;
    public final int position;

    public PositionExpandClickListener(PositionAdapter2 adapter1, DataItemDetail details, int index) {
        adapter = adapter1;
        detail = details;
        position = index;
    }

    @Override
    public void onClick(View view) {
        if (PositionAdapter2.getExpandedId(adapter) == detail.getInt("Id")) {
            PositionAdapter2.setExpandedId(adapter, -1);
        } else {
            PositionAdapter2.setExpandedId(adapter, detail.getInt("Id"));
        }
        // After the redraw the list scrolls to the row below the tapped one. For example, tapping
        // row 2 of 5 scrolls to row 3, while tapping row 4, the last, makes no scroll.
        adapter.notifyDataSetChanged();
        if (position < adapter.getCount() - 1) {
            PositionAdapter2.getListView(adapter).smoothScrollToPosition(position + 1);
        }
    }
}
