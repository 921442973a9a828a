/*
 * Resizes the order details WebView after it loads a page. About 100 ms after each finished load,
 * a WebViewLayoutRunnable sets the loaded view's layout params to full width and content height.
 */
package app.report.listeners;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import gw.com.sdk.ui.tab3_sub_report.OrderDetailsActivity;

/**
 * 订单详情WebView客户端类
 * 
 * 这个类的作用很简单：
 * 1. 重写onPageFinished方法，在页面加载完成后设置WebView的布局
 * 2. 布局设置延迟100毫秒执行
 */
public class OrderDetailsWebViewClient extends WebViewClient {

    /**
     * 订单详情页面引用
     */
    public final OrderDetailsActivity activity;

    /**
     * 构造方法
     * 保存订单详情页面引用
     * 
     * @param activity 订单详情页面
     */
    public OrderDetailsWebViewClient(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面加载完成回调
     * 
     * 工作流程：
     * 1. 调用父类处理方法
     * 2. 延迟100毫秒执行布局设置
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // The parent handling runs first. The layout reset is then posted on the activity's
        // WebView from getWebView and resizes the view passed to this callback, with one new
        // runnable for each finished load.
        super.onPageFinished(view, url);
        
        // 延迟100毫秒执行布局设置
        OrderDetailsActivity.getWebView(activity).postDelayed(new WebViewLayoutRunnable(this, view), 100);
    }

}
