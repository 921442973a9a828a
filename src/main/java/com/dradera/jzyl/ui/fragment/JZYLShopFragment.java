/*
 * Shows the shop tab: a horizontal filter-tag bar, a two-column preview grid, a two-column grid of
 * the remaining filtered items, and a buy/sell selector. Each refreshData pulls all four data sets
 * from the repository for the current buyMode. It then chooses which sections are visible from the
 * preview count and the repository's type index. buyMode starts from that type index in initData
 * and is recomputed on each resume from the type index or the last tab clicked. Taps on tags or
 * the more icon open search, and taps on either grid open the detail screen for that item in the
 * current mode.
 */
package com.dradera.jzyl.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;
import com.dradera.jzyl.library.app.JZYLPushMsgTabFragment;
import com.dradera.jzyl.ui.adapter.JZYLTabAdapter;
import com.dradera.jzyl.ui.adapter.JZYLTagAdapter;

import app.article.ShopRepository;
import app.article.WasteProductStore;
import app.model.ShopInfo;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class JZYLShopFragment extends JZYLPushMsgTabFragment implements View.OnClickListener {

    public ConstraintLayout titleLayout;
    public RecyclerView tagList;
    /**
     * Also used by onResume as the marker that initAdapter has run, since it is assigned there.
     */
    public JZYLTagAdapter tagAdapter;
    public ImageView moreButton;

    public RecyclerView hotList;
    public JZYLShopListAdapter hotAdapter;
    public ConstraintLayout hotLayout;

    public RecyclerView contentList;
    public JZYLShopListAdapter contentAdapter;

    public RecyclerView tabList;
    public JZYLTabAdapter tabAdapter;

    public NestedScrollView contentScroll;
    public ConstraintLayout noDataLayout;

    /**
     * Singleton whose article-guess setting decides, on each resume, whether the preview section
     * is shown.
     */
    public WasteProductStore configManager;

    public ShopRepository dataManager;

    /**
     * The exact list given to hotAdapter, so a click position indexes it directly.
     */
    public List<ShopInfo> hotItems;

    /**
     * A view that skips the first two filtered items and is shared with contentAdapter, so click
     * positions index it directly.
     */
    public List<ShopInfo> contentItems;

    public boolean buyMode = true;


    //控制显示tab页面
    public int tabIndex = 0;
    public static JZYLShopFragment newInstance() {
        Bundle args = new Bundle();
        JZYLShopFragment fragment = new JZYLShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initAdapter() {

        // 搜索栏
        tagAdapter = new JZYLTagAdapter(activity);
        tagList.setAdapter(tagAdapter);
        tagList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Any child tap in the tag bar opens the search screen rather than acting on that tag.
        tagAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            IntentNavigator.startShopSearch(activity);
        });
        // 头条热榜
        hotAdapter = new JZYLShopListAdapter(activity);
        hotList.setAdapter(hotAdapter);
        hotList.setLayoutManager(new GridLayoutManager(activity, 2));
        hotAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item comes from hotItems at the clicked position and is passed with the current
            // buyMode.
            IntentNavigator.startShopDetail(activity, hotItems.get(position),buyMode);
        });
        // 列表数据
        contentAdapter = new JZYLShopListAdapter(activity);
        contentList.setAdapter(contentAdapter);
        contentList.setLayoutManager(new GridLayoutManager(activity, 2));
        contentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            IntentNavigator.startShopDetail(activity, contentItems.get(position),buyMode);
        });

        tabAdapter = new JZYLTabAdapter(activity);
        tabList.setAdapter(tabAdapter);
        tabList.setLayoutManager(new GridLayoutManager(activity,2));
        tabAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position 0 means buy and any other position means sell. The position is stored so
            // onResume can restore the mode.
            tabIndex = position;
            if(position==0) {
                buyMode=true;
            } else {
                buyMode=false;
            }
            tabAdapter.setSelectedPosition(position);
            tabAdapter.notifyDataSetChanged();
            refreshData();
        });

        // 显示数据
        refreshData();
    }

    /**
     * 显示数据
     */
    private void refreshData() {

        tagAdapter.setNewData(dataManager.getFilterSummary());
        // The preview grid is filled first, and its size later decides which sections are visible.
        hotItems=dataManager.getFilteredPreviewItems(activity,buyMode);
        hotAdapter.setNewData(hotItems);

        List<ShopInfo> allItems = dataManager.getFilteredShopItems(activity,buyMode);
        // Drops the first two filtered items from the main grid. For example, 5 items leave
        // indices 2 to 4, that is, 3 cards. With 2 or fewer items the grid gets a new empty list.
        if(allItems.size()>2) {
            allItems = allItems.subList(2, allItems.size());
        }
        else {
            allItems = new ArrayList<>();
        }
        contentItems = allItems;
        contentAdapter.setNewData(contentItems);

        // The selector is filled with the buy types on every refresh.
        tabAdapter.setNewData(dataManager.getBuyTypes());


        // No preview items hide the whole scroll area and show the no-data layout. One preview
        // item hides the main grid and selector. Two or more show the grid, and the selector only
        // appears when the type index is 0.
        if (hotItems.size() == 0) {
            contentScroll.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else if (hotItems.size() == 1) {
            contentScroll.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            contentList.setVisibility(View.GONE);
            tabList.setVisibility(View.GONE);
        } else {
            contentScroll.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);

            if(dataManager.getTypeIndex() != 0) {
                tabList.setVisibility(View.GONE);
            } else {
                tabList.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        configManager = WasteProductStore.getInstance();
        dataManager = ShopRepository.getInstance();
        //是否购买
        buyMode = (dataManager.getTypeIndex() != 2);
    }

    private void initView() {
        titleLayout = rootView.findViewById(R.id.cl_title);
        tagList = rootView.findViewById(R.id.rv_tag);
        moreButton = rootView.findViewById(R.id.iv_more);
        hotList = rootView.findViewById(R.id.rv_hot);
        contentList = rootView.findViewById(R.id.rv_content);
        tabList = rootView.findViewById(R.id.rv_tab);
        contentScroll = rootView.findViewById(R.id.nsv_content);
        noDataLayout = rootView.findViewById(R.id.cl_no_data);
        hotLayout = rootView.findViewById(R.id.cl_1);
        // The tag bar and the more icon both route to onClick, but only the iv_more case acts
        // there.
        tagList.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        adjustTitleMargin() ;
    }

    /**
     * 适配刘海屏和水滴屏
     */
    private void adjustTitleMargin() {

        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();

        ViewGroup.MarginLayoutParams marginLayoutParams =
                lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
                        : new ViewGroup.MarginLayoutParams(lp);

        // Sets the top margin to the status bar height and zeroes the rest. Reusing or wrapping
        // the params follows the same rule as in the recycle tab.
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
            case R.id.iv_more:
                IntentNavigator.startShopSearch(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tagAdapter != null) {
            // Type index 1 forces buy and 2 forces sell. Any other value falls back to the stored
            // tab choice, where tab 0 means buy. The index is re-read on every resume.
            if(dataManager.getTypeIndex() == 1) {
                buyMode=true;
            } else if(dataManager.getTypeIndex()==2){
                buyMode=false;
            } else {
                buyMode=(tabIndex==0)?true:false;
            }
            // Scrolls back to the top before the grids are refilled.
            contentScroll.scrollTo(0, 0);

            refreshData();

        }
        // configManager is null until initData runs, so the preview section visibility is only
        // applied after setup.
        if(configManager != null) {
            if(configManager.isArticleGuessEnabled()){
                hotLayout.setVisibility(View.VISIBLE);
                hotList.setVisibility(View.VISIBLE);
            } else {
                hotLayout.setVisibility(View.GONE);
                hotList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_fragment_shop;
    }

    //每一项上显示
    public class JZYLShopListAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> {

        public Context context;

        public JZYLShopListAdapter(Context context) {
            super(R.layout.jzyl_item_shop_list);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder holder, ShopInfo item) {

            ImageView picture = holder.getView(R.id.iv_picture);
            TextView type = holder.getView(R.id.tv_type);
            TextView tag1 = holder.getView(R.id.tv_tag1);   //主标
            TextView tag2 = holder.getView(R.id.tv_tag2);   //副标
            TextView price = holder.getView(R.id.tv_price);
            TextView locale = holder.getView(R.id.tv_locale);

            if (buyMode == true) {

                picture.setImageBitmap(StorageUtil.loadAssetBitmap(context,"jzyl_shop_buy_picture",item.getImages().get(0),"webp"));

                // The label text is read from the fragment's resources through the inner class's
                // access to the outer fragment.
                type.setText(getResources().getString(R.string.jzyl_shop_to_buy));

                tag1.setText(item.getCategory());
                tag2.setText(item.getSubCategory());
                price.setText(item.getPrice());
                locale.setText(item.getLocale());
            } else {

                picture.setImageBitmap(StorageUtil.loadAssetBitmap(context,"jzyl_shop_sell_picture",item.getImages().get(0),"webp"));

                type.setText(getResources().getString(R.string.jzyl_shop_to_sell));

                tag1.setText(item.getCategory());
                tag2.setText(item.getSubCategory());
                price.setText(item.getPrice());
                locale.setText(item.getLocale());
            }
            // Registers the card so taps reach the hot or content click listener set in
            // initAdapter.
            holder.addOnClickListener(R.id.cl_main);
        }
    }



}
