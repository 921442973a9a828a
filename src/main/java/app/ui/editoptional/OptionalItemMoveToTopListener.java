/*
 * When clicked with the network available, moves the item at the captured position to the top of
 * the adapter's list, then persists selection and redraws.
 */
package app.ui.editoptional;

import android.view.View;

import gw.com.sdk.ui.tab2_main.editquote.OptionalListAdapter;

import www.com.library.model.DataItemDetail;
import www.com.library.util.NetworkMonitor;

public class OptionalItemMoveToTopListener implements View.OnClickListener {
    public final OptionalListAdapter adapter;
    public final int position;

    public OptionalItemMoveToTopListener(OptionalListAdapter a, int p) {
        adapter = a; position = p;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkMonitor.hasNetWork()) return;
        // The item is removed first and reinserted at index 0, so position 3 becomes 0 and the
        // former items 0 to 2 shift down by one.
        DataItemDetail detail = OptionalListAdapter.getDataResult(adapter).getDataList().remove(position);
        OptionalListAdapter.getDataResult(adapter).addItem(0, detail);
        adapter.persistSelection(false);
        adapter.notifyDataSetChanged();
    }
}
