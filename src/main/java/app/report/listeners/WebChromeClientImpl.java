package app.report.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import gw.com.sdk.ui.tab3_sub_report.WebActivity;

/**
 * WebView Chrome客户端实现类
 * 
 * 工作原理很简单：
 * 1. 监听加载进度变化
 * 2. 根据进度更新UI显示
 * 3. 用页面标题更新标题栏
 */
public class WebChromeClientImpl extends WebChromeClient {
    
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
    public WebChromeClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理加载进度变化
     * 
     * 工作流程：
     * 1. 如果进度超过70%，隐藏进度条
     * 2. 更新进度显示
     * 3. 调用父类方法
     * 
     * @param view WebView
     * @param newProgress 新的进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Above 70 the bar is hidden early, but showProgress still receives every value. The bar
        // is only touched when it exists.
        if (newProgress > 70) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
        WebActivity.showProgress(activity, newProgress);
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 处理页面标题变化
     * 
     * @param view WebView
     * @param title 页面标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // The text comes from view.getTitle(), not the title argument. Appending an empty string
        // turns a null title into the text null.
        activity.titleBar.setAppTitle(view.getTitle() + "");
    }
}
