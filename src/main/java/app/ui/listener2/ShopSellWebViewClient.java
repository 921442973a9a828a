package app.ui.listener2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradera.jzyl.ui.activity.JZYLShopSellDetailActivity;

import app.data.NetworkUtils;

public class ShopSellWebViewClient extends WebViewClient {
    public final JZYLShopSellDetailActivity activity;
    public final JZYLShopSellDetailActivity.WebHeightBridge listener;

    public ShopSellWebViewClient(JZYLShopSellDetailActivity activity, JZYLShopSellDetailActivity.WebHeightBridge listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Injects and runs hideTitle in the loaded page, then asks the listener for the height up to
     * 10 times while getContentHeight stays 0. If it is still 0 afterwards, the reload sends the
     * page through onPageStarted and onPageFinished again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}hideTitle();");
            int i = 0;
            do {
                listener.onGetWebContentHeight(view);//获取WebView内容的高
                i++;
            } while (view.getContentHeight() == 0 && i < 10);
            if (view.getContentHeight() == 0) {
                view.reload();//页面重新加载获取内容高度
            }
        }
    }

    /**
     * Defines hideTitle at page start; the loaded document drops it, so onPageFinished defines it
     * again.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}");
        }
    }
}
