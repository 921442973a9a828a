/*
 * Builds a dialog that cannot be cancelled and lists rating choices, chosen by the min count, in
 * reversed order. A tap on a row goes through RatingItemClickListener, which maps the row's text
 * to its index in the full status array and reports it to the listener set with setListener. The
 * cancel view only dismisses.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.sdk.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RatingDialog {
    public Dialog dialog;
    public ListView listView;
    public RatingListener listener;
    public LayoutInflater inflater;
    public View view;
    public TextView cancelView;
    public TextView messageView;

    /**
     * min picks the choice array: 2 and 3 select their own arrays, and any other value falls back
     * to the five-choice array.
     */
    public RatingDialog(Context context, int min) {
        inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.kf5messagebox_style);
        // Inflated without a parent, so the root's own layout params are dropped.
        view = inflater.inflate(R.layout.kf5_rating_layout, null, false);
        cancelView = (TextView) view.findViewById(R.id.kf5_rating_cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));
        messageView = (TextView) view.findViewById(R.id.kf5_dialogText);
        listView = (ListView) view.findViewById(R.id.kf5_rating_list_view);
        List<String> items = null;
        if (min == 2) {
            items = Arrays.asList(context.getResources().getStringArray(
                    R.array.kf5_rating_status_count_2));
        } else if (min == 3) {
            items = Arrays.asList(context.getResources().getStringArray(
                    R.array.kf5_rating_status_count_3));
        } else {
            items = Arrays.asList(context.getResources().getStringArray(
                    R.array.kf5_rating_status_count_5));
        }
        // Arrays.asList is a fixed-size view over the array that reverse can still reorder in
        // place, so the last string in the resource is shown first.
        Collections.reverse(items);

        RatingAdapter adapter = new RatingAdapter(items);
        listView.setAdapter(adapter);
        // The full status list maps a tapped text back to an index, so choice strings must match
        // its entries exactly; a text not in it gives -1.
        List all = Arrays.asList(context.getResources().getStringArray(
                R.array.kf5_im_rating_status));
        listView.setOnItemClickListener(new RatingItemClickListener(this, adapter, all));
        dialog.setContentView(view);
        // Back presses and outside touches cannot close the dialog, which leaves the cancel view
        // or a dismiss call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Static accessor that RatingItemClickListener uses to read the listener at click time, so a
     * listener set after construction still applies.
     */
    public static RatingListener getListener(RatingDialog dialog) {
        return dialog.listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Returns this so calls chain, e.g. new RatingDialog(ctx, 3).setListener(l).show().
     */
    public RatingDialog setListener(RatingListener listener) {
        this.listener = listener;
        return this;
    }

    public void setMessage(String message) {
        // A null or empty message keeps the layout's existing text.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface RatingListener {
        void onRatingSelected(RatingDialog dialog, int index);
    }

    class RatingAdapter extends BaseAdapter {
        public List<String> items;

        public RatingAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and reused; the holder kept in the view's tag saves a
            // findViewById on each rebind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.kf5_im_rating_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView
                        .findViewById(R.id.kf5_im_rating_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String info = getItem(position);
            viewHolder.textView.setText(info);
            return convertView;
        }

        class ViewHolder {
            public TextView textView;
        }
    }
}
