package app.ui.listener2;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradera.jzyl.ui.activity.JZYLSchoolWebActivity;

import app.data.NetworkUtils;

public class SchoolWebViewClient extends WebViewClient {
    public final JZYLSchoolWebActivity activity;
    public final JZYLSchoolWebActivity.WebHeightBridge listener;

    public SchoolWebViewClient(JZYLSchoolWebActivity activity, JZYLSchoolWebActivity.WebHeightBridge listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Defines hideTitle in the loaded page and calls it, then asks the listener for the height
     * up to 10 times. If the height is still 0, the page reloads, and that runs both callbacks
     * again.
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
     * Defines hideTitle at page start; the loaded document drops it, so onPageFinished defines it
     * again. The function hides the first h2 element.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (NetworkUtils.checkNetworkAndTip()) {
            view.loadUrl("javascript:function hideTitle(){document.getElementsByTagName('h2')[0].style.display='none';}");
        }
    }
}
