/*
 * Shows the recycle tab: a two-cell buy/sell selector above a vertical list of shop items,
 * filtered to the IDs that the repository marks as required for the current mode. The base
 * fragment's initLayoutView finds the views and offsets the title bar below the status bar. Its
 * initViewData then gets the repository singleton and builds the adapters, which triggers the
 * first refreshData. The buyMode flag is shared between the fragment and its inner list adapter,
 * so every refresh re-binds rows with the labels and layout for the selected mode.
 */
package com.dradera.jzyl.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;
import com.dradera.jzyl.library.app.JZYLPushMsgTabFragment;
import com.dradera.jzyl.ui.adapter.JZYLTabAdapter;

import app.article.ShopRepository;
import app.model.ShopInfo;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收Tab
 */
public class JZYLRecycleFragment extends JZYLPushMsgTabFragment implements View.OnClickListener {

    public ConstraintLayout titleLayout;

    /**
     * Repository singleton; assigned in initData and needed by every refreshData call, so
     * initAdapter must run after initData.
     */
    public ShopRepository dataManager;

    public RecyclerView tabList;
    public JZYLTabAdapter tabAdapter;

    public RecyclerView contentList;
    public JZYLRecycleListAdapter listAdapter;

    public ConstraintLayout noDataLayout;

    /**
     * Position 0 of the tab selector sets true (buy) and any other position sets false (sell); the
     * inner adapter reads it on each bind.
     */
    public boolean buyMode = true;
    /**
     * Rebuilt as a fresh list on every refresh and handed to listAdapter, so it always matches
     * what the list shows.
     */
    public List<ShopInfo> items;
    public static JZYLRecycleFragment newInstance() {
        Bundle args = new Bundle();
        JZYLRecycleFragment fragment = new JZYLRecycleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initAdapter() {

        // 买卖选择栏
        tabAdapter = new JZYLTabAdapter(activity);
        tabList.setAdapter(tabAdapter);
        tabList.setLayoutManager(new GridLayoutManager(activity,2));
        // Clicks only reach here for child views registered through addOnClickListener inside
        // JZYLTabAdapter.
        tabAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position == 0) {
                buyMode = true;
            } else {
                buyMode = false;
            }

            // The highlight is redrawn by notifyDataSetChanged, and then refreshData reloads the
            // list for the new mode.
            tabAdapter.setSelectedPosition(position);
            tabAdapter.notifyDataSetChanged();
            refreshData();
        });
        // 列表数据栏
        listAdapter = new JZYLRecycleListAdapter(activity);
        contentList.setAdapter(listAdapter);
        contentList.setLayoutManager(new LinearLayoutManager(activity));
        // Row clicks arrive here because convert registers cl_main, but no action is taken on
        // them.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });

        // 显示数据
        refreshData();
    }

    /**
     * 显示数据
     */
    private void refreshData() {

        // The tab labels are reset to the trade types on every refresh, so they stay in step with
        // the repository.
        tabAdapter.setNewData(dataManager.getTradeTypes());
        items =new ArrayList<>();
        List<ShopInfo> info=dataManager.loadShopItems(activity,buyMode);

        //当前买卖模式下所需的废品编号列表
        List<Integer> itemList=buyMode?dataManager.getBuyRequireIds():dataManager.getSellRequireIds();
        // Keeps only items whose ID appears in the mode's required-ID list, in load order. For
        // example, loaded IDs 3, 5 and 8 with required IDs 5 and 8 give a list of the items with
        // IDs 5 and 8. The check is a linear contains on each item, so the cost grows with both
        // list sizes.
        for (int i=0;i<info.size();i++){
            if(itemList.contains(info.get(i).getId())){
                items.add(info.get(i));
            }
        }
        listAdapter.setNewData(items);

        // An empty filtered result swaps the list for the no-data layout, and any match swaps it
        // back.
        if (items.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    private void initData() {
        dataManager = ShopRepository.getInstance();
    }

    private void initView() {
        titleLayout = rootView.findViewById(R.id.cl_title);
        tabList = rootView.findViewById(R.id.rv_tab);
        contentList = rootView.findViewById(R.id.rv_content);
        noDataLayout = rootView.findViewById(R.id.cl_no_data);
        // Runs after titleLayout is found, because the margin is applied to that view.
        adjustTitleMargin() ;
    }

    /**
     * 适配刘海屏和水滴屏
     */
    private void adjustTitleMargin() {

        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();

        // Reuses the existing margin params when the parent supplies them, otherwise wraps the
        // plain params so a top margin can be set.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
                        : new ViewGroup.MarginLayoutParams(lp);

        // Only the top margin is set, to the status bar height, and the other three margins are
        // forced to zero. setLayoutParams is what makes the change take effect in layout.
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void initLayoutView() {
        initView();
    }

    @Override
    public void initViewData() {
        initData();
        initAdapter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabAdapter is only non-null after initAdapter has run, so a resume before the views are
        // set up does not touch null adapters or the repository.
        if (tabAdapter != null) {
            refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_fragment_recycle;
    }

    //相应的回收列表
    public class JZYLRecycleListAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> {
        public Context context;

        public JZYLRecycleListAdapter(Context context) {
            super(R.layout.jzyl_item_recycle_list);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder holder, ShopInfo item) {

            ImageView picture = holder.getView(R.id.iv_picture);//图片
            TextView tag1 = holder.getView(R.id.tv_tag1);//大类
            TextView tag2 = holder.getView(R.id.tv_tag2);//小类
            TextView locale = holder.getView(R.id.tv_locale);
            TextView subTitle = holder.getView(R.id.tv_sub_title);//标题
            TextView description1 = holder.getView(R.id.tv_description_1);//描述
            TextView description2 = holder.getView(R.id.tv_description_2);
            TextView description3 = holder.getView(R.id.tv_description_3);
            TextView title1 = holder.getView(R.id.tv_title1);
            TextView title2 = holder.getView(R.id.tv_title2);
            TextView title3 = holder.getView(R.id.tv_title3);

            if (buyMode == true) {

                // Loads the first image name as a webp asset from the buy folder, so each item
                // needs at least one entry in getImages.
                picture.setImageBitmap(StorageUtil.loadAssetBitmap(context,"jzyl_shop_buy_picture",item.getImages().get(0),"webp"));
                tag1.setText(item.getCategory());
                tag2.setText(item.getSubCategory());
                // Keeps the locale up to and including the first 市. For example, 杭州市西湖区 becomes
                // 杭州市. When 市 is absent, indexOf gives -1 and substring(0,0) shows an empty text.
                locale.setText(item.getLocale().substring(0,item.getLocale().indexOf("市")+1));
                subTitle.setText(item.getTitle());
                description1.setText(item.getPrice());
                description2.setText(item.getAmtMin());
                description3.setText(item.getAmtAvail());
                title1.setText(context.getString(R.string.jzyl_shop_detail_price));
                title2.setText(context.getString(R.string.jzyl_shop_detail_base_amount));
                title3.setText(context.getString(R.string.jzyl_shop_detail_available_amount));
            } else {
                picture.setImageBitmap(StorageUtil.loadAssetBitmap(context,"jzyl_shop_sell_picture",item.getImages().get(0),"webp"));
                tag1.setText(item.getCategory());
                tag2.setText(item.getSubCategory());
                locale.setText(item.getLocale().substring(0,item.getLocale().indexOf("市")+1));
                subTitle.setText(item.getTitle());
                // In sell mode the first two values swap places compared with buy mode (minimum
                // amount first, then price), with titles to match.
                description1.setText(item.getAmtMin());
                description2.setText(item.getPrice());
                description3.setText(item.getAmtAvail());
                title1.setText(context.getString(R.string.jzyl_shop_detail_sell_amount));
                title2.setText(context.getString(R.string.jzyl_shop_detail_sell_require));
                title3.setText(context.getString(R.string.jzyl_shop_detail_sell_package));
            }
            // Registers the whole row so its taps reach the list adapter's item-child click
            // listener.
            holder.addOnClickListener(R.id.cl_main);
        }
    }
}
