/*
 * Shows one news item's detail page in a WebView, built from the item's id and subtype against the
 * base URL of a ConfigHttpUtil. loadData reads the intent extras and views, and bindListeners sets
 * up the WebView, registers two JavaScript bridges and starts the first load. Every load schedules
 * a 60-second timeout task, which is cancelled when progress reaches 100, when a page finishes or
 * when an error starts a retry. On a main-frame error, PageLoadClient asks the helper for another
 * address and reloads, setting mErrorPending so that the next onPageFinished is skipped; when
 * tryNextUrl returns false it shows the error layer. Injected JavaScript collects image URLs into
 * mImageUrls and opens an image viewer on click. The static accessors at the end expose private
 * state and methods to handler, listener, task and runnable classes in another package.
 */
package gw.com.sdk.ui.tab5_sub_news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab5_sub_news.images.ShowWebImageActivity;
import gw.com.sdk.ui.views.WebProgress;

import app.config2.AppConfig;
import app.config2.ConfigHttpUtil;
import app.presenter.WebAppBridge;
import app.task.TaskUtils;
import app.news.calendar.NewsDetailErrorClickListener;
import app.news.calendar.NewsDetailHandler;
import app.news.calendar.NewsDetailRefreshTask;
import app.news.calendar.NewsDetailRunnable;
import app.news.calendar.NewsDetailTitleListener;
import app.util2.BuildEnv;
import app.util2.StringUtils2;

import android.annotation.SuppressLint;

import lib.rx.event.bus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;

/**
 * 资讯详情页
 */
public class NewsDetailActivity extends BaseActivity {
    /**
     * Constructed with this activity; the messages it handles are defined in NewsDetailHandler.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new NewsDetailHandler(this);
    // 默认加载超时
    public Timer mTimer = new Timer();
    // 默认加载超时任务
    public TimerTask mTimeoutTask;
    // 当前类的Activity引用
    public Activity mActivity = this;
    // 详情页WebView
    public WebView mWebView;
    // 加载进度条
    public WebProgress mProgressBar; public TextView mNetErrorText;
    // 错误层
    public View mErrorView;
    // 倒计时层
    public CountDownView mCountDownView;
    // 标题
    public String mTitle;
    // 数据源
    public DataItemDetail mItem;
    // 页面
    public String mNewsUrl = "";
    /**
     * Appended to the detail URL as the type query parameter in loadNewsUrl.
     */
    public String mSubType = "";
    /**
     * Sent as the payload of the collection refresh event in onDestroy; this class only reads it,
     * so it stays "" unless set elsewhere.
     */
    public String mRefreshKey = "";
    // 通知新闻列表是否需要刷新，刷新则发送ebus
    public boolean mNeedRefresh = false;
    // 错误等待
    public boolean mErrorPending = false;

    /**
     * Supplies the base URL and tracks which address is in use: resetPosition before a manual
     * retry, savePosition after a successful page, tryNextUrl after a main-frame error.
     */
    public ConfigHttpUtil mRequestHelper;

    /**
     * Consulted first in shouldOverrideUrlLoading, where openKf5Help may take over the URL.
     */
    public WebAppBridge mPageRouter;

    /**
     * Filled by readImageUrl from the injected script. It is never cleared here, and every
     * injection appends again, so it can hold repeats.
     */
    public ArrayList<String> mImageUrls = new ArrayList<>();

    public static String TAG = "NewsDetailActivity";

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child activity that returns result code 311 also closes this page.
        if(resultCode == 311){
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mNeedRefresh) {
            EventBus.getDefault().post("NEWS_RECOMMEND_COLLECTION_REFRESH", mRefreshKey);
        }

        // 解除超时任务
        cancelTimeoutTask();
        // 解除定时器
        if (mTimer != null) {
            // After this mTimer is null, so any later scheduleTimeoutTask throws inside its try
            // block and the failure is only logged.
            mTimer.cancel();
            mTimer = null;
        }
        // 结束定时任务
        if (mCountDownView != null) {
            mCountDownView.cancelTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The WebView is torn down here rather than in onDestroy, once the window is gone.
        super.onDetachedFromWindow();
        // 释放webview
        releaseWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void loadData() {
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (WebProgress) findViewById(R.id.webProgressbar);
        mErrorView = findViewById(R.id.error_layout);
        mCountDownView = (CountDownView) findViewById(R.id.count_down_layout);
        mNetErrorText = (TextView) findViewById(R.id.net_error_layout);
        // The retry button's clicks are delegated to NewsDetailErrorClickListener.
        findViewById(R.id.net_error_btn).setOnClickListener(new NewsDetailErrorClickListener(this));

        // 获取参数
        mTitle = getIntent().getStringExtra("title");
        // loadNewsUrl reads "id" from this item without a null check, so the launching intent must
        // supply it.
        mItem = getIntent().getParcelableExtra("item");
        mSubType = getIntent().getStringExtra("subType");

        // topBar
        titleBar.setAppTitle(mTitle);
        if (AppConfig.getInstance().isShareEnabled()) {
            titleBar.setRightResource(R.mipmap.a_icon_menu_share, 0);
        }

        // 设置进度条
        mProgressBar.startLoading();
        // Shows 10% before any WebView progress callback arrives; ProgressChromeClient then takes
        // over.
        mProgressBar.setProgress(10);

        // 创建HTTP请求工具
        mRequestHelper = new ConfigHttpUtil("H5_POSITION_TAG");
        // 标题栏按钮点击
        titleBar.setBtnClickListener(new NewsDetailTitleListener(this));
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void bindListeners() {
        // 初始化JS协议的路由
        mPageRouter = new WebAppBridge();

        // 加载完成前隐藏WebView
        mWebView.setVisibility(View.GONE);

        // 主动开启JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);

        // 允许JS自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置dom(document object model)存储api是否可用
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置是否用viewport概念的宽度(特别大的页面)
        mWebView.getSettings().setUseWideViewPort(true);
        //以概览的方式载入页面，降低页面（自适应屏幕）
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //设置是否开启定位功能
        mWebView.getSettings().setGeolocationEnabled(true);
        //设置缩放按钮
        mWebView.getSettings().setBuiltInZoomControls(false);
        //设置渲染的进度，选择高清
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(true);
        //滚动条覆盖在内容之上
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 字符集
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 允许http和https请求同时存在(5.0开始不再允许HTTPS页面加载HTTP请求)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS detail page load HTTP resources on Lollipop and later.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JS接口
        mWebView.addJavascriptInterface(new AppPageBridge(), "isNative");
        // js交互
        mWebView.setWebViewClient(new PageLoadClient());
        // 加载图片获取地址js
        mWebView.addJavascriptInterface(new ImageBridge(this), "imagelistner");

        mWebView.setWebChromeClient(new ProgressChromeClient());
        // 未关闭日志时开启WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !BuildEnv.getLogOff()) {
            // This is a process-wide WebView setting, not one for this view only.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 默认加载的页面
        loadNewsUrl();
    }

    /**
     * Safe to call repeatedly. Nulling the field turns later calls into no-ops until a new task is
     * scheduled.
     */
    public void cancelTimeoutTask() {
        if (mTimeoutTask != null) {
            mTimeoutTask.cancel();
            mTimeoutTask = null;
        }
    }

    /**
     * mWebView is set to null only when destroy() returns normally; if it throws, the field keeps
     * the destroyed instance.
     */
    public void releaseWebView() {
        if (null != mWebView) {
            // 如果先调用destroy()方法，则会命中if:(mWebView.getParent() != null)判断，从而无法将WebView对象释放
            // 所以要先从父容器中移除WebView，然后再销毁WebView
            ViewParent parent = mWebView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            // 退出时调用此方法，移除绑定的服务，否则某些特定系统会报错
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            // 释放WebView
            try {
                mWebView.destroy();
                mWebView = null;
            } catch (Throwable t) {
                // nothing to do
            }
        }
    }

    /**
     * 定时任务
     */
    public void scheduleTimeoutTask() {
        // Cancels any previous task first, so at most one timeout is pending. The
        // NewsDetailRefreshTask runs once after 60000 ms (60 s) unless onProgressChanged,
        // onPageFinished or onReceivedError cancels it.
        try {
            cancelTimeoutTask();
            mTimeoutTask = new NewsDetailRefreshTask(this);
            mTimer.schedule(mTimeoutTask, 60000);
        } catch (Exception e) {
            Logger.e("初始化定时任务异常！", e);
        }
    }

    // 错误重新加载
    public void errorClick(View v) {
        // Repeated taps within the library's double-click window are ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // 隐藏错误页面
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        // 默认加载
        if (mWebView != null) {
            // 重置地址
            mRequestHelper.resetPosition();
            // H5加载超时判断
            scheduleTimeoutTask();
            // 连接
            loadNewsUrl();
        }
    }

    /**
     * 加载资讯详情页
     */
    private void loadNewsUrl() {
        // The URL comes from the helper's current base plus the item id and subtype. For example,
        // id "123" and subtype "5" give base + "infor_detail/123?type=5", so after tryNextUrl the
        // same path is requested on the next base.
        if (mWebView != null) {
            String info = "infor_detail/" + mItem.getString("id") + "?type=" + mSubType;
            mNewsUrl = mRequestHelper.getBaseUrl() + info;

            Logger.e("资讯详情 mNewsUrl == " + mNewsUrl);
            // H5加载超时判断
            scheduleTimeoutTask();
            // 连接
            mWebView.loadUrl(mNewsUrl);
        }
    }

    /**
     * 满足条件时显示阅读倒计时
     */
    private void showReadCountDown() {
        // The countdown appears only when it is not already visible, the account type is real,
        // there is no deposit, and the "finishReadNews" task is not done.
        if (mCountDownView != null && mCountDownView.getVisibility() != View.VISIBLE && GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL
                && !GTConfig.instance().mHasDeposit && !TaskUtils.isTaskDone("finishReadNews")) {
            mCountDownView.setVisibility(View.VISIBLE);
            if (mCountDownView != null) {
                // Passes the same task key that was checked above, together with 51.
                mCountDownView.setVisibleView(true, "finishReadNews", 51);
            }
        }
    }

    /**
     * Drives visibility, retries and the error layer from the WebView's load callbacks.
     */
    public class PageLoadClient extends WebViewClient {
        /** The enclosing NewsDetailActivity. */
        public final NewsDetailActivity activity = NewsDetailActivity.this;

        /**
         * Does nothing while the error layer is visible. When a retry has set mErrorPending, the
         * next finish is treated as the failed load: the flag is cleared and the WebView stays
         * hidden.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 解除超时任务
            cancelTimeoutTask();
            // 如果不是错误页面
            if (mErrorView.getVisibility() != View.VISIBLE) {
                // 如果异常未处理完成
                if (mErrorPending) {
                    mErrorPending = false;
                    return;
                }
                // 保存页面
                if (mRequestHelper != null) {
                    // Records the address that just worked.
                    mRequestHelper.savePosition();
                }
                mWebView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                Logger.e("加载网页完成..onPageFinished");
                // 进度条
                if (mProgressBar != null) {
                    mProgressBar.complete();
                }
                // Runs NewsDetailRunnable with this client 2000 ms later, on a Handler bound to
                // the calling thread's looper.
                new Handler().postDelayed(new NewsDetailRunnable(this), 2000);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.e("onReceivedError..request=" + request.isForMainFrame());
            Logger.e("onReceivedError..request1=" + request.getUrl());
            // Only main-frame failures trigger a retry or the error layer. Subresource failures
            // leave the page as it is and only clear mErrorPending.
            if (request.isForMainFrame()) {
                // 优先访问备用地址
                if (mRequestHelper.tryNextUrl()) {
                    // Marks the failed load's coming onPageFinished to be skipped, since
                    // loadNewsUrl has already started the next address.
                    mErrorPending = true;
                    // 取消超时
                    cancelTimeoutTask();
                    // 隐藏主页面
                    mWebView.setVisibility(View.GONE);
                    // 加载备用地址
                    loadNewsUrl();
                } else {
                    // 已经尝试过备用地址
                    mErrorPending = false;

                    // The failed host is shown in masked form under the error text.
                    String host = StringUtils2.maskHostName(request.getUrl().toString());
                    Logger.e(TAG, "失败域名：" + host);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The error code is added to the message only on Android M and later.
                        mNetErrorText.setText(AppMain.getAppString(R.string.no_network_error3) + "(" + error.getErrorCode() + ")" + "\n" + host);
                    } else {
                        mNetErrorText.setText(AppMain.getAppString(R.string.no_network_error3) + "\n" + host);
                    }

                    mErrorView.setVisibility(View.VISIBLE);
                    mProgressBar.setWebProgress(100);
                    mWebView.setVisibility(View.GONE);
                    // 进度条
                    if (mProgressBar != null) {
                        mProgressBar.complete();
                    }

                    super.onReceivedError(view, request, error);
                }
            } else {
                mErrorPending = false;
                super.onReceivedError(view, request, error);
            }
            Logger.e("onReceivedError..error=" + error.toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.e("onReceivedSslError..error=" + error.toString());
            // Every SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        /**
         * Always returns true, so the WebView never follows a link on its own. Help links go to
         * the router, URLs containing ".jpg" or ".png" only re-inject the image script, and all
         * other URLs load in this same WebView without a new timeout.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("加载网页成功..shouldOverrideUrlLoading url = " + url);
            if (mPageRouter.openKf5Help(NewsDetailActivity.this, url)) {
                return true;
            }

            if (url.contains(".jpg") || url.contains(".png")) {
                addImageClickListener();
            } else {
                mWebView.loadUrl(url);
            }

            return true;
        }
    }

    /**
     * 获得当前页的所有图片+滤重
     */
    private ArrayList<String> getUniqueImages() {
        // Removes repeats by the part of each URL from its last "/" onward, keeping the first full
        // URL in list order. For example, "a/x/1.png" then "b/1.png" both give "/1.png", so only
        // "a/x/1.png" is kept.
        ArrayList<String> uniqueImages = new ArrayList<>();

        Set<String> imageNames = new HashSet<String>();
        String name;
        for (String imageUrl : mImageUrls) {
            name = imageUrl.substring(imageUrl.lastIndexOf("/"));
            if (imageNames.add(name)) {
                uniqueImages.add(imageUrl);
            }
        }
        return uniqueImages;
    }

    /**
     * 向页面中注入JS
     */
    private void addImageClickListener() {
        // The script reports every img src through readImageUrl and makes each image call
        // openImage on click. Running it again re-reports all images.
        Logger.e("加载网页完成..addImageClickListner");
        if (mWebView != null) {
            mWebView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " + "for(var i=0;i<objs.length;i++) "
                + "{window.imagelistner.readImageUrl(objs[i].src);  objs[i].onclick=function()  {  window.imagelistner.openImage(this.src);  } }})()");
        }
    }

    /**
     * Forwards load progress to the progress bar and treats 100 as complete for the timeout.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.i(TAG, "newProgress=" + newProgress);

            // Reaching 100 cancels the timeout even before onPageFinished runs.
            if (newProgress >= 100) {
                // 解除超时任务
                cancelTimeoutTask();
            }
            // 根据加载程度更新进度条
            pushProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private void pushProgress(int newProgress) {
        if (mProgressBar != null) {
            mProgressBar.setWebProgress(newProgress);
        }
    }

    // 打开大图
    public class ImageBridge {
        /**
         * Used to start ShowWebImageActivity.
         */
        public Context context;

        public ImageBridge(Context c) {
            this.context = c;
        }

        /**
         * 注入JS用来点击图片就弹出图片浏览，弹出前存储图片列表
         */
        @JavascriptInterface
        public void openImage(String img) {
            // 过滤同一张图片
            ArrayList<String> images = getUniqueImages();
            // 图片下标
            int index = 0;
            // The index stays 0 when the clicked src is not in the filtered list. Otherwise it is
            // the first position of an equal string; for example, [a, b, c] with img b gives 1.
            for (String target : images) {
                if (target.equals(img)) {
                    index = images.indexOf(img);
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The list and index travel inside an extra named "bundle", under the keys
            // "list_image" and "index".
            bundle.putStringArrayList("list_image", images);
            bundle.putInt("index", index);

            intent.putExtra("bundle", bundle);
            intent.setClass(context, ShowWebImageActivity.class);
            context.startActivity(intent);
        }

        /**
         * 得到所有图片的本地url
         */
        @JavascriptInterface
        public void readImageUrl(String img) {
            Logger.e("添加图片地址Image：" + img);
            // Appended as reported by the page, with repeats removed only when the viewer opens.
            mImageUrls.add(img);
        }
    }

    // 应用功能页面打开接口
    public class AppPageBridge {
        @JavascriptInterface
        public void toAppPage(String uri) {
            // 路由处理
            WebAppBridge pageRouter = new WebAppBridge();
            // Hands the page-supplied URI to a fresh WebAppBridge together with this activity and
            // mWebView, passing "" and null for the other two arguments.
            pageRouter.handleJsAction(NewsDetailActivity.this, "", null, mWebView, uri);
        }
    }

    /**
     * 复制到剪切板
     */
    public void copyToClipboard(String url, Context context) {
        // Trims surrounding whitespace before putting the text on the system clipboard.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url.trim());
    }

    // 供外部类访问的静态方法
    public static String getNewsUrl(NewsDetailActivity activity) {
        return activity.mNewsUrl;
    }

    public static String getRefreshKey(NewsDetailActivity activity) {
        return activity.mRefreshKey;
    }

    public static ConfigHttpUtil getRequestHelper(NewsDetailActivity activity) {
        return activity.mRequestHelper;
    }

    public static void accessShowReadCountDown(NewsDetailActivity activity) {
        activity.showReadCountDown();
    }

    public static void accessLoadNewsUrl(NewsDetailActivity activity) {
        activity.loadNewsUrl();
    }

    public static ArrayList<String> accessUniqueImages(NewsDetailActivity activity) {
        return activity.getUniqueImages();
    }

    public static String getNewsTitle(NewsDetailActivity activity) {
        return activity.mTitle;
    }

    public static DataItemDetail getNewsItem(NewsDetailActivity activity) {
        return activity.mItem;
    }

    public static WebAppBridge getPageRouter(NewsDetailActivity activity) {
        return activity.mPageRouter;
    }

    public static void accessAddImageClickListener(NewsDetailActivity activity) {
        activity.addImageClickListener();
    }

    public static boolean isErrorPending(NewsDetailActivity activity) {
        return activity.mErrorPending;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setNeedRefresh(NewsDetailActivity activity, boolean needRefresh) {
        activity.mNeedRefresh = needRefresh;
        return needRefresh;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setErrorPending(NewsDetailActivity activity, boolean errorPending) {
        activity.mErrorPending = errorPending;
        return errorPending;
    }

    public static void accessPushProgress(NewsDetailActivity activity, int progress) {
        activity.pushProgress(progress);
    }
}
