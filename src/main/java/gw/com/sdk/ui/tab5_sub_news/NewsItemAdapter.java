/*
 * Shows a list of news items from a DataItemResult in one of two row layouts, chosen once by
 * listType: "important_news" gets a row with title, summary, time, up to two tag labels and a
 * plain image; any other value gets a row with title, time and an image drawn through
 * CornersTransform. The constructor hands markReadIds and the user to AppTerminal, and each bind
 * compares the item's "id" against that list to pick grey or normal text colours. appendData and
 * replaceData change the backing data and redraw every row. Each bind stores the row position in
 * the item view's tag, and the holders' onItemClick reads it back to pass position and item to
 * clickListener.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.Glide;

import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.views.CornersTransform;

import app.news.calendar.NewsItemAdapterClickListener;
import app.news.calendar.NewsHolderClickListener;
import app.util2.ColorTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.StringFormatter;
import www.com.library.view.RecyclerClickListener;

public class NewsItemAdapter extends RecyclerView.Adapter {
    /**
     * Backing list; created empty in the constructor and only changed through appendData and
     * replaceData, though getItem and getItemCount still guard against null.
     */
    public DataItemResult data;
    public LayoutInflater inflater = null;
    public RecyclerClickListener clickListener = null;
    public Context context;
    // ids of news items that have already been read
    public ArrayList<Integer> markReadIds = null;
    public ConcurrentHashMap<Integer,String> stringCache = new ConcurrentHashMap<Integer,String>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Date date = new Date();
    /**
     * Compared against "important_news" in both onCreateViewHolder and onBindViewHolder, so it
     * must not change after rows exist, or bind would cast a holder to the wrong class.
     */
    public String listType = "";

    public NewsItemAdapter(Activity activity,String user, String type, RecyclerClickListener listener)
    {
        inflater = activity.getLayoutInflater();
        clickListener = listener;
        data = new DataItemResult();

        context = activity;
        markReadIds = new ArrayList<Integer>();
        listType = type;
        // Whatever markReadIds holds after this call decides which rows bind greyed; the leading 1
        // is passed through as given.
        AppTerminal.instance().getNewsMarkReads(1, user, markReadIds);
        Logger.e(markReadIds.toString());
    }

    /**
     * Linear scan, so each bind costs O(n) in the number of read ids; comparing the Integer
     * element with the int argument unboxes it, so values are compared, not references.
     */
    private boolean isMarkRead(int itemId) {
        if(markReadIds != null) {
            int len = markReadIds.size();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    if (markReadIds.get(i) == itemId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Appends without a duplicate check and without notifying the adapter, so a row's colour
     * changes only at its next bind.
     */
    public void markRead(int itemId)
    {
        markReadIds.add(itemId);
    }

    /**
     * Returns null for any position outside 0..count-1, e.g. -1, or 5 when there are 5 items.
     */
    public DataItemDetail getItem(int pos)
    {
        if(data != null && (pos >= 0 && pos < data.getDataCount())) {
            return data.getItem(pos);
        }

        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemCount()
    {
        if(data != null) {
            return data.getDataCount();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        if(listType.equals("important_news"))
        {
            bindImportantNews(holder, pos);
        }
        else
        {
            bindNews(holder, pos);
        }
    }

    /**
     * viewType is ignored; listType alone picks the holder class, which keeps the casts in the
     * bind methods valid.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(listType.equals("important_news"))
        {
            View view = inflater.inflate(R.layout.list_item_news_important, parent, false);
            ImportantNewsHolder holder = new ImportantNewsHolder(view);
            return holder;
        }
        else
        {
            View view = inflater.inflate(R.layout.list_item_news, parent, false);
            NewsHolder holder = new NewsHolder(view);
            return holder;
        }
    }

    public void appendData(DataItemResult dr)
    {
        // Adds to the end and then redraws the whole list, not just the new range.
        data.appendItems(dr);
        notifyDataSetChanged();
    }

    public void replaceData(DataItemResult dr) {
        // Clears before appending, so the list ends up with exactly the items of dr.
        data.clear();
        data.appendItems(dr);
        notifyDataSetChanged();
    }

    private void bindImportantNews(RecyclerView.ViewHolder viewHolder, int pos)
    {
        ImportantNewsHolder holder = (ImportantNewsHolder)viewHolder;
        DataItemDetail item = getItem(pos);
        if(item != null) {
            // onItemClick reads this tag back as the row position.
            holder.itemView.setTag(pos);

            holder.titleView.setText(item.getString("title"));
            holder.commentView.setText(item.getString("summary"));

            long time = item.getLong("ctime");
            // ctime is divided by 1000 before formatting, with integer division dropping the
            // remainder, e.g. 5,500 becomes 5.
            holder.timeView.setText(StringFormatter.instance().secToDateTime(time/1000));

            // Both branches set colours because holders are recycled; a read row left unset would
            // pass its grey to an unread item later bound to it.
            if (isMarkRead(item.getInt("id"))) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_h));
                holder.commentView.setTextColor(context.getResources().getColor(R.color.color_h));
            } else {
                holder.titleView.setTextColor(ColorTheme.getInstance().themeColorB);
                holder.commentView.setTextColor(context.getResources().getColor(R.color.color_b));
            }

            // the tag may hold up to two space-separated labels
            String tag = item.getString("tag");
            // Null or empty tag hides both labels.
            if(TextUtils.isEmpty(tag)){
                holder.tipView.setVisibility(View.GONE);
                holder.tipView2.setVisibility(View.GONE);
            } else{
                // "A B" fills both labels; "A B C" drops "C"; "A " splits to just ["A"] since
                // trailing empty parts are removed, so the single-label branch runs.
                if (tag.contains(" ")){
                    String[] tags = tag.split(" ");
                    if (tags.length > 1){
                        holder.tipView.setText(tags[0]);
                        holder.tipView2.setText(tags[1]);
                        holder.tipView.setVisibility(View.VISIBLE);
                        holder.tipView2.setVisibility(View.VISIBLE);
                    } else {
                        holder.tipView.setText(tags[0]);
                        holder.tipView.setVisibility(View.VISIBLE);
                        holder.tipView2.setVisibility(View.GONE);
                    }
                } else {
                    holder.tipView.setText(tag);
                    holder.tipView.setVisibility(View.VISIBLE);
                    holder.tipView2.setVisibility(View.GONE);
                }
            }

            String imgURl = item.getString("image");
            Logger.e("imgURl == " + imgURl);
            // The same mipmap serves as placeholder while loading and as fallback when the load
            // fails.
            Glide.with(context)
                    .load(imgURl)
                    .placeholder(R.mipmap.a_news_nopic)
                    .error(R.mipmap.a_news_nopic)
                    .into(holder.icon);
        }
    }

    private void bindNews(RecyclerView.ViewHolder viewHolder, int pos)
    {
        NewsHolder holder = (NewsHolder)viewHolder;
        DataItemDetail item = getItem(pos);
        if(item != null) {
            holder.itemView.setTag(pos);
            // Compact row: only title, time and image are set, and only the title is greyed when
            // read.
            holder.titleView.setText(item.getString("title"));

            long time = item.getLong("ctime");
            holder.timeView.setText(StringFormatter.instance().secToDateTime(time/1000));

            if (isMarkRead(item.getInt("id")))
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_h));
            else
                holder.titleView.setTextColor(ColorTheme.getInstance().themeColorB);

            String imgURl = item.getString("image");
            Logger.e("imgURl == " + imgURl);
            // Unlike the important row, the image here goes through CornersTransform.
            Glide.with(context)
                    .load(imgURl)
                    .placeholder(R.mipmap.a_news_nopic)
                    .transform(new BitmapTransformation[]{new CornersTransform(context, 2)})
                    .error(R.mipmap.a_news_nopic)
                    .into(holder.icon);
        }
    }

    public class NewsHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView titleView,timeView;

        public NewsHolder(View itemView)
        {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView)itemView.findViewById(R.id.tv_news_title);
            timeView = (TextView)itemView.findViewById(R.id.tv_news_time);

            // The click listener sits on the item_layout child, not on itemView itself, and is
            // given both this holder and the adapter.
            itemView.findViewById(R.id.item_layout).setOnClickListener(new NewsHolderClickListener(this, NewsItemAdapter.this));
        }

        /**
         * Relies on the tag set in bindNews; getItem returns null if the position is no longer in
         * range.
         */
        public void onItemClick(View v)
        {
            if(clickListener != null) {
                int pos = (int) itemView.getTag();
                clickListener.onClick(pos, getItem(pos));
            }
        }
    }


    public class ImportantNewsHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView titleView, timeView, commentView ,tipView ,tipView2;

        public ImportantNewsHolder(View itemView)
        {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            titleView = (TextView)itemView.findViewById(R.id.tv_news_title);
            timeView = (TextView)itemView.findViewById(R.id.tv_news_time);
            commentView = (TextView)itemView.findViewById(R.id.tv_news_comment);
            tipView = (TextView)itemView.findViewById(R.id.tv_item_tip);
            tipView2 = (TextView)itemView.findViewById(R.id.tv_item_tip_2);

            // Same wiring as NewsHolder, but through NewsItemAdapterClickListener.
            itemView.findViewById(R.id.item_layout).setOnClickListener(new NewsItemAdapterClickListener(this, NewsItemAdapter.this));
        }

        public void onItemClick(View v)
        {
            // Same lookup as NewsHolder: the tag from bindImportantNews gives the position.
            if(clickListener != null) {
                int pos = (int) itemView.getTag();
                clickListener.onClick(pos, getItem(pos));
            }
        }
    }
}
