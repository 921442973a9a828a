package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.config2.AppConfigReader;
import app.pick.BottomTabClickListener;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.view.RecyclerClickListener;

/**
 * Bottom tab bar of the trading main screen. The tabs come from the config (AppConfigReader
 * getBottomTabs: key, title and the mipmap names iconID / iconID_P); the message tab shows the
 * unread count and the community tab a red dot.
 */
public class MainBottomTabView extends RelativeLayout {

    public RecyclerView listView;
    public ButtomTabAdapter adapter;
    public DataItemResult tabItems = new DataItemResult();
    public RecyclerClickListener recyclerClickListener;
    public int selectedPosition = 0;
    public boolean communityFlag = false;
    /**
     * Tab position whose icon is switched, and the icon state (0 its own icon, 1 back-to-top).
     */
    public int iconPosition = 0;
    public int iconState = 0;

    public MainBottomTabView(Context context) {
        super(context);
        initView(context);
    }

    public MainBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainBottomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.commom_main_bottom_bar, this, true);
        listView = rootView.findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ButtomTabAdapter(context);
        listView.setAdapter(adapter);
        tabItems = new AppConfigReader().getBottomTabs();
        adapter.notifyDataSetChanged();
    }

    public void setRecyclerClickListener(RecyclerClickListener recyclerClickListener) {
        this.recyclerClickListener = recyclerClickListener;
    }

    /**
     * Marks the tab at position as selected.
     */
    public void setSelectPositon(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the tab with this key as selected; an unknown key keeps the current selection.
     */
    public void selectTab(String key) {
        for (int i = 0; i < tabItems.getDataCount(); i++) {
            if (tabItems.getItem(i).getString("key").equals(key)) {
                selectedPosition = i;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the back-to-top icon (state 1) or the tab's own icon (state 0) on the tab at position.
     */
    public void setPositionIcon(int position, int state) {
        iconPosition = position;
        iconState = state;
        adapter.notifyItemChanged(position);
    }

    /**
     * Whether the community tab shows its red dot.
     */
    public void setCommunityFlag(Boolean flag) {
        communityFlag = flag;
    }

    /**
     * Rebuilds the tabs from the config and keeps the selected key.
     */
    public void refreshTabs() {
        String selectedKey = selectedPosition < tabItems.getDataCount()
                ? tabItems.getItem(selectedPosition).getString("key") : "";
        tabItems = new AppConfigReader().getBottomTabs();
        selectTab(selectedKey);
    }

    /**
     * Redraws the unread count of the message tab.
     */
    public void refreshMessageState() {
        adapter.notifyDataSetChanged();
    }

    /**
     * One tab per config item, all of equal width.
     */
    public class ButtomTabAdapter extends RecyclerView.Adapter<ButtomTabAdapter.ListItemView> {

        public final LayoutInflater inflater;
        public final Context context;

        public ButtomTabAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return tabItems.getDataCount();
        }

        @Override
        public ListItemView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_main_bottom_tab, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = DeviceUtil.instance().getScreenPixelsWidth(context) / Math.max(1, getItemCount());
            view.setLayoutParams(params);
            return new ListItemView(view);
        }

        @Override
        public void onBindViewHolder(ListItemView holder, int position) {
            DataItemDetail item = tabItems.getItem(position);
            boolean selected = position == selectedPosition;
            holder.titleView.setText(item.getString("title"));
            holder.titleView.setTextColor(getResources().getColor(selected ? R.color.color_k : R.color.color_c));
            if (position == iconPosition && iconState == 1) {
                holder.iconView.setImageResource(R.mipmap.a_tab_back_top);
            } else {
                String iconName = item.getString(selected ? "iconID_P" : "iconID");
                holder.iconView.setImageResource(getResources().getIdentifier(iconName, "mipmap", context.getPackageName()));
            }
            String key = item.getString("key");
            int unread = GTConfig.instance().getNotifiCount(GTConfig.TOTALCOUNT) + GTConfig.instance().getNotifiCount(GTConfig.KF5COUNT);
            if (key.equals("message") && unread > 0 && GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                holder.countView.setVisibility(VISIBLE);
                CommonUtils.getMessage(unread, holder.countView);
            } else {
                holder.countView.setVisibility(GONE);
            }
            holder.dotView.setVisibility(key.equals("community") && communityFlag ? VISIBLE : GONE);
        }

        /**
         * A tab: icon, title, unread count and red dot; a click reports its position and item.
         */
        public class ListItemView extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView titleView;
            public final TextView countView;
            public final View dotView;

            public ListItemView(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.tab_icon);
                titleView = itemView.findViewById(R.id.tab_title);
                countView = itemView.findViewById(R.id.tab_red_count);
                dotView = itemView.findViewById(R.id.tab_red_dot);
                itemView.setOnClickListener(new BottomTabClickListener(this, ButtomTabAdapter.this));
            }

            public void onItemClick(View v) {
                int position = getAdapterPosition();
                if (recyclerClickListener != null && position != RecyclerView.NO_POSITION) {
                    recyclerClickListener.onClick(position, tabItems.getItem(position));
                }
            }
        }
    }
}
