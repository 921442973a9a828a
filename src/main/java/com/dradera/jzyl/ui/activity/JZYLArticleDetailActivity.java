/*
 * Shows one article passed in through the "bean" intent extra. A header shows its title, date and
 * read count, and the body is a WebView loaded from an H5 URL that AppConfig builds from the
 * article's CMS key. Below come a row of tags and, when the guess setting is on, a list of other
 * articles. The favourite heart toggles the article id in the id list kept by WasteProductStore
 * and saves the whole list after each change. getLayoutId, initViews and initData run in that
 * order from the base onCreate, and each later step uses fields set by the earlier one.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.adapter.JZYLTagAdapter;

import app.article.WasteProductStore;
import app.model.ArticleInfo;
import app.config2.AppConfig;
import app.ui.listener2.ArticleWebViewClient;
import app.util.IntentNavigator;
import app.util.ScreenHelper;

import java.util.List;

import www.com.library.model.DataItemDetail;

public class JZYLArticleDetailActivity extends JZYLBaseActivity {

    public ConstraintLayout titleLayout;
    public ImageView ivBack, ivCollect;
    public RecyclerView rvTag, rvGuess;
    public TextView tvSubtitle, tvDate, tvCount, tvGuessTitle;

    public JZYLTagAdapter tagAdapter;
    public JZYLGuessListAdapter guessAdapter;

    public ArticleInfo article;
    public WasteProductStore userManager;

    /**
     * Mirrors whether the article's id is in favoriteIds; it is set in initData and flipped on
     * each tap of the heart.
     */
    public boolean collected = false;

    public List<ArticleInfo> guessList;
    public List<Integer> favoriteIds;


    /**
     * Called at the end of initData because it needs userManager and article. Tags always fill a
     * horizontal list. The guess title and list are shown only when isArticleGuessEnabled is true;
     * otherwise both are GONE, and guessAdapter and guessList stay null.
     */
    private void initRecommendList() {
        tagAdapter = new JZYLTagAdapter(activity);
        rvTag.setAdapter(tagAdapter);
        rvTag.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        tagAdapter.setNewData(article.getTags());

        if (userManager.isArticleGuessEnabled()) {
            tvGuessTitle.setVisibility(View.VISIBLE);
            rvGuess.setVisibility(View.VISIBLE);

            guessAdapter = new JZYLGuessListAdapter(activity);
            rvGuess.setAdapter(guessAdapter);
            rvGuess.setLayoutManager(new LinearLayoutManager(activity));
            // Fires for taps on cl_main, the child registered in convert, and i indexes guessList,
            // which is assigned below before any tap can arrive. The tapped article's detail opens
            // and this screen finishes, so following guesses replaces the detail screen instead of
            // stacking new ones.
            guessAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                IntentNavigator.startArticleDetail(activity, guessList.get(i));
                finish();
            });

            guessList = userManager.getSortedProducts(activity, "推荐");
            guessAdapter.setNewData(guessList);
        } else {
            tvGuessTitle.setVisibility(View.GONE);
            rvGuess.setVisibility(View.GONE);
        }


    }

    private void applyTitleMargin() {
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (layoutParams instanceof ViewGroup.MarginLayoutParams ? layoutParams : new ViewGroup.MarginLayoutParams(layoutParams));
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_collect) {
            collected = !collected;

            if (collected) {
                // The contains check keeps the id from being added twice, so tapping on, off and
                // on again leaves one copy in the list.
                if (!favoriteIds.contains(article.getId())) favoriteIds.add(article.getId());
                userManager.saveCollectIds(favoriteIds);
                ivCollect.setImageResource(R.mipmap.jzyl_heart_select);
            } else {
                // Removal goes by position: for favoriteIds [3, 7] and id 7, indexOf gives 1 and
                // remove(1) leaves [3], whichever remove overload the id's type would pick.
                if (favoriteIds.contains(article.getId()))
                    favoriteIds.remove(favoriteIds.indexOf(article.getId()));
                userManager.saveCollectIds(favoriteIds);
                ivCollect.setImageResource(R.mipmap.jzyl_heart_normal);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The extra is read here because the base onCreate calls getLayoutId before initViews,
        // which uses article at once. Without the "bean" extra, article is null and initViews
        // throws at getTitle.
        article = (ArticleInfo) getIntent().getSerializableExtra("bean");

        return R.layout.jzyl_activity_article_detail;
    }

    @Override
    public void initViews() {

        titleLayout = findViewById(R.id.cl_title);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        rvGuess = findViewById(R.id.rv_guess);
        tvSubtitle = findViewById(R.id.tv_sutitle);
        ivCollect = findViewById(R.id.iv_collect);
        rvTag = findViewById(R.id.rv_tag);
        tvDate = findViewById(R.id.tv_date);
        tvCount = findViewById(R.id.tv_count);
        tvGuessTitle = findViewById(R.id.tv_guess);

        tvSubtitle.setText(article.getTitle());
        tvDate.setText(article.getDate());
        tvCount.setText(article.getReadCountText());
        ivCollect.setOnClickListener(this);


        // The article's CMS key is stored under "id" in a DataItemDetail, the argument type
        // getNewsH5Url takes to build the page URL.
        DataItemDetail dataItemDetail = new DataItemDetail();
        dataItemDetail.setStringValue("id", article.getCmsKey());
        String url = AppConfig.getInstance().getNewsH5Url(dataItemDetail);

        ContentHeightBridge bridge = new ContentHeightBridge();
        WebView webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // Overview mode together with a wide viewport scales the page to fit the WebView width.
        settings.setUseWideViewPort(true);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge reaches the page only through ArticleWebViewClient, which receives both this
        // screen and the bridge.
        webView.setWebViewClient(new ArticleWebViewClient(this, bridge));
        webView.loadUrl(url);

        applyTitleMargin();
    }

    @Override
    public void initData() {
        userManager = WasteProductStore.getInstance();
        favoriteIds = userManager.getCollectIds();

        if (favoriteIds.contains(article.getId())) {
            collected = true;
            ivCollect.setImageResource(R.mipmap.jzyl_heart_select);
        }

        initRecommendList();
    }

    public class JZYLGuessListAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {

        public Context context;

        public JZYLGuessListAdapter(Context context) {
            super(R.layout.jzyl_item_guess_list);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, ArticleInfo itemData) {
            // convert runs for each bound row. Registering cl_main as a clickable child is what
            // routes row taps to the child listener set in initRecommendList.
            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setText(itemData.getTitle());
            helper.addOnClickListener(R.id.cl_main);
        }
    }


    public class ContentHeightBridge {
        @android.webkit.JavascriptInterface
        public void onGetWebContentHeight(final WebView webView) {
            // The work is posted to the WebView's message queue so it runs on the UI thread.
            // measure(0, 0) passes the spec UNSPECIFIED with size 0 for both axes, so the measured
            // height is the height the content asks for. That value becomes the layout height,
            // letting the WebView grow to its full content.
            webView.post(() -> {
                webView.measure(0, 0);
                int measuredHeight = webView.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.height = measuredHeight;
                webView.setLayoutParams(layoutParams);
            });
        }
    }


}
