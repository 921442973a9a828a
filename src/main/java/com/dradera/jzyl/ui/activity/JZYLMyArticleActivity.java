/*
 * Shows the user's collected articles grouped by category: a horizontal tab row lists categories
 * from WasteProductStore, and a vertical list shows the collected items of the selected one.
 * initData fetches the store singleton and builds both lists; tapping a tab reloads the list for
 * that category, and tapping a row opens its detail screen. With no categories the empty-state
 * layout is shown and the content adapter is never created.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

public class JZYLMyArticleActivity extends JZYLBaseActivity implements View.OnClickListener {

  public ConstraintLayout titleLayout;
  public RecyclerView tabList;
  public RecyclerView contentList;
  public ConstraintLayout noDataLayout;
  public JZYLArticleTabAdapter tabAdapter;
  public JZYLMyArticleListAdapter listAdapter;
  public List<String> categories;
  public List<ArticleInfo> articles;
  /**
   * Index into categories for the tab whose articles are listed; starts at the first category.
   */
  public int selectedTab = 0;
  public WasteProductStore articleManager;

  private void initTabsAndList() {
    tabAdapter = new JZYLArticleTabAdapter(context);
    tabList.setAdapter(tabAdapter);
    tabList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    // Moves the selection, redraws every tab so only the new one shows its indicator, and
    // refetches that category's articles. The articles field is replaced too, so row clicks index
    // into the list currently shown.
    tabAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
      selectedTab = position;
      tabAdapter.setSelectedPosition(position);
      tabAdapter.notifyDataSetChanged();
      articles = articleManager.getCollectedProducts(context, categories.get(selectedTab));
      listAdapter.setNewData(articles);
    });

    categories = articleManager.getCollectedCategories(context);
    tabAdapter.setNewData(categories);

    // With no categories there are no tabs to tap, so the tab handler that uses listAdapter cannot
    // fire.
    if (categories.size() == 0) {
      noDataLayout.setVisibility(View.VISIBLE);
    } else {
      listAdapter = new JZYLMyArticleListAdapter(context);
      contentList.setAdapter(listAdapter);
      contentList.setLayoutManager(new LinearLayoutManager(context));
      listAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
        // position indexes the articles field, which always holds the data last given to the list
        // adapter.
        IntentNavigator.startArticleDetail(context, articles.get(position));
      });

      articles = articleManager.getCollectedProducts(context, categories.get(selectedTab));
      listAdapter.setNewData(articles);
    }
  }

  /**
   * Sets the title bar's top margin to the status bar height, wrapping non-margin params so
   * setMargins applies.
   */
  private void adjustTitleMargin() {
    ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
    ViewGroup.MarginLayoutParams marginParams = (params instanceof ViewGroup.MarginLayoutParams)
        ? (ViewGroup.MarginLayoutParams) params
        : new ViewGroup.MarginLayoutParams(params);
    int topInset = ScreenHelper.getInstance().getStatusBarHeight(titleLayout);
    marginParams.setMargins(0, topInset, 0, 0);
    titleLayout.setLayoutParams(marginParams);
  }

  @Override
  public void onClick(View v) {
    v.getId();
  }

  @Override
  public void initViews() {
    titleLayout = (ConstraintLayout) findViewById(R.id.cl_title);
    tabList = (RecyclerView) findViewById(R.id.rv_tab);
    contentList = (RecyclerView) findViewById(R.id.rv_content);
    noDataLayout = (ConstraintLayout) findViewById(R.id.cl_no_data);
    // The back icon has its own listener; onClick handles no view.
    findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    adjustTitleMargin();
  }

  @Override
  public void initData() {
    this.articleManager = WasteProductStore.getInstance();
    initTabsAndList();
  }

  @Override
  public int getLayoutId() {
    return R.layout.jzyl_activity_my_article;
  }

  public class JZYLMyArticleListAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {
    public Context context;

    public JZYLMyArticleListAdapter(Context context) {
      super(R.layout.jzyl_item_my_article_list);
      this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleInfo item) {
      TextView title = (TextView) helper.getView(R.id.tv_title);
      title.setText(item.getTitle());
      // Registering the child click on cl_main is what routes row taps to the
      // OnItemChildClickListener set in initTabsAndList.
      helper.addOnClickListener(R.id.cl_main);
    }
  }

  public class JZYLArticleTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Context context;
    /**
     * Only the row whose layout position equals this value shows its selected indicator; the
     * activity updates it before notifyDataSetChanged.
     */
    public int selectedPosition;

    public JZYLArticleTabAdapter(Context context) {
      super(R.layout.jzyl_item_product_tab);
      selectedPosition = 0;
      this.context = context;
    }

    public void setSelectedPosition(int position) {
      selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
      TextView tabName = (TextView) helper.getView(R.id.tv_title);
      View span = helper.getView(R.id.v_selected);
      tabName.setText(item);
      if (selectedPosition == helper.getLayoutPosition()) {
        span.setVisibility(View.VISIBLE);
      } else {
        span.setVisibility(View.GONE);
      }

      helper.addOnClickListener(R.id.cl_main);
    }
  }
}
