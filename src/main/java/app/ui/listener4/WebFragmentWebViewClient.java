/*
 * A WebViewClient for a WebFragment that keeps the fragment's currentPageUrl in step with link
 * clicks, page starts and page finishes. Link handling goes to the fragment first and falls back
 * to the default. On finish it updates cache state, the back image, the load listener, the title
 * and the progress bar. Errors are recorded and forwarded to the fragment while it is attached,
 * and every SSL error cancels the request.
 */
package app.ui.listener4;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import gw.com.sdk.ui.WebFragment;

import app.config2.TrajectoryRecorder;

import www.com.library.app.Logger;

public class WebFragmentWebViewClient extends WebViewClient {

    public final WebFragment fragment;

    public WebFragmentWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i(this.fragment.TAG, "toAwardtoGo-------shouldOverrideUrlLoading--" + url);
        TrajectoryRecorder.getInstance().record("WebFragment-shouldOverrideUrlLoading=" + url, false, true);
        try {
            // Stored before the fragment decides, so currentPageUrl holds the clicked URL even
            // when the fragment takes over the link. Prefixing "" turns a null url into the text
            // "null" rather than null.
            this.fragment.currentPageUrl = "" + url;
            // The isAdded check keeps a detached fragment from being called. Returning true tells
            // the web view the URL was handled and must not be loaded.
            if (this.fragment.isAdded() && this.fragment.shouldOverrideUrl(url)) {
                return true;
            }
        } catch (Exception e2) {
            // An exception from the fragment is logged, and the default handling below then
            // decides.
            Logger.i(this.fragment.TAG, "Exception=" + e2.getMessage());
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start resets backMode to 0 and makes the starting page the current one, also
        // for loads no link started (back, forward, form posts).
        this.fragment.backMode = 0;
        this.fragment.currentPageUrl = "" + url;
        Logger.i(this.fragment.TAG, "onPageStarted-" + url);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        Logger.i(this.fragment.TAG, "webView.getSettings().getUserAgentString()=" + this.fragment.webView.getSettings().getUserAgentString());
        // A failed load stops here, so none of the steps below run for it.
        if (WebFragment.isLoadFailed(this.fragment)) {
            return;
        }
        // A page served from cache uses up the flag and returns early, so the next finish runs the
        // full path.
        if (WebFragment.isUrlFromCache(this.fragment)) {
            WebFragment.setUrlFromCache(this.fragment, false);
            return;
        }
        if (this.fragment.webBackImage != null) {
            this.fragment.webBackImage.setVisibility(View.GONE);
        }
        // Only the first finish after checkCache is set records its URL as originalUrl and saves
        // the URL helper's position. Clearing the flag stops later pages from overwriting it.
        if (this.fragment.checkCache) {
            this.fragment.originalUrl = str;
            this.fragment.checkCache = false;
            if (WebFragment.getUrlHelper(this.fragment) != null) {
                WebFragment.getUrlHelper(this.fragment).savePosition();
            }
        }
        // Replaces the URL set in onPageStarted with the URL that finished loading.
        this.fragment.currentPageUrl = "" + str;
        if (WebFragment.getLoadListener(this.fragment) != null) {
            WebFragment.getLoadListener(this.fragment).onLoaded();
        }
        WebFragment.updateTitle(this.fragment, str, webView.getTitle());
        // The fragment's hook receives the URL just stored.
        this.fragment.onPageFinished(this.fragment.currentPageUrl);
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.complete();
        }
        super.onPageFinished(webView, str);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        try {
            TrajectoryRecorder.getInstance().record("WebFragment-onReceivedError=" + i + ", " + str2, false, true);
            // Forwarded only while the fragment is attached, and exceptions from it are logged
            // rather than thrown.
            if (this.fragment.isAdded()) {
                this.fragment.onReceivedError(i, str2);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger.i(this.fragment.TAG, "Exception e=" + e2.getMessage());
        }
        // The base error handling runs only when the page was not served from cache.
        if (!WebFragment.isUrlFromCache(this.fragment)) {
            super.onReceivedError(webView, i, str, str2);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Each SSL error cancels the request, and proceed is never called.
        handler.cancel();
    }
}
