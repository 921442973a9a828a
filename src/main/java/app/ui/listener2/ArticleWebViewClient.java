package app.ui.listener2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradera.jzyl.ui.activity.JZYLArticleDetailActivity;

import app.data.NetworkUtils;

public class ArticleWebViewClient extends WebViewClient {
    public final JZYLArticleDetailActivity activity;
    public final JZYLArticleDetailActivity.ContentHeightBridge listener;
    /** Set once the page has been reloaded for want of content, so an empty page stops there. */
    public boolean reloaded = false;

    public ArticleWebViewClient(JZYLArticleDetailActivity owner, JZYLArticleDetailActivity.ContentHeightBridge heightBridge) {
        this.activity = owner;
        this.listener = heightBridge;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}");
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}hideTitle();");
            // Ask for the content height up to ten times; reload once if the page is still empty.
            int i = 0;
            do {
                this.listener.onGetWebContentHeight(view);
                i++;
            } while (view.getContentHeight() == 0 && i < 10);
            if (view.getContentHeight() == 0 && !reloaded) {
                reloaded = true;
                view.reload();
            }
        }
    }
}
