/*
 * Base for list adapters backed by a List: count, item lookup and ids come from the list, and
 * subclasses supply only getView, building rows with inflateItem and findView.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return (items != null ? items.size() : 0);
    }

    @Override
    public T getItem(int position) {
        return (position >= 0 ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    public <T extends View> T findView(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }

    public View inflateItem(int resource, ViewGroup parent) {
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view, which the list view does itself.
        return inflater.inflate(resource, parent, false);
    }

    @Override
    public abstract View getView(int position, View convertView,
                                 ViewGroup parent);
}
