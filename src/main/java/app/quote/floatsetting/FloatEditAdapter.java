/*
 * ListView adapter for reordering the float quote list. It copies FloatListManager's details into
 * its own DataItemResult and shows each item's SymbolNameGB with a to-top button.
 * TopItemClickListener moves an item to the front and calls refreshAdapter, which replaces
 * FloatListManager's list with this result and posts REPLY_FLOAT_UPDATE_REFRESH on the EventBus.
 * reloadData pulls the stored list back in.
 */
package app.quote.floatsetting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.sdk.R;

import lib.rx.event.bus.EventBus;
import app.quote.floatstore.FloatListManager;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 浮窗行情排序适配器
 */
public class FloatEditAdapter extends BaseAdapter {
    public Activity activity;
    public DataItemResult dataResult;

    public FloatEditAdapter(Activity activity) {
        this.activity = activity;
        dataResult = new DataItemResult();
        dataResult.appendItems(FloatListManager.getInstance().collectDetails());
    }

    public static DataItemResult getDataResult(FloatEditAdapter adapter) {
        return adapter.dataResult;
    }

    /**
     * Static entry so TopItemClickListener can reach the private saveUpdates.
     */
    public static void refreshAdapter(FloatEditAdapter adapter) {
        adapter.saveUpdates();
    }

    @Override
    public int getCount() {
        return dataResult.getDataCount();
    }

    @Override
    public Object getItem(int i) {
        return dataResult.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when it moves.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated only when no convertView is given, and its
        // ViewHolder is kept in the tag for reuse.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.quote_float_edit_item, null);
            holder = new ViewHolder();
            holder.productName = view.findViewById(R.id.product_name);
            holder.toTop = view.findViewById(R.id.to_top);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DataItemDetail item = dataResult.getItem(position);
        if (item != null) {
            holder.productName.setText(item.getString("SymbolNameGB"));
        }

        // A new listener is set on every bind, so a recycled row's button always acts on its
        // current position.
        holder.toTop.setOnClickListener(new TopItemClickListener(this, position));

        return view;
    }

    class ViewHolder {
        public TextView productName;
        public ImageView toTop;
    }

    private void saveUpdates() {
        FloatListManager.getInstance().replaceList(dataResult);
        EventBus.getInstance().post("REPLY_FLOAT_UPDATE_REFRESH", "");
    }

    public void reloadData() {
        dataResult.clear();
        dataResult.appendItems(FloatListManager.getInstance().collectDetails());
        notifyDataSetChanged();
    }
}
