/*
 * Shows the user's collected shop items in a list under two tabs that switch between buy and sell
 * mode. initData gets the ShopRepository singleton and calls setupRecyclerViews, which wires both
 * adapters and then runs the first refreshList. setupRecyclerViews uses the views directly, so
 * initViews must have found them first. The buyMode field is the shared state: a tab click sets
 * it, refreshList queries with it, the inner adapter reads it through isBuyMode to pick the image
 * folder, and an item click passes it to the detail screen. An empty result swaps the list for the
 * no-data layout.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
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
import com.dradera.jzyl.ui.adapter.JZYLTabAdapter;

import app.article.ShopRepository;
import app.model.ShopInfo;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.List;

public class JZYLMyProductActivity extends JZYLBaseActivity implements View.OnClickListener
{
    public ConstraintLayout titleLayout;
    public RecyclerView tabRecycler;
    public RecyclerView contentRecycler;
    public ConstraintLayout noDataLayout;

    public ShopRepository productRepository;
    public JZYLTabAdapter tabAdapter;
    public JZYLMyProductListAdapter productAdapter;

    public List<ShopInfo> products;
    /**
     * true means buy mode, which matches tab 0 and is the mode on first display.
     */
    public boolean buyMode = true;


    private void setupRecyclerViews()
    {
        tabAdapter = new JZYLTabAdapter(context);
        tabRecycler.setAdapter(tabAdapter);
        // Tabs are laid out two per row.
        tabRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        tabAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) ->
        {
            // Index 0 selects buy mode and any other index selects sell mode, so a third tab would
            // also mean sell.
            buyMode = (i == 0);

            tabAdapter.setSelectedPosition(i);
            tabAdapter.notifyDataSetChanged();
            // refreshList reloads both the tab labels and the items, so the items follow the new
            // mode.
            refreshList();
        });

        productAdapter = new JZYLMyProductListAdapter(context);
        contentRecycler.setAdapter(productAdapter);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        productAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) ->
        {
            // Indexes into products, the same list last given to the adapter, so position i
            // matches the row that was tapped.
            IntentNavigator.startShopDetail(context, products.get(i), buyMode);
        });

        refreshList();
    }

    private void refreshList()
    {
        // Tab labels are set again on each refresh.
        tabAdapter.setNewData(productRepository.getBuyTypes());

        products = productRepository.getCollectedShopItems(context, buyMode);
        productAdapter.setNewData(products);

        // Example: zero items hides the list and shows noDataLayout; one or more items does the
        // reverse.
        if (products.size() > 0)
        {
            noDataLayout.setVisibility(View.GONE);
            contentRecycler.setVisibility(View.VISIBLE);
        }
        else
        {
            noDataLayout.setVisibility(View.VISIBLE);
            contentRecycler.setVisibility(View.GONE);
        }
    }

    // Moves the title bar below the status bar
    private void applyTopMargin()
    {
        ViewGroup.LayoutParams rawLp = titleLayout.getLayoutParams();
        // Layout params that do not support margins are wrapped in new MarginLayoutParams that
        // copy their width and height.
        ViewGroup.MarginLayoutParams lp = (rawLp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) rawLp : new ViewGroup.MarginLayoutParams(rawLp);
        // All four margins are replaced, so any left, right or bottom margin from the layout
        // becomes 0; only the top is set, to the status bar height.
        lp.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(lp);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.jzyl_activity_my_product;
    }

    @Override
    public void initViews()
    {
        titleLayout = findViewById(R.id.cl_title);
        tabRecycler = findViewById(R.id.rv_tab);
        contentRecycler = findViewById(R.id.rv_content);
        noDataLayout = findViewById(R.id.cl_no_data);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        applyTopMargin();
    }

    @Override
    public void initData()
    {
        productRepository = ShopRepository.getInstance();
        setupRecyclerViews();
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
            {
        }
    }


    /**
     * Binds each ShopInfo to a row showing its first image from the current mode's asset folder,
     * its category, locale, title and price.
     */
    public class JZYLMyProductListAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder>
    {
        public Context context;

        public JZYLMyProductListAdapter(Context context)
        {
            super(R.layout.jzyl_item_my_product_list);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, ShopInfo item)
        {
            ImageView pictureIcon = helper.getView(R.id.iv_picture);
            TextView categoryText = helper.getView(R.id.tv_category);
            TextView cityText = helper.getView(R.id.tv_city);
            TextView titleText = helper.getView(R.id.tv_title);
            TextView descText = helper.getView(R.id.tv_description);

            // Reads buyMode at bind time, so rows rebound after a tab switch load from the other
            // folder.
            String path = isBuyMode(JZYLMyProductActivity.this) ? "jzyl_shop_buy_picture" : "jzyl_shop_sell_picture";
            // Takes the first entry of getImages, so each item needs at least one image; the file
            // is loaded as webp.
            pictureIcon.setImageBitmap(StorageUtil.loadAssetBitmap(context, path, item.getImages().get(0), "webp"));

            categoryText.setText(item.getCategory());
            cityText.setText(item.getLocale());
            titleText.setText(item.getTitle());
            // The description view shows the price.
            descText.setText(item.getPrice());

            // The whole row reports as a child click, which the listener set in setupRecyclerViews
            // handles.
            helper.addOnClickListener(R.id.cl_main);
        }
    }

    /**
     * Returns the given activity's current buyMode; the list adapter calls it with its enclosing
     * activity.
     */
    public static boolean isBuyMode(JZYLMyProductActivity activity)
    {
        return activity.buyMode;
    }
}
