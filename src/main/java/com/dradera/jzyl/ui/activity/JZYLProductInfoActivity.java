/*
 * Lists product articles under a horizontal row of tabs, one tab per title from the
 * WasteProductStore singleton. initData gets the store and calls setupRecyclerViews, which needs
 * the views found in initViews. selectedTab and the infos list are the shared state: a tab click
 * updates both along with the tab highlight, the initial load uses tab 0, and an item click opens
 * the article at the tapped index of infos. The search icon opens the search screen through
 * onClick.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;

import app.article.WasteProductStore;
import app.model.ArticleInfo;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.List;

public class JZYLProductInfoActivity extends JZYLBaseActivity implements View.OnClickListener
{
    public ConstraintLayout titleLayout;
    public RecyclerView tabRecycler;
    public RecyclerView contentRecycler;
    public ImageView searchIcon;

    public WasteProductStore repository;
    public JZYLProductTabAdapter tabAdapter;
    public JZYLProductInfoListAdapter infoAdapter;

    public List<ArticleInfo> infos;
    public List<String> tabTitles;

    /**
     * Index into tabTitles; it starts at 0, so the first tab is selected on entry.
     */
    public int selectedTab = 0;


    private void setupRecyclerViews()
    {
        tabAdapter = new JZYLProductTabAdapter(context);
        tabRecycler.setAdapter(tabAdapter);
        tabRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) ->
        {
            selectedTab = i;
            tabAdapter.setSelectedPosition(i);
            // Rebinds every tab so the old tab hides its marker and the new one shows it.
            tabAdapter.notifyDataSetChanged();

            // infos is replaced and then handed to the adapter, which keeps click indexes in step
            // with the rows shown.
            infos = repository.getSortedProducts(context, tabTitles.get(selectedTab));
            infoAdapter.setNewData(infos);
        });

        // Titles are loaded before the first getSortedProducts call below, which reads
        // tabTitles.get(0), so at least one title is required.
        tabTitles = repository.getTabTitles();
        tabAdapter.setNewData(tabTitles);

        infoAdapter = new JZYLProductInfoListAdapter(context);
        contentRecycler.setAdapter(infoAdapter);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        infoAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) ->
        {
            // Position i maps into infos, the list last given to infoAdapter.
            IntentNavigator.startArticleDetail(context, infos.get(i));
        });

        infos = repository.getSortedProducts(context, tabTitles.get(selectedTab));
        infoAdapter.setNewData(infos);
    }

    // Moves the title bar below the status bar
    private void applyTopMargin()
    {
        ViewGroup.LayoutParams rawLp = titleLayout.getLayoutParams();
        // Layout params that do not support margins are wrapped in new MarginLayoutParams that
        // copy their width and height.
        ViewGroup.MarginLayoutParams lp = (rawLp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) rawLp : new ViewGroup.MarginLayoutParams(rawLp);
        // All four margins are replaced, so any side or bottom margin from the layout becomes 0;
        // only the top takes the status bar height.
        lp.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(lp);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.jzyl_activity_product_info;
    }

    @Override
    public void initViews()
    {
        titleLayout = findViewById(R.id.cl_title);
        tabRecycler = findViewById(R.id.rv_tab);
        contentRecycler = findViewById(R.id.rv_content);
        searchIcon = findViewById(R.id.iv_search);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Only the search icon is routed to onClick; the back button has its own lambda.
        searchIcon.setOnClickListener(this);

        applyTopMargin();
    }

    @Override
    public void initData()
    {
        repository = WasteProductStore.getInstance();
        setupRecyclerViews();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_search:
                IntentNavigator.startSearch(this);
                break;
        }
    }


    public class JZYLProductTabAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    {
        public Context context;
        /**
         * Layout position of the highlighted tab, kept in step with selectedTab by the tab click
         * listener.
         */
        public int selectedPosition = 0;

        public JZYLProductTabAdapter(Context context)
        {
            super(R.layout.jzyl_item_product_tab);
            this.context = context;
        }

        /**
         * Only stores the position; the caller must refresh the adapter to redraw the highlight.
         */
        public void setSelectedPosition(int position)
        {
            selectedPosition = position;
        }

        @Override
        public void convert(BaseViewHolder helper, String item)
        {
            TextView titleText = helper.getView(R.id.tv_title);
            View selectedView = helper.getView(R.id.v_selected);

            titleText.setText(item);

            // Example: with selectedPosition 2, only the row at layout position 2 shows v_selected
            // and every other row hides it.
            if(selectedPosition == helper.getLayoutPosition())
                selectedView.setVisibility(View.VISIBLE);
            else
                selectedView.setVisibility(View.GONE);

            helper.addOnClickListener(R.id.cl_main);
        }
    }

    /**
     * Binds each ArticleInfo to a row with its image, title, date and read-count text.
     */
    public class JZYLProductInfoListAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder>
    {
        public Context context;

        public JZYLProductInfoListAdapter(Context context)
        {
            super(R.layout.jzyl_item_product_info_list);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, ArticleInfo item)
        {
            TextView titleText = helper.getView(R.id.tv_title);
            TextView dateText = helper.getView(R.id.tv_date);
            TextView countText = helper.getView(R.id.tv_count);

            ImageView imageIcon = helper.getView(R.id.iv_picture);
            // The image name comes from getImageUrl and is loaded as png from the product asset
            // folder.
            imageIcon.setImageBitmap(StorageUtil.loadAssetBitmap(context, "jzyl_product_picture", item.getImageUrl(), "png"));

            titleText.setText(item.getTitle());
            dateText.setText(item.getDate());
            countText.setText(item.getReadCountText());

            helper.addOnClickListener(R.id.cl_main);
        }
    }
}
