/*
 * Binds day cards for a RecyclerView, each showing a day number and a weekday label, from a
 * DataItemResult whose items are read by the keys "dateDay", "weekDay", "check" and "todayDay".
 * replaceData refills the adapter's own result and refreshes the whole list. onCreateViewHolder
 * inflates a card, and WeekViewHolder caches its views. bindItem styles each card as checked or
 * unchecked and labels it either with its weekday or with the today label.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class WeekItemAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater = null;
    /**
     * Set in the constructor; replaceData refills this same object rather than replacing it.
     */
    public DataItemResult dataResult;
    public Context context;

    public WeekItemAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
        dataResult = new DataItemResult();
        context = activity;
    }

    public void replaceData(DataItemResult items) {
        // Clears and then appends into the adapter's own result; notifyDataSetChanged rebinds
        // every visible row.
        dataResult.clear();
        dataResult.appendItems(items);
        notifyDataSetChanged();
    }

    public DataItemDetail getItem(int position) {
        // Indices outside the data return null, which bindItem treats as nothing to bind.
        if (dataResult != null && position >= 0 && position < dataResult.getDataCount()) {
            return dataResult.getItem(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        if (dataResult != null) {
            return dataResult.getDataCount();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.list_item_activity_week, parent, false);
        return new WeekViewHolder(view);
    }

    private void bindItem(RecyclerView.ViewHolder viewHolder, int index) {
        WeekViewHolder weekViewHolder = (WeekViewHolder) viewHolder;
        DataItemDetail itemValue = getItem(index);
        if (itemValue != null) {
            // The tag holds the adapter index for code that reads it back from the item view.
            weekViewHolder.itemView.setTag(index);
            weekViewHolder.pointValue.setText(itemValue.getInt("dateDay") + "");
            // Defaults to week1; weekDay 0 selects week7 and 2 to 6 select the matching string, so
            // 1 or any unmatched value keeps week1.
            int weekResId = R.string.activity_index_week1;
            switch (itemValue.getInt("weekDay")) {
                case 0:
                    weekResId = R.string.activity_index_week7;
                    break;
                case 2:
                    weekResId = R.string.activity_index_week2;
                    break;
                case 3:
                    weekResId = R.string.activity_index_week3;
                    break;
                case 4:
                    weekResId = R.string.activity_index_week4;
                    break;
                case 5:
                    weekResId = R.string.activity_index_week5;
                    break;
                case 6:
                    weekResId = R.string.activity_index_week6;
                    break;

            }

            // A check value of 0 gives the unchecked card look; any other value gives the checked
            // look.
            if (itemValue.getInt("check") == 0) {
                weekViewHolder.itemLayout.setBackgroundResource(R.drawable.activity_card_week_normal);
                weekViewHolder.pointValue.setBackgroundResource(R.mipmap.a_activity_checkin_normal);
                weekViewHolder.pointValue.setTextColor(context.getResources().getColor(R.color.color_BCB9B2));
                weekViewHolder.weekValue.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                weekViewHolder.itemLayout.setBackgroundResource(R.drawable.activity_card_week_check);
                weekViewHolder.pointValue.setBackgroundResource(R.mipmap.a_activity_checkin_select);
                weekViewHolder.pointValue.setTextColor(context.getResources().getColor(R.color.color_F69001));
                weekViewHolder.weekValue.setTextColor(context.getResources().getColor(R.color.color_b));
            }

            // Runs after the check styling, so for today the label text and its colour override
            // both the weekday label and the colour set above.
            if (itemValue.getInt("todayDay") == 1) {
                weekViewHolder.weekValue.setText(AppMain.getAppString(R.string.activity_index_week));
                weekViewHolder.weekValue.setTextColor(context.getResources().getColor(R.color.color_F89100));
            } else {
                weekViewHolder.weekValue.setText(AppMain.getAppString(weekResId));
            }

        }
    }

    class WeekViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public TextView pointValue;
        public TextView weekValue;

        public WeekViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            pointValue = (TextView) itemView.findViewById(R.id.point_value);
            weekValue = (TextView) itemView.findViewById(R.id.week_value);

            // The medium typeface, when configured, is set once per holder and kept across
            // rebinds.
            if (GTConfig.instance().typefaceMedium != null) {
                pointValue.setTypeface(GTConfig.instance().typefaceMedium);
            }
        }
    }
}
