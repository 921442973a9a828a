/*
 * Shows any URL in a WebView with a title bar. The URL and title come from the launching intent's
 * "url" and "title" extras, which are read in getLayoutId before initViews uses them. A progress
 * bar is driven by ProgressWebChromeClient.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradera.jzyl.R;

import app.ui.listener2.ProgressWebChromeClient;

public class JZYLWebActivity extends JZYLBaseActivity {
    public TextView titleView;
    public ImageView backView;
    @Override
    public int getLayoutId() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, replacing the "" defaults the fields
        // are given at construction.
        url = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");

        return R.layout.jzyl_activity_web;
    }

    @Override
    public void initViews() {
        backView = findViewById(R.id.back_web);
        backView.setOnClickListener(v -> finish());
        titleView = findViewById(R.id.title_web);
        Glide.with(this).load(R.mipmap.jzyl_return).into(backView);
        titleView.setText(pageTitle);

        WebView webView = findViewById(R.id.webview);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // File access is off here, including from file URLs, while content URIs stay allowed.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkImage(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(url);
        // The chrome client receives the progress bar and reports the page's loading progress to
        // it.
        webView.setWebChromeClient(new ProgressWebChromeClient(this, progressBar));
    }

    @Override
    public void initData() {
    }

    /**
     * Defaults used only until getLayoutId reads the intent.
     */
    public String url = "";
    public String pageTitle = "";
}
