/*
 * Shows the bottom navigation as a horizontal RecyclerView of four fixed tabs, each a
 * ShopItemSummary with a name and two image ids. initView inflates the layout, binds listView
 * through ButterKnife, builds the tab list and hands it to a JZYLMainTabAdapter, which draws the
 * selected tab differently. The adapter holds the selection that is drawn: selectTab changes it by
 * tab name and setSelectPositon by index, each followed by a full redraw. Item clicks go to a
 * TabSelectListener that is given this view.
 */
package com.dradera.jzyl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradera.jzyl.R;

import app.ui.ItemSelectListener;
import app.model.ShopItemSummary;
import app.privacy.ui.OnTabSelectedListener;
import app.privacy.ui.TabSelectListener;

import java.util.ArrayList;

public class JZYLMainBottomTabView extends RelativeLayout {

    public static String TAG = "MainBottomTabView";

    @BindView(R.id.list_view)
    public RecyclerView listView;
    /** 点击监听 */
    public ItemSelectListener recyclerClickListener = null;
    public LayoutInflater inflater;
    public View rootView;
    public ArrayList<ShopItemSummary> tabItems;
    public JZYLMainTabAdapter adapter;
    /** 选中的position */
    public int selectedPosition = 0;

    /** 点击监听 */
    public OnTabSelectedListener mainTabListener;

    public void setOnMainTabClickListener(OnTabSelectedListener l){
        this.mainTabListener = l;
    }

    public void setRecyclerClickListener(ItemSelectListener recyclerClickListener) {
        this.recyclerClickListener = recyclerClickListener;
    }

    /**
     * Only the adapter's selection changes here; this view's selectedPosition keeps its old value,
     * unlike in selectTab.
     */
    public void setSelectPositon(int i){
        adapter.setSelectedPosition(i);
        adapter.notifyDataSetChanged();
    }

    public JZYLMainBottomTabView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public JZYLMainBottomTabView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public JZYLMainBottomTabView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(final Context context) {

        // In the layout editor nothing is inflated, and adapter, tabItems and listView stay null.
        // The methods that use them therefore work only at runtime.
        if(!isInEditMode()){
            inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.jzyl_commom_main_bottom_bar, this, true);
            // Binding has to come before listView is used below, or listView would still be null.
            ButterKnife.bind(this, rootView);
            tabItems = new ArrayList<ShopItemSummary>();
            tabItems.add(new ShopItemSummary("首页", R.mipmap.jzyl_home_active, R.mipmap.jzyl_home_inactive));
            tabItems.add(new ShopItemSummary("商城", R.mipmap.jzyl_shop_active, R.mipmap.jzyl_shop_inactive));
            tabItems.add(new ShopItemSummary("回收站", R.mipmap.jzyl_recycle_active, R.mipmap.jzyl_recycle_inactive));
            tabItems.add(new ShopItemSummary("我的", R.mipmap.jzyl_profile_active, R.mipmap.jzyl_profile_inactive));
            adapter = new JZYLMainTabAdapter(context);
            // This runs before setNewData, so it logs the adapter's count without these tabs.
            Log.i(TAG,"mAdapter.getItemCount()="+adapter.getItemCount());
            listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            listView.setAdapter(adapter);
            // The tab list is given after the adapter is attached. The click listener is set last
            // and receives this view.
            adapter.setNewData(tabItems);
            adapter.setOnItemClickListener(new TabSelectListener(this));
        }
    }

    /**
     * @desc 切换Tab
     * @return ShopItemSummary item
     */
    public ShopItemSummary selectTab(String name) {
        // If no tab matches, an empty ShopItemSummary is returned and selectedPosition keeps its
        // value. name must not be null. On a match the adapter's own selection is set as well,
        // then it is told to redraw.
        ShopItemSummary item = new ShopItemSummary();
        for(int i=0;i<tabItems.size();i++){
            if (name.equals(tabItems.get(i).name)){
                item =  tabItems.get(i);
                selectedPosition = i;
                adapter.setSelectedPosition(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        return item;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Returns the tab adapter. */
    public static JZYLMainTabAdapter getAdapter(JZYLMainBottomTabView view) {
        return view.adapter;
    }
}
