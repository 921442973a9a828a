package app.report.listeners;

import android.view.View;

import app.common.ValueUtils;

import gw.com.sdk.ui.tab3_sub_report.WebActivity;

/**
 * Web页面点击事件监听类
 * 
 * 这个类的作用：
 * 1. 忽略快速重复点击
 * 2. 点击后重新加载页面内容
 */
public class WebNavigationClickListener implements View.OnClickListener {

    /**
     * Web Activity引用
     * 用于调用页面上的加载方法
     */
    public final WebActivity activity;

    /**
     * 构造函数
     * 保存Web Activity引用
     * 
     * @param activity Web Activity实例
     */
    public WebNavigationClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理点击事件
     * 
     * 工作流程：
     * 1. 检查是否快速点击
     * 2. 如果是快速点击，忽略这次点击
     * 3. 如果不是快速点击，重新加载页面内容
     * 
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        // Clicks judged rapid are dropped, not queued. Every accepted click loads the page again
        // through loadUrl.
        if (ValueUtils.isRapidClick()) {
            return;
        }
        WebActivity.loadUrl(activity);
    }
}
