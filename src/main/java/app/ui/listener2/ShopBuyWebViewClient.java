package app.ui.listener2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradera.jzyl.ui.activity.JZYLShopBuyDetailActivity;

import app.data.NetworkUtils;

public class ShopBuyWebViewClient extends WebViewClient {
    public final JZYLShopBuyDetailActivity activity;
    public final JZYLShopBuyDetailActivity.WebContentHeightBridge listener;

    public ShopBuyWebViewClient(JZYLShopBuyDetailActivity activity, JZYLShopBuyDetailActivity.WebContentHeightBridge listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Defines hideTitle in the loaded page and calls it, then polls the listener for the height
     * at most 10 times. A height still at 0 triggers a reload, and that repeats the whole
     * start-and-finish cycle.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}hideTitle();");
            int i = 0;
            do {
                listener.onGetWebContentHeight(view);
                i++;
            } while (view.getContentHeight() == 0 && i < 10);
            if (view.getContentHeight() == 0) {
                view.reload();//页面重新加载获取内容高度
            }
        }
    }

    /**
     * Injects hideTitle early; the loaded document drops it, so onPageFinished injects it again.
     * The function hides the first h2 on the page.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}");
        }
    }
}
