/*
 * Shows the detail page for one ShopInfo item taken from the launching intent under the key
 * "bean". The item's fields fill text views, its image names feed a picture pager, and a web page
 * is loaded for the item's CMS key. The code needs getLayoutId to run before initViews and
 * initData, because that is where the bean is read and both later methods use it. initData
 * restores the collect list, the remaining request count and the requested ids from
 * ShopRepository. onClick changes these shared fields and writes them back through the same
 * repository.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradera.jzyl.R;

import app.article.ShopRepository;
import app.config2.AppConfig;
import app.model.ShopInfo;
import app.privacy.ui.ImageDialog;
import app.ui.listener2.PagePositionListener;
import app.ui.listener2.ShopSellWebViewClient;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;

import java.util.List;

import www.com.library.model.DataItemDetail;

public class JZYLShopSellDetailActivity extends JZYLBaseActivity implements View.OnClickListener {
    public TextView tagView;
    public TextView localeView;
    public TextView subTitleView;
    public TextView description1View;
    public TextView description2View;
    public TextView description3View;
    public TextView askTipView;
    public ViewPager picturePager;
    public Button successButton;
    public ConstraintLayout titleLayout;
    public ImageView collectIcon;
    public Button requireButton;
    public Button updateButton;
    /**
     * Set in initData; onClick writes through it, so it must be assigned before any click is
     * handled.
     */
    public ShopRepository preferenceManager;
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_require:
                // Each request uses one from the remaining count, which never goes below zero: 1
                // becomes 0, and 0 would become -1 but is clamped back to 0 before being saved.
                requireCount--;
                if (requireCount < 0) {
                    requireCount = 0;
                }
                preferenceManager.setSellRequireCount(requireCount);
                // Switches to the "already requested" state, the same state initData chooses when
                // this item's id is in requiredIds.
                requireButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                successButton.setVisibility(View.VISIBLE);
                // Adds the id only if it is absent, so requesting the same item twice leaves a
                // single entry in the saved list.
                if (!requiredIds.contains(sellDataBean.getId())) {
                    requiredIds.add(sellDataBean.getId());
                }
                preferenceManager.saveSellRequireIds(requiredIds);
                // Passes 3, then 3 minus the remaining count, then the remaining count; with
                // requireCount 2 the arguments are 3, 1, 2. Html.fromHtml renders any markup in
                // the resource string.
                String tip = String.format(getResources().getString(R.string.jzyl_shop_detail_ask_quota_tip), 3, 3 - requireCount, requireCount);
                askTipView.setText(Html.fromHtml(tip));
                showSupportDialog(context);
                break;
            case R.id.btn_update:
            	IntentNavigator.startKyc(context);
                break;
            case R.id.iv_collect:
                // Flips the saved state, then makes the stored list and the heart icon match it;
                // the whole list is saved in both branches.
                collected = !collected;
                if(collected){
                    if (!collectList.contains(sellDataBean.getId())) {
                        collectList.add(sellDataBean.getId());
                    }
                    preferenceManager.saveSellCollectIds(collectList);
                    collectIcon.setImageResource(R.mipmap.jzyl_heart_select);
                }else {
                    if (collectList.contains(sellDataBean.getId())) {
                        // Removes the entry at the position indexOf finds, so only the first
                        // matching id is dropped.
                        collectList.remove(collectList.indexOf(sellDataBean.getId()));
                    }
                    preferenceManager.saveSellCollectIds(collectList);
                    collectIcon.setImageResource(R.mipmap.jzyl_heart_normal);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Non-null only while a dialog is showing; the dismiss listener sets it back to null.
     */
    public ImageDialog mImageDialog = null;
    public void showSupportDialog(final Context context) {
        // Builds and shows a dialog only when none is open, so repeated calls show at most one at
        // a time.
        if (mImageDialog == null) {
            mImageDialog = new ImageDialog(context, R.mipmap.jzyl_shop_popup_customer_support
                    , this.context.getResources().getString(R.string.jzyl_shop_buy_dialog_content));
            mImageDialog.show();

            // Clearing the field on dismiss lets the next call create a fresh dialog.
            mImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (mImageDialog != null) {
                        mImageDialog.cancel();
                        mImageDialog = null;
                    }
                }
            });
        }
    }
    /**
     * Resizes a WebView to its content: the call is posted to the view's thread, the view is
     * measured with no size limit, and its layout height is set to the measured height. An
     * instance is handed to ShopSellWebViewClient in initViews.
     */
    public class WebHeightBridge {
        @JavascriptInterface
        public void onGetWebContentHeight(final WebView webView) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    //获取网页的高度
                    webView.measure(0, 0);
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the full
                    // height the content asks for, not one limited by the parent.
                    int webViewHeight = webView.getMeasuredHeight();

                    //改变WebView组件的高度
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    params.height = webViewHeight;
                    webView.setLayoutParams(params);
                }
            });
        }
    }
    @Override
    public int getLayoutId() {
        // Read here rather than in initViews because initViews already needs
        // sellDataBean.getCmsKey() to build the page URL.
        sellDataBean = (ShopInfo) getIntent().getSerializableExtra("bean");
        return R.layout.jzyl_activity_shop_sell_detail;
    }

    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.cl_title);
        askTipView = findViewById(R.id.tv_ask_tip);
        tagView = findViewById(R.id.tv_tag);
        localeView = findViewById(R.id.tv_locale);
        subTitleView = findViewById(R.id.tv_sub_title);
        description1View = findViewById(R.id.tv_description_1);
        description2View = findViewById(R.id.tv_description_2);
        description3View = findViewById(R.id.tv_description_3);
        requireButton = findViewById(R.id.btn_require);
        updateButton = findViewById(R.id.btn_update);
        successButton = findViewById(R.id.btn_success);
        picturePager = findViewById(R.id.vp_picture);
        collectIcon = findViewById(R.id.iv_collect);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        
        requireButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        // The pager reports page changes to PagePositionListener, which is given the pager itself.
        picturePager.addOnPageChangeListener(new PagePositionListener(picturePager));
        
        // The page URL comes from AppConfig, built from a payload whose "id" value is the item's
        // CMS key.
        DataItemDetail payload = new DataItemDetail();
        payload.setStringValue("id", sellDataBean.getCmsKey());
        String url = AppConfig.getInstance().getNewsH5Url(payload);

        //webview进行重排版
        WebHeightBridge bridge = new WebHeightBridge();

        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and pages are scaled to fit the view's width through the overview and
        // wide-viewport settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkImage(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and above this mixed-content mode lets a secure page load some insecure
            // resources, such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge is given to the client, which decides when the height adjustment runs.
        webView.setWebViewClient(new ShopSellWebViewClient(this, bridge));
        webView.loadUrl(url);
        adjustTitlePadding();
    }
    @Override
    public void initData() {
        preferenceManager = ShopRepository.getInstance();

        tagView.setText(sellDataBean.getCategory());
        localeView.setText(sellDataBean.getLocale());
        subTitleView.setText(sellDataBean.getTitle());
        description1View.setText(sellDataBean.getAmtMin());
        description2View.setText(sellDataBean.getPrice());
        description3View.setText(sellDataBean.getAmtAvail());

        // Restores the heart icon if this item's id is in the saved collect list; otherwise the
        // icon stays as the layout sets it.
        collectList = preferenceManager.getSellCollectIds();
        if (collectList.contains(sellDataBean.getId())) {
            collected = true;
            collectIcon.setImageResource(R.mipmap.jzyl_heart_select);
        }
        requireCount = preferenceManager.getSellRequireCount();
        requiredIds = preferenceManager.getSellRequireIds();
        // Chooses one of three button states: the item was already requested, so the success
        // button shows; requests remain, so the request button shows; none remain, so the update
        // button shows, and onClick sends it to KYC.
        if (requiredIds.contains(sellDataBean.getId())) {
            requireButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            successButton.setVisibility(View.VISIBLE);
        } else {
            if (requireCount > 0) {
                requireButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                successButton.setVisibility(View.GONE);
            } else {
                requireButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                successButton.setVisibility(View.GONE);
            }
        }

        // Shows the same quota text that onClick sets after a request, using the count loaded
        // above.
        String tip = String.format(getResources().getString(R.string.jzyl_shop_detail_ask_quota_tip), 3, 3 - requireCount, requireCount);
        askTipView.setText(Html.fromHtml(tip));
        
        initPictures();
    }

    public String nowLocation = "";
    public boolean collected = false;
    public List<Integer> collectList;
    public int requireCount = 0;

    public List<Integer> requiredIds;
    public ShopInfo sellDataBean;
    
    /**
     * Sets the title bar's top margin to the status bar height so the bar starts below it. If the
     * current params have no margins, they are wrapped in new MarginLayoutParams.
     */
    private void adjustTitlePadding() {
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (layoutParams instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) layoutParams
                : new ViewGroup.MarginLayoutParams(layoutParams);
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }
    /**
     * Gives the pager one page per entry in imageUrls. Each page's bitmap comes from
     * StorageUtil.loadAssetBitmap with the folder "jzyl_shop_sell_picture", the entry and "webp".
     */
    public class JZYLImagePageAdapter extends PagerAdapter {
        public List<String> imageUrls;
        public Context context;
        public LayoutInflater inflater;
        public JZYLImagePageAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The inflater is fetched again on each call from the context passed to the
            // constructor.
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching, adds the view to the container itself, and returns that
            // view as the page key that isViewFromObject matches by identity.
            View imageLayout = inflater.inflate(R.layout.jzyl_item_image_list, container, false);
            ImageView img = imageLayout.findViewById(R.id.iv_picture);
            // Loads the bitmap through the activity's context field, not the adapter's own
            // context.
            img.setImageBitmap(StorageUtil.loadAssetBitmap(JZYLShopSellDetailActivity.this.context,"jzyl_shop_sell_picture", imageUrls.get(position), "webp"));
            container.addView(imageLayout);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
    public JZYLImagePageAdapter imageAdapter;
    private void initPictures() {
        // The page list is the bean's image list, and pages are spaced 20 pixels apart.
        imageAdapter = new JZYLImagePageAdapter(context, sellDataBean.getImages());
        picturePager.setAdapter(imageAdapter);
        picturePager.setPageMargin(20);
    }
}
