package app.report.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gw.com.sdk.ui.tab3_sub_report.WebActivity;

import www.com.library.app.Logger;

/**
 * Web页面客户端类
 * 
 * 这个类的作用：
 * 1. 处理Web页面的加载事件
 * 2. 显示/隐藏加载动画和错误提示
 */
public class WebPageClient extends WebViewClient {

    /**
     * Web Activity引用
     * 用于访问页面的UI组件
     */
    public final WebActivity activity;

    /**
     * 构造函数
     * 保存Web Activity引用
     * 
     * @param activity Web Activity实例
     */
    public WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面加载完成时的回调
     * 
     * 工作流程：
     * 1. 记录页面URL日志
     * 2. 隐藏加载动画
     * 
     * @param view WebView
     * @param url 页面URL
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // The loading view is also hidden on error, and by the chrome client once progress passes
        // 70.
        super.onPageFinished(view, url);
        Logger.i(WebActivity.getTag(activity), "onPageFinished=" + view.getUrl());
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * 页面开始加载时的回调
     * 
     * 工作流程：
     * 1. 记录页面URL日志
     * 2. 隐藏错误提示
     * 3. 显示WebView
     * 
     * @param view WebView
     * @param url 页面URL
     * @param favicon 页面图标
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.i(WebActivity.getTag(activity), "onPageStarted=" + view.getUrl());
        super.onPageStarted(view, url, favicon);

        // Each new load clears an earlier error state, so a retry after onReceivedError shows the
        // WebView again.
        activity.errorLayout.setVisibility(View.GONE);   // 隐藏错误提示
        activity.webView.setVisibility(View.VISIBLE);    // 显示WebView
    }

    /**
     * 处理页面加载错误
     * 
     * 工作流程：
     * 1. 记录错误页面URL日志
     * 2. 隐藏加载动画
     * 3. 显示错误提示
     * 4. 隐藏WebView
     * 
     * @param view WebView
     * @param request 请求
     * @param error 错误
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload is only called on API 23 and above. It fires for failed subresources as
        // well as the main page, so any one failing request hides the whole WebView.
        super.onReceivedError(view, request, error);

        Logger.i(WebActivity.getTag(activity), "onReceivedError=" + view.getUrl());

        activity.progressBar.setVisibility(View.GONE);   // 隐藏加载动画
        activity.errorLayout.setVisibility(View.VISIBLE); // 显示错误提示
        activity.webView.setVisibility(View.GONE);       // 隐藏WebView
    }


}
