/*
 * Supplies the me-tab menu grid from a cached "systemList" entry, or builds the list through
 * SettingsPresenter.buildItemsFor when nothing is cached, and keeps the first result list as
 * itemResult. Each cell is bound by its "key" value: a title, an icon picked by key, a red tip
 * only on ActiveFriends, and an unread counter only on MyMessage for non-guest accounts.
 * ListItemView holds a cell's views and hands itself, the adapter and the view to a
 * MyItemClickListener.
 */
package gw.com.sdk.ui.tab5_main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab3_main.RecylerListAdapter;

import app.config2.SettingsPresenter;
import app.config2.DataCache;
import app.account.ui2.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;

/**
 * 我的界面 item
 */
public class MyItemAdapter extends RecylerListAdapter {

    /**
     * Starts empty in the constructor, so getItemCount returns 0 when no list can be found.
     */
    public DataItemResult itemResult; // 这里包装对象
    public Context context;

    /**
     * Written by the public bindItem and read by the private one, so the two must run in that
     * order for each cell.
     */
    public DataItemDetail currentItem;

    public MyItemAdapter(Context ctx, RecyclerView recyclerView) {
        super(ctx, recyclerView);
        this.context = ctx;
        itemResult = new DataItemResult();
        this.refreshData();
    }

    @Override
    public void refreshData() {
        // The cached value is an Object[] whose first element is cast to the list. A null or empty
        // list leaves the previous itemResult in place.
        Object[] values = (Object[]) DataCache.getValue("systemList");
        ArrayList<DataItemResult> itemResults = null;
        if (values != null) {
            itemResults = (ArrayList<DataItemResult>) values[0];
        } else {
            itemResults = SettingsPresenter.buildItemsFor(new DataItemResult(), "systemList");
        }
        if (itemResults != null && itemResults.size() > 0) {
            itemResult = itemResults.get(0);
        }
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final int position) {
        // A null item leaves the recycled holder showing whatever it had before; otherwise the
        // position is stored as the view's tag.
        currentItem = getItem(position);
        ListItemView itemView = (ListItemView) holder;
        if (currentItem != null) {
            itemView.itemView.setTag(position);
            this.bindItem(currentItem.getString("key"), itemView);
        }
    }

    private void bindItem(String flagType, ListItemView itemView) {
        itemView.title.setText(currentItem.getString("title"));
        int iconId = getIconRes(flagType);
        itemView.icon.setImageResource(iconId);

        if (currentItem.getString("key").equals("ActiveFriends")) {
            itemView.redTips.setVisibility(View.VISIBLE);
        } else {
            itemView.redTips.setVisibility(View.GONE);
        }
        // The MyMessage badge sums the two counters, e.g. totalCount 3 and KF5UnReadNum 2 show 5
        // through CommonUtils.getMessage. A sum of 0 or a guest account hides it.
        int count0 = GTConfig.instance().getNotifiCount("totalCount");

        int count2 = GTConfig.instance().getNotifiCount("KF5UnReadNum");

        if (currentItem.getString("key").equals("MyMessage")) {
            int totalCount = (count0 + count2);
            if (totalCount > 0) {
                if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
                    itemView.redCount.setVisibility(View.VISIBLE);
                    CommonUtils.getMessage(totalCount, itemView.redCount);
                } else {
                    itemView.redCount.setVisibility(View.GONE);
                }
            } else {
                itemView.redCount.setVisibility(View.GONE);
            }
        } else {
            itemView.redCount.setVisibility(View.GONE);
        }
    }

    /**
     * Unknown keys fall back to the first menu icon, the same one MyMessage uses.
     */
    private int getIconRes(String flagType) {
        int iconRes = R.mipmap.a_icon_system_menu1;
        if (flagType.equals("MyMessage")) {
            iconRes = R.mipmap.a_icon_system_menu1;
        } else if (flagType.equals("onlineServices")) {
            iconRes = R.mipmap.a_icon_system_menu2;
        } else if (flagType.equals("helpUser")) {
            iconRes = R.mipmap.a_icon_system_menu3;
        } else if (flagType.equals("ActiveFriends")) {
            iconRes = R.mipmap.a_icon_system_menu4;
        } else if (flagType.equals("couponManage")) {
            iconRes = R.mipmap.a_icon_system_menu5;
        }
        return iconRes;
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ListItemView(view);
    }

    /**
     * 菜单列表项
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        /** The enclosing MyItemAdapter. */
        public final MyItemAdapter owner = MyItemAdapter.this;

        public ImageView icon;
        public TextView title;
        public TextView redTips;
        public TextView redCount;

        public ListItemView(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.item_icon);
            title = (TextView) view.findViewById(R.id.item_title);
            redTips = (TextView) view.findViewById(R.id.item_red_tips);
            redCount = (TextView) view.findViewById(R.id.item_redcount);


            // The listener is given this holder, the adapter and the cell view.
            view.setOnClickListener(new MyItemClickListener(this, MyItemAdapter.this, view));
        }
    }


    public DataItemDetail getItem(int position) {

        // Returns null for any position outside 0 to one below the item count.
        if (position >= 0 && position < itemResult.getDataCount() && itemResult != null) {
            return itemResult.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (itemResult != null) {
            return itemResult.getDataCount();
        } else {
            return 0;
        }
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_me_gride_view;
    }

    /**
     * Partial rebinds are not handled, so payload updates change nothing.
     */
    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, List payloads) {

    }


    /** Returns the context the adapter was built with. */
    public static Context getContext(MyItemAdapter adapter) {
        return adapter.context;
    }
}
