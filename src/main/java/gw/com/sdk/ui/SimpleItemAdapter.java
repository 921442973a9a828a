/*
 * Shows each DataItemResult row as a list item whose text is the row's "title". onBindViewHolder
 * stores the position as the item view's tag. Taps on the item_layout view are handled by a
 * SimpleItemClickListener given the holder and adapter, and the holder's handleClick reads the tag
 * back to pass the position and row to the RecyclerClickListener.
 */
package gw.com.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.ui.listener4.SimpleItemClickListener;

import www.com.library.model.DataItemResult;
import www.com.library.view.RecyclerClickListener;

public class SimpleItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    public DataItemResult dataResult;
    public RecyclerClickListener clickListener = null;

    public SimpleItemAdapter(Activity activity, DataItemResult dataResult, RecyclerClickListener clickListener) {
        inflater = activity.getLayoutInflater();
        this.dataResult = dataResult;
        this.clickListener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when rows of dataResult move.
        return position;
    }

    /**
     * A null result or an out-of-range position gives an empty title rather than throwing.
     */
    public String getItem(int position) {
        if (dataResult != null && position >= 0 && position < dataResult.getDataCount()) {
            return dataResult.getItem(position).getString("title");
        } else {
            return "";
        }
    }

    /**
     * Unlike getItem, a position outside the data yields null here.
     */
    public String getItemKey(int position) {
        if (dataResult != null && position >= 0 && position < dataResult.getDataCount()) {
            return dataResult.getItem(position).getString("key");
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (dataResult != null) {
            return dataResult.getDataCount();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        String title = getItem(position);

        // The tag is set only when a title was found; handleClick reads it to find the row.
        if (title != null) {
            itemHolder.itemView.setTag(position);
            itemHolder.titleView.setText(title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_system_arraw, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItemViewHolder(View convertView) {
            super(convertView);
            titleView = (TextView) convertView.findViewById(R.id.item_title);

            convertView.findViewById(R.id.item_layout).setOnClickListener(new SimpleItemClickListener(this,SimpleItemAdapter.this));
        }

        public void handleClick(View v){
            if (clickListener != null) {
                // The row comes from the tag stored in onBindViewHolder, not from the holder's
                // current adapter position.
                int pos = (Integer) itemView.getTag();
                clickListener.onClick(pos, dataResult.getItem(pos));
            }
        }

    }
}
