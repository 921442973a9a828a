/*
 * Moves the row at the captured position to index 0 of the adapter's data, redraws the list, and
 * then saves the new order through refreshAdapter.
 */
package app.quote.floatsetting;

import android.view.View;

import www.com.library.model.DataItemDetail;

/**
 * 编辑浮窗列表项，点击后把选中项移到最顶部。
 */
public class TopItemClickListener implements View.OnClickListener {

    public final FloatEditAdapter adapter;
    public final int position;

    public TopItemClickListener(FloatEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Example: with items A, B, C and position 2, removing C and inserting it at 0 gives C, A,
        // B.
        DataItemDetail moved = FloatEditAdapter.getDataResult(adapter).getDataList().remove(position);
        FloatEditAdapter.getDataResult(adapter).addItem(0, moved);
        adapter.notifyDataSetChanged();
        FloatEditAdapter.refreshAdapter(adapter);
    }
}
