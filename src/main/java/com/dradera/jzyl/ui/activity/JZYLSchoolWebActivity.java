/*
 * Shows one school entry's article: a header with its subtitle and tip, and a WebView loading an
 * H5 page built from the entry's CMS key. getLayoutId reads the BannerInfo passed as the "bean"
 * extra. initViews fills the header, builds the URL through AppConfig and loads it with a
 * SchoolWebViewClient that also holds a WebHeightBridge. The bridge sets the WebView's height to
 * its measured content height.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradera.jzyl.R;

import app.model.BannerInfo;
import app.ui.listener2.SchoolWebViewClient;
import app.util.ScreenHelper;

import app.config2.AppConfig;

import www.com.library.model.DataItemDetail;

public class JZYLSchoolWebActivity extends JZYLBaseActivity
{
    public BannerInfo school;
    public String titleText = "";
    public String tipText = "";

    public ConstraintLayout titleLayout;
    public ImageView backButton;
    public TextView titleView, tipView;


    // Moves the title bar below the status bar
    private void applyTopMargin()
    {
        ViewGroup.LayoutParams rawLp = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = (rawLp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) rawLp : new ViewGroup.MarginLayoutParams(rawLp);
        lp.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(lp);
    }


    @Override
    public int getLayoutId()
    {
        Intent intent = getIntent();
        // The extra must be present and must be a BannerInfo, since its fields are read on the
        // next lines.
        school = (BannerInfo) intent.getSerializableExtra("bean");

        titleText = school.getSubTitle();
        tipText = school.getTip();

        return R.layout.jzyl_activity_school_web;
    }

    @Override
    public void initViews()
    {
        titleLayout = findViewById(R.id.cl_title);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> finish());

        titleView = findViewById(R.id.tv_content_title);
        titleView.setText(titleText);
        tipView = findViewById(R.id.tv_tip);
        tipView.setText(tipText);

        // The page URL is derived from a DataItemDetail whose "id" value is the entry's CMS key.
        DataItemDetail item = new DataItemDetail();
        item.setStringValue("id", school.getCmsKey());
        String url = AppConfig.getInstance().getNewsH5Url(item);

        WebHeightBridge bridge = new WebHeightBridge();

        WebView webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new SchoolWebViewClient(this, bridge));
        webView.loadUrl(url);

        // Margin is applied last, after the header and WebView are set up; it replaces every
        // margin with a top margin of the status bar height.
        applyTopMargin();
    }

    @Override
    public void initData(){}


    // Resizes the WebView to the height of its content
    public class WebHeightBridge
    {
        @JavascriptInterface
        public void onGetWebContentHeight(WebView webView)
        {
            webView.post(() ->
            {
                // Width spec 0 and height UNSPECIFIED both carry mode UNSPECIFIED, so the view
                // reports its content height without a bound; for example, a page 2400 px tall
                // yields 2400.
                webView.measure(0, View.MeasureSpec.UNSPECIFIED);
                int height = webView.getMeasuredHeight();

                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                // The measured height replaces the layout height, so the WebView takes exactly
                // that much space.
                lp.height = height;
                webView.setLayoutParams(lp);
            });
        }
    }
}
