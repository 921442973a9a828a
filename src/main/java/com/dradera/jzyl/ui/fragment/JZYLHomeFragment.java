/*
 * Builds the home tab from five parts: a two-page pager of buy and sell product previews advanced
 * by a timer, a two-row horizontal grid of category icons linked to a sliding bar, a policy-text
 * marquee, a daily school banner, and shortcut tiles. initLayoutView binds views and click
 * handlers, and initViewData then fetches the repository singletons and fills each part, so views
 * must be bound first. The page adapter reads the shared productViews list, which static accessors
 * also expose along with the pager. Clicks open navigator screens or the main activity's shop tab.
 * onResume scrolls back to the top and shows or hides the push section.
 */
package com.dradera.jzyl.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;
import com.dradera.jzyl.library.app.JZYLPushMsgTabFragment;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;
import com.dradera.jzyl.ui.activity.JZYLShopSearchActivity;
import com.dradera.jzyl.view.JZYLRecyclerViewSlidingBar;
import com.sunfusheng.marqueeview.MarqueeView;

import app.article.SchoolRepository;
import app.article.ShopRepository;
import app.article.WasteProductStore;
import app.model.BannerInfo;
import app.model.ShopInfo;
import app.model.ShopItemSummary;
import app.ui.tasks.HomeAutoSwitchTask;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class JZYLHomeFragment extends JZYLPushMsgTabFragment implements View.OnClickListener {
  public ShopRepository dataManager;
  public SchoolRepository configManager;
  public WasteProductStore userManager;
  public JZYLMainActivity mainActivity;

  public ConstraintLayout mainLayout;
  public ConstraintLayout categoryLayout;
  public ConstraintLayout pushLayout;
  public ViewPager productPager;
  public LinearLayout aboutUsLayout;
  public LinearLayout certificationLayout;
  public LinearLayout shopLayout;
  public LinearLayout schoolLayout;
  public LinearLayout productInfoLayout;
  public RecyclerView productList;
  public JZYLRecyclerViewSlidingBar slidingBar;
  public ImageView bannerImage;
  public NestedScrollView contentScroll;
  public MarqueeView marqueeView;

  /**
   * After initProductPages this always holds two pages, buy at index 0 and sell at index 1, and
   * the page adapter serves them directly.
   */
  public ArrayList<View> productViews;

  /**
   * Kept as the same list given to the icon adapter, so a clicked position indexes straight into
   * it.
   */
  public List<ShopItemSummary> iconItems;

  public Timer autoScrollTimer;    // 商品页自动轮播计时器

  public JZYLProductPageAdapter productPageAdapter = null;
  public JZYLIconListAdapter iconListAdapter;

  /**
   * Set in initViewData and reused by the banner click, so the opened school page matches the
   * banner shown.
   */
  public BannerInfo schoolBanner;

  /**
   * Static accessors to the pager and page list for code that holds a fragment reference.
   */
  public static ViewPager getProductPager(JZYLHomeFragment fragment) {
    return fragment.productPager;
  }

  public static ArrayList<View> getProductViews(JZYLHomeFragment fragment) {
    return fragment.productViews;
  }

  public static JZYLHomeFragment newInstance() {
    Bundle args = new Bundle();
    JZYLHomeFragment fragment = new JZYLHomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void loadShopData() {
    // The marquee scrolls the policy texts from the school repository.
    marqueeView.startWithList(configManager.getPolicyTexts());
  }

  private void initIconList() {
    iconListAdapter = new JZYLIconListAdapter(activity);
    productList.setAdapter(iconListAdapter);
    // With span count 2 and horizontal orientation, the grid lays icons into two rows that scroll
    // sideways; for example, 8 items fill 4 columns, with items 0 and 1 in the first column.
    productList.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false));
    // A tap stores the item's quantity as the first filter value with zeros for the other two,
    // then opens the search screen for a result under request code 1.
    iconListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      dataManager.setFilter(iconItems.get(position).getQuantity(), 0, 0);
      Intent intent = new Intent();
      intent.setClass(activity, JZYLShopSearchActivity.class);
      startActivityForResult(intent, 1);
    });
    iconItems = dataManager.getCategoryItems();
    iconListAdapter.setNewData(iconItems);

    // The sliding bar is attached after the adapter and data are set, so it tracks the list's
    // actual content.
    slidingBar.attachToRecyclerView(productList);
  }

  private void initProductPages() {
    productViews = new ArrayList<>();
    // true asks for buy previews and false for sell previews; each list fills one pager page.
    List<ShopInfo> buyList = dataManager.getPreviewShopItems(activity, true);
    List<ShopInfo> sellList = dataManager.getPreviewShopItems(activity, false);
    LayoutInflater inflater = getLayoutInflater();
    // Only a list of exactly two items fills its page; any other size gets an empty layout, so the
    // pager keeps both pages at fixed indexes.
    if (buyList.size() == 2) {
      View view1 = inflater.inflate(R.layout.jzyl_item_list_product, null);
      ImageView ivPicture1 = view1.findViewById(R.id.iv_picture_1);
      ImageView ivPicture2 = view1.findViewById(R.id.iv_picture_2);
      TextView tvType1 = view1.findViewById(R.id.tv_type_1);
      TextView tvType2 = view1.findViewById(R.id.tv_type_2);
      TextView tvCategory1 = view1.findViewById(R.id.tv_category_1);
      TextView tvCategory2 = view1.findViewById(R.id.tv_category_2);
      TextView tvCity1 = view1.findViewById(R.id.tv_city_1);
      TextView tvCity2 = view1.findViewById(R.id.tv_city_2);
      TextView tvTitle1 = view1.findViewById(R.id.tv_title_1);
      TextView tvTitle2 = view1.findViewById(R.id.tv_title_2);
      TextView tvDescription1 = view1.findViewById(R.id.tv_description_1);
      TextView tvDescription2 = view1.findViewById(R.id.tv_description_2);
      ConstraintLayout clMain1 = view1.findViewById(R.id.cl_main_1);
      ConstraintLayout clMain2 = view1.findViewById(R.id.cl_main_2);

      // Each card's picture is loaded from the buy picture assets as webp, using the item's first
      // image name.
      ivPicture1.setImageBitmap(StorageUtil.loadAssetBitmap(this.activity, "jzyl_shop_buy_picture", buyList.get(0).getImages().get(0), "webp"));
      ivPicture2.setImageBitmap(StorageUtil.loadAssetBitmap(this.activity, "jzyl_shop_buy_picture", buyList.get(1).getImages().get(0), "webp"));

      tvType1.setText(getResources().getString(R.string.jzyl_shop_to_buy));
      tvType2.setText(getResources().getString(R.string.jzyl_shop_to_buy));
      tvCategory1.setText(buyList.get(0).getCategory());
      tvCategory2.setText(buyList.get(1).getCategory());
      tvCity1.setText(buyList.get(0).getLocale());
      tvCity2.setText(buyList.get(1).getLocale());
      tvTitle1.setText(buyList.get(0).getTitle());
      tvTitle2.setText(buyList.get(1).getTitle());
      // The description view shows the item's price.
      tvDescription1.setText(buyList.get(0).getPrice());
      tvDescription2.setText(buyList.get(1).getPrice());
      // Buy cards pass true to the detail screen, and sell cards below pass false.
      clMain1.setOnClickListener(view -> IntentNavigator.startShopDetail(activity, buyList.get(0), true));
      clMain2.setOnClickListener(view -> IntentNavigator.startShopDetail(activity, buyList.get(1), true));

      productViews.add(view1);
    } else {
      View view1 = inflater.inflate(R.layout.jzyl_item_list_product, null);
      productViews.add(view1);
    }
    if (sellList.size() == 2) {
      View view2 = inflater.inflate(R.layout.jzyl_item_list_product, null);
      ImageView ivPicture1 = view2.findViewById(R.id.iv_picture_1);
      ImageView ivPicture2 = view2.findViewById(R.id.iv_picture_2);
      TextView tvType1 = view2.findViewById(R.id.tv_type_1);
      TextView tvType2 = view2.findViewById(R.id.tv_type_2);
      TextView tvCategory1 = view2.findViewById(R.id.tv_category_1);
      TextView tvCategory2 = view2.findViewById(R.id.tv_category_2);
      TextView tvCity1 = view2.findViewById(R.id.tv_city_1);
      TextView tvCity2 = view2.findViewById(R.id.tv_city_2);
      TextView tvTitle1 = view2.findViewById(R.id.tv_title_1);
      TextView tvTitle2 = view2.findViewById(R.id.tv_title_2);
      TextView tvDescription1 = view2.findViewById(R.id.tv_description_1);
      TextView tvDescription2 = view2.findViewById(R.id.tv_description_2);
      ConstraintLayout clMain1 = view2.findViewById(R.id.cl_main_1);
      ConstraintLayout clMain2 = view2.findViewById(R.id.cl_main_2);
      // Same card binding as the buy page, using the sell picture assets and the sell label.
      ivPicture1.setImageBitmap(StorageUtil.loadAssetBitmap(this.activity, "jzyl_shop_sell_picture", sellList.get(0).getImages().get(0), "webp"));
      ivPicture2.setImageBitmap(StorageUtil.loadAssetBitmap(this.activity, "jzyl_shop_sell_picture", sellList.get(1).getImages().get(0), "webp"));
      tvType1.setText(getResources().getString(R.string.jzyl_shop_to_sell));
      tvType2.setText(getResources().getString(R.string.jzyl_shop_to_sell));
      tvCategory1.setText(sellList.get(0).getCategory());
      tvCategory2.setText(sellList.get(1).getCategory());
      tvCity1.setText(sellList.get(0).getLocale());
      tvCity2.setText(sellList.get(1).getLocale());
      tvTitle1.setText(sellList.get(0).getTitle());
      tvTitle2.setText(sellList.get(1).getTitle());
      tvDescription1.setText(sellList.get(0).getPrice());
      tvDescription2.setText(sellList.get(1).getPrice());

      clMain1.setOnClickListener(view -> IntentNavigator.startShopDetail(activity, sellList.get(0), false));
      clMain2.setOnClickListener(view -> IntentNavigator.startShopDetail(activity, sellList.get(1), false));
      productViews.add(view2);
    } else {
      View view2 = inflater.inflate(R.layout.jzyl_item_list_product, null);
      productViews.add(view2);
    }
    productPageAdapter = new JZYLProductPageAdapter();
    productPager.setAdapter(productPageAdapter);
    // 启动计时器
    HomeAutoSwitchTask autoSwitchTask = new HomeAutoSwitchTask(this);
    autoScrollTimer = new Timer();
    autoScrollTimer.schedule(autoSwitchTask, 3000, 3000);
  }

  private void applyStatusBarMargin() {
    ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
    ViewGroup.MarginLayoutParams marginLayoutParams;
    // Existing margin params are reused when possible, otherwise wrapped. The top margin is set to
    // the status bar height, so content sits below the bar; for example, a 24 px bar gives a 24 px
    // top margin.
    if (layoutParams instanceof
        ViewGroup.MarginLayoutParams) marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
    else marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
    marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(mainLayout), 0, 0);
    mainLayout.setLayoutParams(marginLayoutParams);
  }

  @Override
  public void initLayoutView() {
    mainLayout = rootView.findViewById(R.id.cl_main);
    categoryLayout = rootView.findViewById(R.id.cl_category);
    productPager = rootView.findViewById(R.id.vp_product);
    aboutUsLayout = rootView.findViewById(R.id.ll_about_us);
    certificationLayout = rootView.findViewById(R.id.ll_certification);
    shopLayout = rootView.findViewById(R.id.ll_shop);
    schoolLayout = rootView.findViewById(R.id.ll_school);
    productInfoLayout = rootView.findViewById(R.id.ll_product_info);
    productList = rootView.findViewById(R.id.rv_product);
    slidingBar = rootView.findViewById(R.id.sb_recycle_view);
    bannerImage = rootView.findViewById(R.id.iv_banner);
    contentScroll = rootView.findViewById(R.id.nsv_content);
    pushLayout = rootView.findViewById(R.id.cl_push);
    marqueeView = rootView.findViewById(R.id.marqueeView);

    // cl_category is registered here, but onClick has no case for its id, so taps on it reach the
    // default branch.
    categoryLayout.setOnClickListener(this);
    aboutUsLayout.setOnClickListener(this);
    certificationLayout.setOnClickListener(this);
    shopLayout.setOnClickListener(this);
    schoolLayout.setOnClickListener(this);
    productInfoLayout.setOnClickListener(this);
    bannerImage.setOnClickListener(this);

    // Runs last because it needs mainLayout to be bound already.
    applyStatusBarMargin();
  }

  @Override
  public void initViewData() {
    dataManager = ShopRepository.getInstance();
    configManager = SchoolRepository.getInstance();
    userManager = WasteProductStore.getInstance();

    // School
    schoolBanner = configManager.getDailySchool(activity);
    // The banner uses the day's school item, whose banner name is loaded from the school picture
    // assets as png.
    bannerImage.setImageBitmap(StorageUtil.loadAssetBitmap(activity, "jzyl_school_picture", schoolBanner.getBanner(), "png"));

    // Pages, then marquee, then icons; each step needs the repositories fetched just above.
    initProductPages();
    loadShopData();
    initIconList();

  }

  @Override
  public int getLayoutId() {
    return R.layout.jzyl_fragment_home;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_banner:
        IntentNavigator.startSchoolWeb(activity, schoolBanner);
        break;
      case R.id.ll_about_us: // 关于我们
        IntentNavigator.startWeb(activity, "file:///android_asset/about_us.html", "关于我们");
        break;
      case R.id.ll_certification: // 认证
        IntentNavigator.startKyc(activity);
        break;
      case R.id.ll_product_info: // 产品资料
        IntentNavigator.startProductInfo(activity);
        break;
      case R.id.ll_school: // 学堂
        IntentNavigator.startSchool(activity);
        break;
      case R.id.ll_shop: // 商城
        // Requires setMainActivity to have been called before the tile is tapped.
        mainActivity.showShopTab();
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    // Cancelling stops further page switches once the fragment is destroyed.
    autoScrollTimer.cancel();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each return to the tab starts scrolled to the top.
    if (contentScroll != null) contentScroll.scrollTo(0, 0);
    // userManager stays null until initViewData runs; the check skips the push-section toggle if
    // the fragment resumes before that.
    if (userManager != null) {
      if (userManager.isArticleGuessEnabled()) {
        pushLayout.setVisibility(View.VISIBLE);
      } else {
        pushLayout.setVisibility(View.GONE);
      }
    }
  }

  public void setMainActivity(JZYLMainActivity activity) {
    mainActivity = activity;
  }

  /**
   * Serves the prebuilt productViews: instantiateItem adds the view at the position and returns
   * that view as its key, which is why isViewFromObject compares by identity, and destroyItem
   * removes it. restoreState is empty, so any saved pager state is ignored.
   */
  public class JZYLProductPageAdapter extends PagerAdapter {
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
      container.removeView(productViews.get(position));
    }

    @Override
    public int getCount() {
      return productViews.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      container.addView(productViews.get(position));
      return productViews.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {}
  }

  /**
   * Binds each category's name and icon and registers the row container for child clicks, which
   * the listener in initIconList handles.
   */
  public class JZYLIconListAdapter extends BaseQuickAdapter<ShopItemSummary, BaseViewHolder> {
    public Context context;

    public JZYLIconListAdapter(Context context) {
      super(R.layout.jzyl_item_icon_list);
      this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopItemSummary item) {
      TextView mTvText = helper.getView(R.id.tv_title);
      ImageView mIvPicture = helper.getView(R.id.iv_picture);
      mTvText.setText(item.getName());
      // The value from getAmount is used as the drawable resource id.
      mIvPicture.setImageResource(item.getAmount());
      helper.addOnClickListener(R.id.cl_main);
    }
  }

}
