/*
 * Builds a bottom dialog that lists the quote_float_num_list string array and highlights every
 * entry containing the current selection. bindContent passes the dialog's root view to setupViews,
 * which loads the items and attaches the adapter. Tapping a row dismisses the dialog and reports
 * the row's position and text to the listener.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseBottomDialog;

import app.quote.floatsetting.listeners.FloatCloseListener;
import app.quote.floatsetting.listeners.AdapterClickListener;

import www.com.library.util.CommonUtils;

public class FloatNumPopWindow extends BaseBottomDialog {
    public OnItemSelectedListener listener;
    public String[] items;
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public String selected = "";
    /**
     * selected is used only for highlighting. If listener is null, row taps do nothing, because
     * onItemClick checks it.
     */
    public FloatNumPopWindow(Activity context, String selected, OnItemSelectedListener listener) {
        super(context);
        this.selected = selected;
        this.listener = listener;
    }

    public static String[] getItems(FloatNumPopWindow window) {
        return window.items;
    }

    public static String getSelected(FloatNumPopWindow window) {
        return window.selected;
    }

    /**
     * getDialogActivity and getHostActivity both return the same activity field.
     */
    public static FragmentActivity getDialogActivity(FloatNumPopWindow window) {
        return window.activity;
    }

    public static FragmentActivity getHostActivity(FloatNumPopWindow window) {
        return window.activity;
    }

    @Override
    public void onBeforeShow() {

    }

    @Override
    public void initLayoutId() {
        contentLayoutId = R.layout.dialog_quote_float_num_view;
    }

    @Override
    public void bindContent(View rootView) {
        setupViews(rootView);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int pos, String str);
    }


    public void setupViews(View view) {
        // items must be filled before the adapter is attached; until then getItemCount reports 0.
        String[] list = activity.getResources().getStringArray(R.array.quote_float_num_list);
        items = list;
        recyclerView = (RecyclerView) view.findViewById(R.id.pop_list);

        adapter = new DataAdapter(this.activity);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);
        view.findViewById(R.id.close_view).setOnClickListener(new FloatCloseListener(this));
    }

    public class DataAdapter extends RecyclerView.Adapter {

        public LayoutInflater inflater;

        public DataAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Out-of-range positions yield null rather than throwing.
         */
        public String getItem(int pos) {
            if (pos >= 0 && pos < items.length) {
                return items[pos];
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.length : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder item = (ItemHolder) viewHolder;
            if (item.titleView != null) {
                String text = getItem(position);
                item.titleView.setText(text);
                // Highlight the entry matching the current selection
                if (text.contains(selected)) {
                    item.titleView.setTextColor(activity.getResources().getColor(R.color.color_k));
                } else {
                    item.titleView.setTextColor(getHostActivity(FloatNumPopWindow.this).getResources().getColor(R.color.color_b));
                }
                // The last row hides its divider so no line appears below the list.
                if (position == getItemCount() - 1) {
                    item.dividerView.setVisibility(View.GONE);
                } else {
                    item.dividerView.setVisibility(View.VISIBLE);
                }
                // The bound position is stored as the tag, and onItemClick reads it back, so the
                // tag always matches the row's current binding.
                item.titleView.setTag(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.list_item_quote_float_num, viewGroup, false);
            return new ItemHolder(view);
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public View dividerView;

            public ItemHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_title);
                dividerView = itemView.findViewById(R.id.divide_view);
                itemView.findViewById(R.id.item_layout).setOnClickListener(new AdapterClickListener(this, DataAdapter.this));
            }

            /**
             * Rapid repeat taps are dropped. The dialog is dismissed before the listener runs, and
             * the position read from the tag also indexes items for the text.
             */
            public void onItemClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    int pos = (int) titleView.getTag();
                    FloatNumPopWindow.this.dismiss();
                    listener.onItemSelected(pos, items[pos]);
                }
            }
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
