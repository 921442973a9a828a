/*
 * Adapts a list of CalendarEvent rows to a RecyclerView that uses three row layouts.
 * getItemViewType sorts each event by which id it carries, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends the event to the matching bind method by
 * holder class. Binding fills time, importance stars, text, values, level colours and a country
 * flag looked up by substring match on the country name. The list is replaced as a whole through
 * setItems, which also triggers a full redraw.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import app.finance.api.CalendarParser.CalendarEvent;
import app.util2.ColorTheme;

import java.util.List;

/**
 * 财经日历列表适配器，按条目类型显示数据、事件和假期三种布局。
 */
public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate the row layouts in onCreateViewHolder.
     */
    public Context context;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_DATA = 1;
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_VACATION = 3;

    /**
     * Held as given, not copied, and may be null, which getItemCount treats as zero rows.
     */
    public List<CalendarEvent> items;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. No per-item change animation runs.
     */
    public void setItems(List<CalendarEvent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or pos is at or past its end.
     */
    public CalendarEvent getItem(int pos) {
        if (items != null && items.size() > pos) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 根据条目的类型决定显示的布局
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= this.getItemCount()) {
            return super.getItemViewType(position);
        }
        CalendarEvent item = getItem(position);
        if (item != null) {
            // Checked in order item, event, holiday, so an event carrying more than one id counts
            // as a data row. An event with none falls through to the superclass type.
            if (item.hasItemId()) {
                return TYPE_DATA;
            } else if (item.hasEventId()) {
                return TYPE_EVENT;
            } else if (item.hasHolidayId()) {
                return TYPE_VACATION;
            }
        }

        // The superclass type is not one of the three constants, so onCreateViewHolder's default
        // branch gives such rows the data layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // May be null. Only the data binder guards against a null event.
        CalendarEvent item = getItem(position);

        // 根据不同holder进行刷新
        if (viewHolder instanceof DataViewHolder) {
            bindDataViewHolder((DataViewHolder) viewHolder, item);
        } else if (viewHolder instanceof EventViewHolder) {
            bindEventViewHolder((EventViewHolder) viewHolder, item);
        } else if (viewHolder instanceof VacationViewHolder) {
            bindVacationViewHolder((VacationViewHolder) viewHolder, item);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case TYPE_DATA:
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied against the RecyclerView.
                view = View.inflate(context, R.layout.item_calendar_data_new, null);
                holder = new DataViewHolder(view);
                break;
            case TYPE_EVENT:
                view = View.inflate(context, R.layout.item_calendar_event_new, null);
                holder = new EventViewHolder(view);
                break;
            case TYPE_VACATION:
                view = View.inflate(context, R.layout.item_calendar_vacation_new, null);
                holder = new VacationViewHolder(view);
                break;

            // Any other view type, including the superclass default, gets a data holder.
            default:
                view = View.inflate(context, R.layout.item_calendar_data_new, null);
                holder = new DataViewHolder(view);
                break;
        }

        return holder;
    }


    private void bindDataViewHolder(DataViewHolder holder, CalendarEvent event) {
        // getItem returns null for an out-of-range position, and the row is then left with
        // whatever it showed before.
        if (event == null) {
            return;
        }
        /*设置时间*/
        String showTime = "";
        // Keeps the first five characters. For example "08:30:00" shows as "08:30". Shorter values
        // are shown whole, and a null time becomes the text "null" through string concatenation.
        if (event.time != null && event.time.length() >= 5) {
            showTime = event.time.substring(0, 5);
            DataViewHolder.getTimeView(holder).setText(showTime);
        } else {
            DataViewHolder.getTimeView(holder).setText("" + event.time);
        }

        /*设置重要度*/
        DataViewHolder.getRatingBar(holder).setRating(event.importance);
        //重要度下面的几个字设置颜色
        setLevelColor(DataViewHolder.getDescriptionView(holder), DataViewHolder.getPubValueView(holder), event.influence);

        /*设置当前值颜色*/
        DataViewHolder.getPubValueView(holder).setTextColor(ColorTheme.getInstance().flatColor);


        /*设置数据主要类型*/
        // 加上“（%）” 如果currency有%
        if (event.currency.contains("%")) {
            // A currency containing "%" marks a percentage figure. The event name then gets "(%)"
            // appended, for example "CPI" becomes "CPI(%)".
            DataViewHolder.getMessageView(holder).setText(event.event + "(%)");
        } else {
            DataViewHolder.getMessageView(holder).setText(event.event);
        }

        // An empty string is shown as "--". The same rule applies to forecast and actual below.
        DataViewHolder.getLastValueView(holder).setText("".equals(event.previous) ? "--" : event.previous); //前值

        DataViewHolder.getPreValueView(holder).setText("".equals(event.forecast) ? "--" : event.forecast); //预测值

        DataViewHolder.getPubValueView(holder).setText("".equals(event.actual) ? "--" : event.actual); //公布值

        /*设置国旗*/
        DataViewHolder.getFlagView(holder).setImageResource(getFlagResource(event.country));
    }

    /**
     * Same time trimming as the data row. The message shows the event's holidayName field.
     */
    private void bindEventViewHolder(EventViewHolder holder, CalendarEvent event) {
        String showTime = "";
        if (event.time != null && event.time.length() >= 5) {
            showTime = event.time.substring(0, 5);
            EventViewHolder.getTimeView(holder).setText(showTime);
        } else {
            EventViewHolder.getTimeView(holder).setText("" + event.time);
        }
        EventViewHolder.getRatingBar(holder).setRating(event.importance);
        EventViewHolder.getMessageView(holder).setText(event.holidayName);
        /*设置国旗*/
        EventViewHolder.getFlagView(holder).setImageResource(getFlagResource(event.country));

    }

    /**
     * Holiday rows show only the name and flag, with no time or rating.
     */
    private void bindVacationViewHolder(VacationViewHolder holder, CalendarEvent event) {
        VacationViewHolder.getMessageView(holder).setText(event.holidayName);
        VacationViewHolder.getFlagView(holder).setImageResource(getFlagResource(event.country));
    }


    /**
     * 按影响程度(1,2,3)设置文字颜色
     */
    private void setLevelColor(TextView description, TextView valueView, String level) {
        // Levels other than "1", "2" and "3", and empty levels, change no colours. A recycled row
        // then keeps the colours of the row it showed before.
        if (!TextUtils.isEmpty(level)) {
            if (level.equals("1")) {
                description.setTextColor(-182209);
                valueView.setTextColor(-182209);
            } else if (level.equals("2")) {
                description.setTextColor(-13911182);
                valueView.setTextColor(-13911182);
            } else if (level.equals("3")) {
                description.setTextColor(-5393733);
                // At level 3 the value text is black while the description gets the level colour.
                valueView.setTextColor(Color.BLACK);
            }
        }
    }


    /**
     * 根据国家名称，获取国旗
     */
    private int getFlagResource(String country) {
        // Returned when the country is empty or no name matches.
        int resId = R.mipmap.config;
        if (TextUtils.isEmpty(country)) {
            return resId;
        }

        // The first matching substring wins, so order matters. For example, a name containing both
        // 香港 and 中国 gets the Hong Kong flag, because 香港 is tested before 中国.
        if (country.contains("新西兰")) {                    //新西兰
            resId = R.mipmap.flag_newzealand;
        } else if (country.contains("韩国")) {               //韩国
            resId = R.mipmap.flag_south_korea;
        } else if (country.contains("澳大利亚")) {           //澳大利亚
            resId = R.mipmap.flag_australia;
        } else if (country.contains("日本")) {              //日本
            resId = R.mipmap.flag_japan;
        } else if (country.contains("德国")) {              //德国
            resId = R.mipmap.flag_germany;
        } else if (country.contains("瑞士")) {              //瑞士
            resId = R.mipmap.flag_switzerland;
        } else if (country.contains("香港")) {              //中国香港
            resId = R.mipmap.flag_china_hongkong;
        } else if (country.contains("西班牙")) {            //西班牙
            resId = R.mipmap.flag_spain;
        } else if (country.contains("英国")) {              //英国
            resId = R.mipmap.flag_greatbritain;
        } else if (country.contains("意大利")) {            //意大利
            resId = R.mipmap.flag_italy;
        } else if (country.contains("加拿大")) {            //加拿大
            resId = R.mipmap.flag_canada;
        } else if (country.contains("美国")) {              //美国
            resId = R.mipmap.flag_usa;
        } else if (country.contains("中国")) {              //中国
            resId = R.mipmap.flag_china;
        } else if (country.contains("台湾")) {              //中国台湾
            resId = R.mipmap.flag_china_taiwan;
        } else if (country.contains("印度")) {              //印度
            resId = R.mipmap.flag_india;
        } else if (country.contains("法国")) {              //法国
            resId = R.mipmap.flag_france;
        } else if (country.contains("欧洲") || country.contains("欧元区")) {             //欧洲
            resId = R.mipmap.flag_euro;
        } else if (country.contains("新加坡")) {            //新加坡
            resId = R.mipmap.flag_singapor;
        } else if (country.contains("葡萄牙")) {            //葡萄牙
            resId = R.mipmap.flag_portugal;
        } else if (country.contains("奥地利")) {            //奥地利
            resId = R.mipmap.flag_aodili;
        } else if (country.contains("卢森堡")) {            //卢森堡
            resId = R.mipmap.flag_luxembourg;
        } else if (country.contains("荷兰")) {              //荷兰
            resId = R.mipmap.flag_netherlands;
        } else if (country.contains("俄罗斯")) {            //俄罗斯
            resId = R.mipmap.flag_russia;
        }

        return resId;
    }


    /**
     * Looks up the eight data-row views once at construction. The static getters return the cached
     * fields.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView descriptionView;
        public AppCompatRatingBar ratingBar;
        public TextView messageView;
        public TextView lastValueView;
        public TextView preValueView;
        public TextView pubValueView;
        public ImageView flagView;


        public DataViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            // Data and event layouts share the same view ids, so each holder uses the same lookup
            // for time, rating, message and flag.
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.rate13);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            lastValueView = (TextView) itemView.findViewById(R.id.tv_last_value);
            preValueView = (TextView) itemView.findViewById(R.id.tv_pre_value);
            pubValueView = (TextView) itemView.findViewById(R.id.tv_pub_value);
            flagView = (ImageView) itemView.findViewById(R.id.iv_country);
        }

        public static TextView getTimeView(DataViewHolder holder) {
            return holder.timeView;
        }

        public static TextView getDescriptionView(DataViewHolder holder) {
            return holder.descriptionView;
        }

        public static AppCompatRatingBar getRatingBar(DataViewHolder holder) {
            return holder.ratingBar;
        }

        public static TextView getMessageView(DataViewHolder holder) {
            return holder.messageView;
        }

        public static TextView getLastValueView(DataViewHolder holder) {
            return holder.lastValueView;
        }

        public static TextView getPreValueView(DataViewHolder holder) {
            return holder.preValueView;
        }

        public static TextView getPubValueView(DataViewHolder holder) {
            return holder.pubValueView;
        }

        public static ImageView getFlagView(DataViewHolder holder) {
            return holder.flagView;
        }
    }

    /**
     * Caches the time, rating, message and flag views of an event row.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public AppCompatRatingBar ratingBar;
        public TextView messageView;
        public ImageView flagView;

        public EventViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.rate13);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            flagView = (ImageView) itemView.findViewById(R.id.iv_country);
        }

        public static TextView getTimeView(EventViewHolder holder) {
            return holder.timeView;
        }

        public static AppCompatRatingBar getRatingBar(EventViewHolder holder) {
            return holder.ratingBar;
        }

        public static TextView getMessageView(EventViewHolder holder) {
            return holder.messageView;
        }

        public static ImageView getFlagView(EventViewHolder holder) {
            return holder.flagView;
        }
    }

    /**
     * Holiday rows need only the message and flag views.
     */
    public static class VacationViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;
        public ImageView flagView;

        public VacationViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            flagView = (ImageView) itemView.findViewById(R.id.iv_country);
        }

        public static TextView getMessageView(VacationViewHolder holder) {
            return holder.messageView;
        }

        public static ImageView getFlagView(VacationViewHolder holder) {
            return holder.flagView;
        }
    }


}
