/*
 * Opens the page whose address arrives in the intent extra "url" in a WebView, with a progress
 * bar, an error layout and a retry button. loadData looks up the views and reads the URL.
 * bindListeners then configures WebSettings, attaches the chrome and page clients and starts the
 * load, so it depends on loadData having run first. Static helpers give outside classes access to
 * the private reload and progress methods and to TAG.
 */
package gw.com.sdk.ui.tab3_sub_report;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.WebProgress;

import app.report.listeners.WebChromeClientImpl;
import app.report.listeners.WebNavigationClickListener;
import app.report.listeners.WebPageClient;

import www.com.library.app.Logger;

/**
 * 网页打开
 */
public class WebActivity extends BaseActivity {
    public String TAG = WebActivity.class.getSimpleName();
    public WebView webView;
    public WebProgress progressBar;
    public View errorLayout, retryButton;
    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void loadData() {
        progressBar = (WebProgress) findViewById(R.id.progressbar);
        errorLayout = findViewById(R.id.error_layout);
        retryButton = findViewById(R.id.net_error_btn);
        webView = (WebView) findViewById(R.id.webview);
        // getStringExtra returns null when the extra is missing, so url can be null here rather
        // than the empty default.
        url = getIntent().getStringExtra("url");
    }


    @Override
    public void bindListeners() {
        retryButton.setOnClickListener(new WebNavigationClickListener(this));
        WebSettings webSettings = webView.getSettings();
        // File access and password saving are turned off. JavaScript, DOM storage, geolocation and
        // the app cache are turned on. The cache, database and geolocation paths come from getDir
        // with mode 0, which is MODE_PRIVATE, so they sit in app-private directories.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0)
                .getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation",
                0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // setMixedContentMode only exists from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        Logger.i(TAG, "mURL=" + url);
        // Loading starts before the page client is set. The second setWebViewClient call replaces
        // the first, so WebPageClient is the client that receives page callbacks.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new WebPageClient(this));
    }

    /**
     * Reloads the stored url and makes the WebView visible again; it does nothing when the view
     * was never found.
     */
    private void loadUrl() {
        if (null != webView) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the bar visible on every update before passing the value to WebProgress, and does
     * nothing if the bar was not found.
     */
    private void showProgress(int newProgress) {
        Logger.e("vic-zgt333", "newProgress->" + newProgress);
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setWebProgress(newProgress);
        }
    }

    /**
     * Static forwarder for outside classes that hold the activity, since loadUrl itself is
     * private.
     */
    public static void loadUrl(WebActivity activity) {
        activity.loadUrl();
    }

    public static String getTag(WebActivity activity) {
        return activity.TAG;
    }

    public static void showProgress(WebActivity activity, int newProgress) {
        activity.showProgress(newProgress);
    }
}
