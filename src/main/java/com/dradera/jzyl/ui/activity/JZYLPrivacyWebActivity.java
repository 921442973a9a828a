/*
 * Shows a page in a WebView under a title bar with a back button, taking both the page and the
 * title from the intent that opened the screen. getLayoutId reads the "file" and "title" extras;
 * initViews sets the title, configures the WebView, loads fileName as its URL and gives a
 * PrivacyWebChromeClient the progress bar.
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

import com.dradera.jzyl.R;

import app.ui.listener2.PrivacyWebChromeClient;

import com.bumptech.glide.Glide;

public class JZYLPrivacyWebActivity extends JZYLBaseActivity
{
    public String fileName = "";
    public String title = "";

    public ImageView backButton;
    public TextView titleView;


    @Override
    public int getLayoutId()
    {
        Intent intent = getIntent();
        // The extras are read here, as a side step of returning the layout, and fileName or title
        // becomes null if its extra is absent.
        fileName = intent.getStringExtra("file");
        title = intent.getStringExtra("title");

        return R.layout.jzyl_activity_web;
    }

    @Override
    public void initViews()
    {
        backButton = findViewById(R.id.back_web);
        backButton.setOnClickListener(view -> finish());

        titleView = findViewById(R.id.title_web);

        Glide.with(this).load(R.mipmap.jzyl_return).into(backButton);

        titleView.setText(title);

        WebView webView = findViewById(R.id.webview);
        ProgressBar progressBar = findViewById(R.id.progressBar);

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

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(fileName);
        webView.setWebChromeClient(new PrivacyWebChromeClient(this, progressBar));
    }

    @Override
    public void initData()
    {
    }
}
