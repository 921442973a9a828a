/*
 * Sends taps on settings child rows to the presenter's onItemClick, together with the key given to
 * bindChildClick.
 */
package app.me.settings.system;

import android.view.View;
import android.widget.ExpandableListView;

import www.com.library.model.DataItemDetail;

public class SettingChildClickListener implements ExpandableListView.OnChildClickListener {
    public final SystemSettingAdapter adapter;
    public final String key;

    public SettingChildClickListener(SystemSettingAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DataItemDetail item = adapter.getChild(groupPosition, childPosition);
        // Out-of-range positions give a null item; returning true consumes the tap without
        // reaching the presenter.
        if (item == null) {
            return true;
        }
        SystemSettingAdapter.getActions(adapter).onItemClick(SystemSettingAdapter.getActivity(adapter), item, key);
        // Check rows are redrawn so that updateCheckIcon reads the new setting. Returning false
        // leaves the default handling to the list.
        if (item.getString("type").equals("check")) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
