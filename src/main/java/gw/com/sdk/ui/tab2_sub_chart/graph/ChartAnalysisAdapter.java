/*
 * Backs the list of analysis articles under the chart: the owning fragment fills one
 * DataItemResult through replaceData or appendData. Each row is bound from one DataItemDetail with
 * its symbol, summary, title and a reformatted time, coloured for day or night. bindItem stores
 * the row position as the item view's tag. The holder reads that tag back on a click, looks the
 * item up again and opens the detail screen with its articleId. The night flag is read at bind
 * time, so a change through setNightMode reaches only rows bound afterwards.
 */
package gw.com.sdk.ui.tab2_sub_chart.graph;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;

import app.ui.chart.listeners.AnalysisItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

/**
 * 行情图表
 */
public class ChartAnalysisAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater = null;
    public Context context;
    public DataItemResult dataResult;
    public boolean nightMode = false;

    public ChartAnalysisAdapter(Activity activity, boolean nightMode) {
        inflater =  activity.getLayoutInflater();
        dataResult = new DataItemResult();
        this.context = activity;
        this.nightMode = nightMode;
    }

    /**
     * Static accessor that lets the inner holder reach the context the adapter was built with,
     * which is the Activity passed to the constructor.
     */
    public static Context getContext(ChartAnalysisAdapter adapter) {
        return adapter.context;
    }

    /**
     * Clears the current rows before appending, so the list shows only the new page; an empty
     * value leaves an empty list.
     */
    public void replaceData(DataItemResult value) {
        dataResult.clear();
        dataResult.appendItems(value);
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing rows and adds the new page after them, then redraws the whole list.
     */
    public void appendData(DataItemResult value) {
        dataResult.appendItems(value);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for a negative or too-large index, so
     * getItem(getItemCount() - 1) on an empty list yields null.
     */
    public DataItemDetail getItem(int index) {
        if (dataResult != null && index >=0 && index <dataResult.getDataCount()) {
            return dataResult.getItem(index);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dataResult != null ? dataResult.getDataCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_chart_analysis, parent, false);
        return new ChartViewHolder(v);
    }

    /**
     * Holds the views of one row; only the content area reacts to clicks.
     */
    public class ChartViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView nameView;
        public TextView commentView;
        public View contentLayout;
        public View divider;
        public TextView sourceView;


        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_news_title);
            timeView = itemView.findViewById(R.id.tv_news_time);
            commentView = itemView.findViewById(R.id.tv_news_comment);
            nameView = itemView.findViewById(R.id.tv_news_name);
            divider = itemView.findViewById(R.id.divier);
            contentLayout = itemView.findViewById(R.id.content_layout);
            sourceView = itemView.findViewById(R.id.tv_source);


            // The listener is built with this holder and the outer adapter, and is attached to the
            // content area rather than the whole row.
            contentLayout.setOnClickListener(new AnalysisItemClickListener(this, ChartAnalysisAdapter.this));
        }


        public void onContentClick(View v) {
            // Reads back the position that bindItem stored on the row and fetches the item again,
            // so the click follows the current data.
            int index = (int)itemView.getTag();
            DataItemDetail item = getItem(index);
            // Only a click on the content area with an item still in range opens the detail
            // activity.
            if (item != null && v.getId() == R.id.content_layout) {
                ActivityManager.showAnalysisDetailActivity((Activity) ChartAnalysisAdapter.getContext(ChartAnalysisAdapter.this), item.getInt("articleId"));
            }
        }
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder vh = (ChartViewHolder) holder;

        DataItemDetail item = getItem(position);

        if (item != null) {
            // The position is saved on the row for the click handler; when the item is null the
            // row is left as it was, with its old tag and text.
            vh.itemView.setTag(position);

            // Only the first row shows the source label.
            if (position == 0) {
                vh.sourceView.setVisibility(View.VISIBLE);
            } else {
                vh.sourceView.setVisibility(View.GONE);
            }

            if (nightMode) {
                vh.sourceView.setTextColor(context.getResources().getColor(R.color.color_night_657081));
                vh.nameView.setTextColor(context.getResources().getColor(R.color.color_e));
                vh.timeView.setTextColor(context.getResources().getColor(R.color.color_night_657081));
                vh.titleView.setTextColor(context.getResources().getColor(R.color.color_night_CCD4E1));
                vh.commentView.setTextColor(context.getResources().getColor(R.color.color_k));
                vh.contentLayout.setBackgroundResource(R.drawable.chart_analysis_item_night_bg);
            } else {
                vh.sourceView.setTextColor(context.getResources().getColor(R.color.color_c));
                vh.nameView.setTextColor(context.getResources().getColor(R.color.color_b));
                vh.timeView.setTextColor(context.getResources().getColor(R.color.color_c));
                vh.titleView.setTextColor(context.getResources().getColor(R.color.color_b));
                vh.commentView.setTextColor(context.getResources().getColor(R.color.color_k));
                vh.contentLayout.setBackgroundResource(R.drawable.chart_analysis_item_bg);
            }

            //设置名称
            vh.nameView.setText(item.getString("symbol"));
            // The view named title shows the item's "summary" field and the comment view shows its
            // "title" field.
            vh.titleView.setText(item.getString("summary"));
            vh.commentView.setText(item.getString("title"));

            String dateTime = item.getString("rtime");
            vh.timeView.setText(formatTime(dateTime));
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "yyyy/MM/dd HH:mm", dropping the seconds. Any
     * parse failure, including null or differently shaped input, is caught, and the input is
     * returned unchanged.
     */
    private String formatTime(String rtime) {
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d = inputSdf.parse(rtime);
            SimpleDateFormat stf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            return stf.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtime;
    }

    /**
     * Changes only the flag; rows already on screen keep their colours until the adapter rebinds
     * them.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
