/*
 * Lets the user pick one option in each of three grids, filled from the shop repository's buy
 * modes, regions and category names, and applies the choice on search. The three selected
 * positions start from the repository's stored indexes and change only in memory when tapped. The
 * search button saves them with setFilter, sets result 1001 on the launching intent and closes.
 * Leaving through the back icon discards the taps.
 */
package com.dradera.jzyl.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.adapter.JZYLShopSearchAdapter;

import app.article.ShopRepository;
import app.util.ScreenHelper;

public class JZYLShopSearchActivity extends JZYLBaseActivity implements View.OnClickListener {
    public ConstraintLayout titleLayout;
    public ShopRepository shopDataManager;
    public JZYLShopSearchAdapter typeAdapter;
    public JZYLShopSearchAdapter regionAdapter;
    public JZYLShopSearchAdapter requireAdapter;
    public RecyclerView      typeRecycler;
    public RecyclerView      regionRecycler;
    public RecyclerView      requireRecycler;
    public Button            searchButton;

    /**
     * Positions within the lists from getBuyModes, getRegions and getCategoryNames. All three stay
     * 0 until initData loads the stored values.
     */
    public int typeIndex = 0;
    public int regionIndex = 0;
    public int requireIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_shop_search;
    }

    @Override
    public void initViews() {
        titleLayout = (ConstraintLayout) findViewById(R.id.cl_title);
        typeRecycler = (RecyclerView) findViewById(R.id.rv_type);
        regionRecycler = (RecyclerView) findViewById(R.id.rv_region);
        requireRecycler = (RecyclerView) findViewById(R.id.rv_require);
        searchButton = (Button) findViewById(R.id.bt_search_action);
        searchButton.setOnClickListener(this);
        // bind click(back) listener
        findViewById(R.id.iv_back).setOnClickListener(cancelView -> finish());
        // adapt layout
        applyTitleMargin();
    }

    @Override
    public void initData() {
        shopDataManager = ShopRepository.getInstance();
        // current selected status
        typeIndex = shopDataManager.getTypeIndex();
        regionIndex = shopDataManager.getRegionIndex();
        requireIndex = shopDataManager.getCategoryIndex();
        // set adapter
        setupAdapters();
    }

    @Override
    public void onClick(View clickTarget) {
        int clickId = clickTarget.getId();
        if (clickId == R.id.bt_search_action) {
            // Result code 1001 goes back with the intent that started this screen. setFilter takes
            // the category, region and type positions in that order, the reverse of the field
            // order here.
            setResult(1001, getIntent());
            shopDataManager.setFilter(
                requireIndex, regionIndex, typeIndex
                    );
            finish();
        }
    }

    private void setupAdapters() {
        typeAdapter = new JZYLShopSearchAdapter(mContext);
        typeAdapter.setSelectedPosition(typeIndex);
        typeRecycler.setAdapter(typeAdapter);
        // Three columns per row; further options wrap into more rows.
        typeRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // control click
        typeAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, pos) -> {
            typeIndex = pos;
            typeAdapter.setSelectedPosition(typeIndex);
            typeAdapter.notifyDataSetChanged();
        });
        typeAdapter.setNewData(shopDataManager.getBuyModes());
        regionAdapter = new JZYLShopSearchAdapter(mContext);
        regionAdapter.setSelectedPosition(regionIndex);
        regionRecycler.setAdapter(regionAdapter);
        regionRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Same tap handling as the type grid, for regions.
        regionAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            regionIndex = position;
            regionAdapter.setSelectedPosition(regionIndex);
            regionAdapter.notifyDataSetChanged();
        });
        regionAdapter.setNewData(shopDataManager.getRegions());
        requireAdapter = new JZYLShopSearchAdapter(mContext);
        requireAdapter.setSelectedPosition(requireIndex);
        requireRecycler.setAdapter(requireAdapter);
        requireRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Same tap handling as the type grid, for category names.
        requireAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            requireIndex = position;
            requireAdapter.setSelectedPosition(requireIndex);
            requireAdapter.notifyDataSetChanged();
        });
        requireAdapter.setNewData(shopDataManager.getCategoryNames());
    }

    /**
     * Sets the title bar's top margin to the status bar height and zeroes the other three margins,
     * as the search and detail screens do.
     */
    private void applyTitleMargin() {
        ViewGroup.LayoutParams layoutParams = this.titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        int statusBarHeight = ScreenHelper.getInstance()
                                          .getStatusBarHeight(this.titleLayout);
        marginLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        this.titleLayout.setLayoutParams(marginLayoutParams);
    }
}
