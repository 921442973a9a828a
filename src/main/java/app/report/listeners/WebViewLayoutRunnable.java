package app.report.listeners;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView布局设置类
 * 
 * 这个类的作用很简单：
 * 1. 在页面加载完成后，重新设置WebView的布局参数
 * 2. 宽度填满父容器，高度包裹内容
 */
public class WebViewLayoutRunnable implements Runnable {
    
    /**
     * 创建此任务的WebViewClient引用
     * 目前没有使用
     */
    public final OrderDetailsWebViewClient owner;

    /**
     * WebView引用
     * 需要设置布局参数的WebView对象
     */
    public final WebView webView;

    /**
     * 构造方法
     * 保存WebViewClient和WebView的引用
     * 
     * @param owner WebViewClient引用
     * @param webView 需要设置布局的WebView对象
     */
    public WebViewLayoutRunnable(OrderDetailsWebViewClient owner, WebView webView) {
        this.owner = owner;
        // Run after a delay posted from onPageFinished. The params are LinearLayout ones, so the
        // WebView's parent is expected to be a LinearLayout. Width fills the parent and height
        // follows the loaded content.
        this.webView = webView;
    }

    /**
     * 设置WebView布局参数
     * 
     * 工作流程：
     * 1. 创建新的LayoutParams对象
     * 2. 设置宽度为MATCH_PARENT
     * 3. 设置高度为WRAP_CONTENT
     * 4. 应用到WebView上
     */
    @Override
    public void run() {
        // 创建新的布局参数
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,      // 宽度：填满父容器
                ViewGroup.LayoutParams.WRAP_CONTENT);     // 高度：根据内容自适应
        
        // 应用布局参数到WebView
        webView.setLayoutParams(layoutParam);
    }
}
