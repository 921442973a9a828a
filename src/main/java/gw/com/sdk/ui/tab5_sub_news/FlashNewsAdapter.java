/*
 * Binds a list of flash-news items to rows that show a time, an optional bracketed category,
 * expandable body text and a date header. Items live in one DataItemResult, which replaceItems and
 * appendItems change before notifying the whole list. Each item's "ctime" is read as epoch
 * milliseconds and formatted with timePattern. The first ten characters of that text are the day
 * used to decide whether a row starts a new day. getLastTime exposes the last item's time so the
 * hosting fragment can request the next page from there.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.util2.DateUtils;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.ExpandableTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;

/**
 * 快讯数据适配器
 */
public class FlashNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BaseActivity activity;
    public DataItemResult items;
    public ConcurrentHashMap<Integer, String> textCache;
    public int selectedPosition;

    /**
     * Week day names read from a string array and indexed by Calendar.DAY_OF_WEEK minus one, so
     * Sunday (1) reads index 0.
     */
    public String[] weekNames;
    /**
     * The first 10 characters of this pattern are the year-month-day part. getPreviousDate and
     * getNextDate cut that part out to compare days.
     */
    public String timePattern = "yyyy-MM-dd HH:mm:ss";

    public FlashNewsAdapter(BaseActivity activity) {
        this.selectedPosition = 0;
        this.activity = activity;
        this.textCache = new ConcurrentHashMap<>();
        this.items = new DataItemResult();
        weekNames = this.activity.getResources().getStringArray(R.array.home_calendar_week);
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView dateView;
        public TextView contentView;
        public View topLine;
        public TextView typeView;
        public ExpandableTextView expandableContent;
        public TextView expandStateView;

        public SimpleViewHolder(View view) {
            super(view);
            this.timeView = view.findViewById(R.id.tv_time);
            this.dateView = view.findViewById(R.id.tv_date);
            this.contentView = view.findViewById(R.id.tv_text);
            this.topLine = view.findViewById(R.id.tv_line_top);
            this.typeView = view.findViewById(R.id.tv_type);
            this.expandStateView = view.findViewById(R.id.expandable_state_text);
            this.expandableContent = view.findViewById(R.id.etv_content);
            this.expandableContent.setExpandCollapseHintText(AppMain.getAppString(R.string.expandable_open), AppMain.getAppString(R.string.expandable_collapse));
            this.expandableContent.setShowImage(false);

        }
    }

    /**
     * Returns the year-month-day prefix of the item before this position. It returns null at
     * position 0, when that item has no "ctime", or when the formatted text is 10 characters or
     * shorter.
     */
    private String getPreviousDate(int position) {
        if (position > 0) {
            DataItemDetail previous = getItem(position - 1);
            String ctime = previous.getString("ctime");
            if (!TextUtils.isEmpty(ctime)) {
                // Long.valueOf throws NumberFormatException if "ctime" is not a decimal number.
                Date time = new Date(Long.valueOf(ctime));
                String formatTime = DateUtils.formatDate(timePattern, time);
                if (previous != null && formatTime != null && formatTime.length() > 10) {
                    String date = formatTime.substring(0, 10);
                    return date;
                }
            }
        }
        return null;
    }

    public void appendItems(DataItemResult newItems) {
        items.appendItems(newItems);
        notifyDataSetChanged();
    }

    public void replaceItems(DataItemResult newItems) {
        items.clear();
        items.appendItems(newItems);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Returns null instead of throwing when the index is negative or past the end.
     */
    public DataItemDetail getItem(int index) {
        if (items == null || index < 0 || items.getDataCount() <= index)
            return null;
        return items.getItem(index);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.getDataCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder rawHolder = (SimpleViewHolder) holder;
        DataItemDetail item = getItem(position);
        // A row with no item or no "ctime" is left as is, so the recycled holder keeps its
        // previous content.
        if (item == null)
            return;
        String ctime = item.getString("ctime");
        if (TextUtils.isEmpty(ctime)) {
            return;
        }

        if (rawHolder.topLine != null) {
            if (position == 0) {
                // The connector line above the first row is white; every other row gets the grey
                // line.
                rawHolder.topLine.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                rawHolder.topLine.setBackgroundColor(Color.parseColor("#DDDFE6"));
            }
        }

        //时分
        Date timeForPattern = new Date(Long.valueOf(ctime));
        String formatTimePattern = DateUtils.formatDate(timePattern, timeForPattern);
        //展示数据





        String content = item.getString("title");
        if (!TextUtils.isEmpty(content)) {
            // The text between the first 【 and the first 】 becomes the category label, and the
            // rest becomes the body. For example, "【A】B" shows "A" in contentView and "B" as the
            // expandable text. A title without both brackets shows no label and keeps the whole
            // title as the body.
            if (content.contains("【") && content.contains("】")) {
                String typeContent = content.substring(content.indexOf("【") + 1, content.indexOf("】"));
                content = content.substring(content.indexOf("】") + 1);
                rawHolder.contentView.setText(typeContent);
                rawHolder.contentView.setVisibility(View.VISIBLE);
            } else {
                rawHolder.contentView.setVisibility(View.GONE);
            }
        } else {
            rawHolder.contentView.setVisibility(View.GONE);
        }
        // An empty title, or an empty part after 】, hides the expandable text.
        rawHolder.expandableContent.setConvertText(true, content);

        //正式逻辑 这个时候有数据
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeForPattern);
        rawHolder.timeView.setText(StringFormatter.instance().toTime(timeForPattern));
        String preDate = getPreviousDate(position);
        // The header is hidden when this row's formatted time starts with the previous row's day,
        // or when the previous day cannot be read. The first row always shows it. For example, the
        // second of two same-day items gets no header, while an item from another day gets one.
        if (position != 0 && (preDate == null || formatTimePattern.startsWith(preDate))) {
            rawHolder.dateView.setVisibility(View.GONE);
        } else {
            rawHolder.dateView.setVisibility(View.VISIBLE);
            // Month, day and full week-day name, formatted with the default locale.
            String formatStr = "MM月dd日" + " EEEE";
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            String datStr = format.format(timeForPattern);
            rawHolder.dateView.setText(datStr);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(activity.getLayoutInflater().inflate(R.layout.item_flash_news, parent, false));
    }

    private String getWeekName(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 to 7, so the index stays within 0 to 6 of a seven-name array.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return weekNames[dayOfWeek - 1];
    }

    public long getLastTime() {
        // Reads the "ctime" of the last item, which serves as the start time of the next load-more
        // request. It returns 0 when that value is empty.
        DataItemDetail last = getItem(getItemCount() - 1);
        String lastTime = last.getString("ctime");
        if (!TextUtils.isEmpty(lastTime))
            return Long.valueOf(lastTime);
        else {
            return 0;
        }
    }


    /**
     * Mirrors getPreviousDate for the following item. It returns null past the end of the list or
     * when that item's time cannot be read.
     */
    private String getNextDate(int position) {
        DataItemDetail next = getItem(position + 1);
        if (next == null) {
            return null;
        }
        String ctime = next.getString("ctime");
        if (!TextUtils.isEmpty(ctime)) {
            Date time = new Date(Long.valueOf(ctime));
            String formatTime = DateUtils.formatDate(timePattern, time);
            if (next != null && formatTime != null && formatTime.length() > 10) {
                String date = formatTime.substring(0, 10);
                return date;
            }
        }
        return null;
    }
}
