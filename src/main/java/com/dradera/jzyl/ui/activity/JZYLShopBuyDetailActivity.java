/*
 * Shows one shop listing passed in under the "bean" extra: its category, locale, title, price and
 * amount fields, a pager of asset pictures, and a web page addressed by the item's key. Two id
 * lists and a counter from the shop repository drive the screen's state. The favorite list sets
 * the heart icon, and the requested list together with the remaining count decides which one of
 * three buttons is visible. A request spends one from the count, records the item as requested,
 * saves both, refreshes the tip text and shows a support dialog. When nothing remains, the update
 * button opens the KYC screen instead. A bridge object handed to the web view client resizes the
 * WebView to its content height.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradera.jzyl.R;

import app.model.ShopInfo;
import app.article.ShopRepository;
import app.ui.listener2.PagePositionListener;
import app.ui.listener2.ShopBuyWebViewClient;
import app.util.IntentNavigator;
import app.util.ScreenHelper;
import app.util.StorageUtil;
import app.privacy.ui.ImageDialog;

import app.config2.AppConfig;

import java.util.List;

import www.com.library.model.DataItemDetail;

public class JZYLShopBuyDetailActivity extends JZYLBaseActivity implements View.OnClickListener {
    public ShopInfo shopItem;
    public ShopRepository shopDataManager;
    public ConstraintLayout titleLayout;
    public TextView askTipText;
    public TextView tagText;
    public TextView localeText;
    public TextView subTitleText;
    public TextView description1Text;
    public TextView description2Text;
    public TextView description3Text;
    public Button requireButton;
    public Button updateButton;
    public Button successButton;
    public ViewPager picturePager;
    public ImageView collectIcon;
    public JZYLImagePageAdapter pageAdapter;
    public String tipText = "";
    /**
     * Mirrors whether the item's id is in favoriteIds. It is set in initData and flipped on each
     * heart tap.
     */
    public boolean collected = false;
    /**
     * Loaded from the repository, edited in place on heart taps and saved back after each change.
     */
    public List<Integer> favoriteIds;
    /**
     * Ids of items already requested. An id here shows the success button instead of either action
     * button.
     */
    public List<Integer> requestedIds;
    /**
     * Requests still available. It never goes below zero and is saved after each request.
     */
    public int remainingCount = 0;
    /**
     * Non-null only while a support dialog is showing, which keeps another tap from opening a
     * second one.
     */
    public ImageDialog supportDialog = null;

    @Override
    public int getLayoutId() {
        // The item is read here, and initViews and initData both dereference it to fill the views
        // and build the web address.
        this.shopItem = (ShopInfo) getIntent()
                                                  .getSerializableExtra("bean");
        return R.layout.jzyl_activity_shop_buy_detail;
    }

    @Override
    public void initViews() {
        titleLayout = (ConstraintLayout) findViewById(R.id.cl_title);
        askTipText = (TextView) findViewById(R.id.tv_ask_tip);
        tagText = (TextView) findViewById(R.id.tv_tag);
        localeText = (TextView) findViewById(R.id.tv_locale);
        subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        description1Text = (TextView) findViewById(R.id.tv_description_1);
        description2Text = (TextView) findViewById(R.id.tv_description_2);
        description3Text = (TextView) findViewById(R.id.tv_description_3);
        requireButton = (Button) findViewById(R.id.btn_require);
        updateButton = (Button) findViewById(R.id.btn_update);
        successButton = (Button) findViewById(R.id.btn_success);
        picturePager = (ViewPager) findViewById(R.id.vp_picture);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        // bind listener
        findViewById(R.id.iv_back).setOnClickListener(backView -> finish());
        requireButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        picturePager.addOnPageChangeListener(new PagePositionListener(picturePager));
        // web
        DataItemDetail detail = new DataItemDetail();
        // The page address comes from AppConfig, given a DataItemDetail that holds the item's key
        // under "id".
        detail.setStringValue("id", shopItem.getCmsKey());
        String newsUrl = AppConfig.getInstance()
                .getNewsH5Url(detail);
        // The bridge is handed to ShopBuyWebViewClient together with this activity. Calling its
        // method resizes the WebView to its content height.
        WebContentHeightBridge bridge = new WebContentHeightBridge();
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on for the loaded page. Wide viewport together with overview mode fits the
        // page width to the view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkImage(false);
        // 允许混合内容（HTTP/HTTPS）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new ShopBuyWebViewClient(this, bridge));
        webView.loadUrl(newsUrl);
        // adapt
        applyTitleMargin();
    }

    @Override
    public void initData() {
        shopDataManager = ShopRepository.getInstance();
        // control startup
        tagText.setText(shopItem.getCategory());
        localeText.setText(shopItem.getLocale());
        subTitleText.setText(shopItem.getTitle());
        description1Text.setText(shopItem.getPrice());
        description2Text.setText(shopItem.getAmtMin());
        description3Text.setText(shopItem.getAmtAvail());
        // current collect
        favoriteIds = shopDataManager.getBuyCollectIds();
        // A match switches the heart to its selected icon. Otherwise the layout's default image
        // stays.
        if (favoriteIds.contains(shopItem.getId())) {
            collected = true;
            collectIcon.setImageResource(R.mipmap.jzyl_heart_select);
        }
        // current remaining
        remainingCount = shopDataManager.getBuyRequireCount();
        requestedIds = shopDataManager.getBuyRequireIds();
        // Exactly one button ends up visible: success if the item was already requested, otherwise
        // require while remainingCount is above zero, and update at zero. For example, an
        // unrequested item with 2 remaining shows require, and with 0 it shows update.
        if(requestedIds.contains(shopItem.getId())) {
            requireButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            successButton.setVisibility(View.VISIBLE);
        } else {
            if(remainingCount > 0) {
                requireButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                successButton.setVisibility(View.GONE);
            } else {
                requireButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                successButton.setVisibility(View.GONE);
            }
        }
        // The tip format gets 3, then 3 minus the remaining count, then the remaining count; with
        // 1 remaining that is 3, 2, 1. The string is parsed as HTML, so its markup shows as styled
        // text.
        String askTip = String.format(
                getResources().getString(R.string.jzyl_shop_detail_ask_tip),
                3,
                (3 - remainingCount),
                remainingCount);
        askTipText.setText(Html.fromHtml(askTip));
        // image adapter
        setupPager();
    }

    @Override
    public void onClick(View clickTarget) {
        int clickId = clickTarget.getId();
        if (clickId == R.id.iv_collect) {
            // favorite
            this.collected = !this.collected;
            if (collected) {
    // This guard keeps the id from being added twice.
    if (!favoriteIds.contains(shopItem.getId())) {
        favoriteIds.add(shopItem.getId());
    }
                shopDataManager.saveBuyCollectIds(favoriteIds);
                collectIcon.setImageResource(R.mipmap.jzyl_heart_select);
            } else {
                // remove
                if (favoriteIds.contains(shopItem.getId())) {
    // On a List<Integer>, remove with an int argument treats that argument as an index, so the
    // id's position is looked up first and removed by position.
    int removeIndex = favoriteIds.indexOf(shopItem.getId());
                    favoriteIds.remove(removeIndex);
                }
                shopDataManager.saveBuyCollectIds(favoriteIds);
                collectIcon.setImageResource(R.mipmap.jzyl_heart_normal);
            }
        } else if (clickId == R.id.btn_require) {
            // Spends one request and clamps at zero: 1 becomes 0, and 0 also stays 0 rather than
            // becoming -1.
            remainingCount = remainingCount - 1;
            if(remainingCount < 0) {
                remainingCount = 0;
            }
            shopDataManager.setBuyRequireCount(remainingCount);
            // button
            requireButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            successButton.setVisibility(View.VISIBLE);
            // require record
            if(!requestedIds.contains(shopItem.getId())) {
    requestedIds.add(shopItem.getId());
            }
            shopDataManager.saveBuyRequireIds(requestedIds);
            // text
            String askTip = String.format(
                    getResources().getString(R.string.jzyl_shop_detail_ask_tip),
                    3,
                    (3 - remainingCount),
                    remainingCount);
            // Recomputed with the new count: going from 1 remaining to 0 changes the arguments
            // from 3, 2, 1 to 3, 3, 0.
            askTipText.setText(Html.fromHtml(askTip));
            // 对话框
            showSupportDialog(mContext);
        } else if (clickId == R.id.btn_update) {
            // KYC
            IntentNavigator.startKyc(mContext);
        }
    }

    private void setupPager() {
        pageAdapter = new JZYLImagePageAdapter(mContext, shopItem.getImages());
        picturePager.setAdapter(pageAdapter);
        // The gap between adjacent pages, in pixels.
        picturePager.setPageMargin(20);
    }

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

    public class JZYLImagePageAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<String> images;

        public JZYLImagePageAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View pageView, Object pageObject) {
            // Pages are keyed by their own view, because instantiateItem returns the inflated view
            // as the page object.
            return pageView == pageObject;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates one page per position and adds it to the container itself, as PagerAdapter
            // requires when the view is returned as the key. The bitmap comes from StorageUtil,
            // given a fixed folder name, the image name at this position and a "webp" extension.
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View pageView = inflater.inflate(R.layout.jzyl_item_image_list, container, false);
            ImageView pageImage = (ImageView) pageView.findViewById(R.id.iv_picture);
            pageImage.setImageBitmap(
                    StorageUtil.loadAssetBitmap(
                            JZYLShopBuyDetailActivity.this.mContext,
                            "jzyl_shop_buy_picture",
                            images.get(position),
                            "webp"));
            container.addView(pageView);
            return pageView;
        }

        @Override
        public int getCount() {
            // One page per name in the item's image list; an empty list shows no pages.
            return images.size();
        }
    }

    /**
     * Resizes the WebView to the full height of its content when its method is called with that
     * view.
     */
    public class WebContentHeightBridge {
        @JavascriptInterface
        public void onGetWebContentHeight(WebView webView) {
            // JavaScript interface methods run off the UI thread, so the measuring and layout
            // change are posted to the WebView's own thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    int realHeight = 0;
                    // An UNSPECIFIED spec of size 0 lets the view report its full content size.
                    // The measured height then becomes the fixed layout height, so the whole page
                    // is laid out without inner scrolling.
                    int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    webView.measure(measuredWidth, measuredHeight);
                    realHeight = webView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    layoutParams.height = realHeight;
                    webView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Shows a support dialog with a fixed image and text unless one is already up. The dismiss
     * listener cancels it and clears the field, so the next request can show a new one.
     */
    public void showSupportDialog(Context context) {
        if (supportDialog == null) {
            supportDialog = new ImageDialog(context,
                    R.mipmap.jzyl_shop_popup_customer_support,
                    mContext.getResources().getString(R.string.jzyl_shop_buy_dialog_content)
            );
            supportDialog.show();
            supportDialog.setOnDismissListener(dialog -> {
                if (supportDialog != null) {
                    supportDialog.cancel();
                    supportDialog = null;
                }
            });
        }
    }
}
