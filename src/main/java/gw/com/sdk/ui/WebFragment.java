/*
 * Shows a web page inside a tab fragment and links it to the app's login, deposit and upload
 * flows. onCreate reads the page settings from the "item" argument. initLayoutView then builds the
 * views, configures the WebView, appends the login, channel and device parameters to url and posts
 * a runnable. loadUrlWithParams adds urlHelper's base address, starts a one-minute timeout task
 * and loads the page. Progress, page-finish and error hooks update the progress bar, the error
 * layout and the title bar, and an error can trigger a retry on urlHelper's next base address.
 * Back and leave handling read currentPageUrl, originalUrl and depositInfo.isThirdPage, while file
 * uploads go through ImagePicker and return in onActivityResult.
 */
package gw.com.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.sdk.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.dialog.PopupDoubleBtnDialog;
import gw.com.sdk.ui.tab5_sub_news.CountDownView;
import gw.com.sdk.ui.views.AccountLockingView;
import gw.com.sdk.ui.views.CommonTitleBar2;
import gw.com.sdk.ui.views.WebProgress;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.SettingsPresenter;
import app.config2.ConfigHttpUtil;
import app.config2.TrajectoryRecorder;
import app.presenter.LoginPresenter;
import app.presenter.WebAppBridge;
import app.data2.DataManager;
import app.dialog.ActionReturnDialog;
import app.main.core.ui.kyc.photo.ImagePicker;
import app.ui.listener4.WebFragmentShowProgressTask;
import app.ui.listener4.WebFragmentHideProgressTask;
import app.ui.listener4.WebFragmentDialogBtnListener;
import app.ui.listener4.WebFragmentDialogDismissListener;
import app.ui.listener4.WebFragmentContactDialogDismissListener;
import app.ui.listener4.WebFragmentTimeoutHandler;
import app.ui.listener4.WebFragmentLayoutListener;
import app.ui.listener4.WebFragmentTitleBtnListener;
import app.ui.listener4.WebFragmentBackListener;
import app.ui.listener4.WebFragmentClickListener;
import app.ui.listener4.AccountLockingClickListener;
import app.ui.listener4.WebFragmentUpdateRunnable;
import app.ui.listener4.WebFragmentWebViewClient;
import app.ui.listener4.WebFragmentTimerTask;
import app.task.TaskUtils;
import app.util2.BuildEnv;
import app.util2.ChannelUtil;
import app.util2.ImageUtil;
import app.util2.StringUtils2;
import app.util2.UrlDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.model.DataItemDetail;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.LoadingDialog;
import www.com.library.view.X5WebView;
import www.com.library.view.BtnClickListener;

public class WebFragment extends PushMsgTabFragment implements View.OnClickListener {
	public static int appId = 10;
	public String key;
	public String url;
	/**
	 * Full address last passed to loadUrl: urlHelper's base plus url, or url alone. JsBridge
	 * compares page hosts against it.
	 */
	public String currentUrl;
	public boolean showTitle = false;
	public boolean showGuide = false;
	public int loadStage = 0;
	public boolean hasDeposit = false;
	public WebAppBridge depositInfo;
	public String userType;
	public String title = "";
	public X5WebView webView;
	public WebProgress progressBar;
	public View errorLayout;
	public View netErrorButton;
	public AccountLockingView lockingView;
	public ImageView webBackImage;
	public CommonTitleBar2 titleBar;
	public View topDivide;
	public DataItemDetail item;
	public LoadingDialog loadingDialog;
	public LoginPresenter webBridge;
	public Gson gson = new Gson();
	public ActionReturnDialog confirmDialog;
	public PopupDoubleBtnDialog returnDialog;
	public LightTranDialog lightDialog;
	/**
	 * 0 lets goBackOrFinish step back through history or reload the original page; any other value
	 * closes the page directly.
	 */
	public int backMode = 0;
	/**
	 * Gates the fallback-address retry in onReceivedError; while false, every error goes straight
	 * to the error layout.
	 */
	public boolean checkCache = true;
	public ImagePicker fileChooser;
	public ValueCallback<Uri> uploadCallback;
	public ValueCallback<Uri[]> fileCallbackArray;
	public CountDownView countDownView;
	/**
	 * Substring that marks the deposit result page; handleLeave, goBackOrFinish and
	 * shouldOverrideUrl all test for it.
	 */
	public String payResultKey = "bt_payRes";
	public String TAG = "WebFragment";
	/**
	 * One Timer for the load timeout; tasks are cancelled individually and the Timer itself is
	 * cancelled and nulled only in onDestroy.
	 */
	public Timer timer = new Timer();
	public TimerTask refreshTask;
	/**
	 * Cleared on each scheduleTimeout; while true, onPageFinished leaves the error layout and
	 * WebView visibility as they are.
	 */
	public boolean timeoutFired = false;
	public String originalUrl = "";
	/**
	 * Set in onProgressChanged from "" + view.getUrl(), so a null page URL is stored as the text
	 * "null", not an empty string.
	 */
	public String currentPageUrl = "";
	public TextView netErrorText;
	public ViewTreeObserver.OnGlobalLayoutListener listener;
	public LoadListener loadListener;
	/**
	 * Built around this fragment; onDestroy removes all pending messages and nulls it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new WebFragmentTimeoutHandler(this);
	/**
	 * Read from item; when non-empty, initLayoutView creates urlHelper from it.
	 */
	public String httpUrlTag = "";
	public ConfigHttpUtil urlHelper;
	/**
	 * True while the current load uses a fallback base address picked in onReceivedError, false
	 * once all fallbacks fail.
	 */
	public boolean urlFromCache = false;

	/**
	 * Arguments start empty; a caller must put an "item" parcelable in them before onCreate, or
	 * key, url and title keep their defaults.
	 */
	public static WebFragment newInstance() {
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Skipped when the stored "toLearnGuide" flag is true or there is no title bar; the registered
	 * listener is kept in the listener field.
	 */
	public void addLayoutListener(){
		if(GTConfig.instance().getBooleanValue("toLearnGuide",false)) return;
		if(titleBar!= null) {
			listener = new WebFragmentLayoutListener(this);
			titleBar.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		}
	}

	@Override
	public void onDestroy() {
		if(webView!=null){
			webView.setVisibility(View.GONE);
			webView.destroy();
			webView = null;
		}
		if(webBridge!=null){
			webBridge.clear();
			webBridge = null;
		}
		try{
			cancelTimer();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (handler!=null){
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}

			super.onDestroy();
		}catch(Exception ex){
			Logger.e("onDestroy()异常！", ex);
		}
	}

	/**
	 * Makes sure the upload directory used for picked images exists; the result of mkdirs is not
	 * checked.
	 */
	private void createCacheDir() {
		String uploadPath = ImageUtil.getUploadDirectory();
		File dir = new File(uploadPath);
		if(!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 加载页面
	 */
	private void loadUrlWithParams() {
		if(webView!=null) {
			if(urlHelper!= null) {
				currentUrl = urlHelper.getBaseUrl() + url;
			}else{
				currentUrl = url;
			}
			// Only the part before the query is logged, so the login token is not written to the
			// log.
			Logger.i(TAG, "拼接域名参数后的url="+stripQuery(currentUrl));


			scheduleTimeout();
			webView.loadUrl(currentUrl);

			//记录轨迹
			TrajectoryRecorder.getInstance().record(GTConfig.instance().getAccountType()+" WebFragment-login_token_web="+stripQuery(currentUrl), false, true);
		}
	}

	// 日志中只输出不带参数的地址，避免输出登录凭证
	private static String stripQuery(String link) {
		if (link == null) {
			return null;
		}
		int index = link.indexOf('?');
		return index >= 0 ? link.substring(0, index) : link;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			item = getArguments().getParcelable("item");
			if (item != null) {
				key = item.getString("key");
				title = item.getString("title");
				url = item.getString("url");
				showTitle = item.getBoolean("hasTitle");
				showGuide = item.getBoolean("isShowGuide");
				httpUrlTag = item.getString("httpUrlTag");
			}
			Logger.i(TAG, "WebFragment-onCreate=url="+url);
			appId= BuildEnv.getConfigValue();
		}
	}

	/**
	 * Does nothing without network, so the error layout stays visible. Otherwise it hides the
	 * error layout and calls urlHelper.resetPosition() before loadUrlWithParams reads the base
	 * address.
	 */
	public void reload() {
		if(!NetworkMonitor.hasNetWork()){
			return;
		}
		if (errorLayout != null) {
			errorLayout.setVisibility(View.GONE);
		}
		if (webView != null) {
			if(urlHelper!= null) {
				urlHelper.resetPosition();
			}
			loadUrlWithParams();
		}
	}

	@Override
	public int getLayoutId() {
		return showTitle ? R.layout.fragment_sys_webview : R.layout.fragment_sys_webview2;
	}

	/**
	 * Checks run in order: the savings page asks without the deposit-result dialog, and the result
	 * page clears isThirdPage and goes back. A pending third-party page asks with the result
	 * dialog; anything else just goes back. depositInfo is created in initLayoutView, so this must
	 * not run before it.
	 */
	public void handleLeave() {
		if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains("bt_savings")) {
			showReturnOrDepositDialog(mContext, false);
		} else if (!TextUtils.isEmpty(currentPageUrl) &&currentPageUrl.contains(payResultKey)){
			depositInfo.isThirdPage = false;
			goBackOrFinish();
		} else if (depositInfo.isThirdPage) {
			showReturnOrDepositDialog(mContext, true);
		} else {
			goBackOrFinish();
		}
	}

	/**
	 * Returns true, meaning the back press is consumed, only when the WebView exists, the fragment
	 * is marked visible and there is history. On the live chat page it shows the exit dialog or
	 * finishes the activity instead of going back a page.
	 */
	public boolean handleBack() {
		if(webView!=null && getUserVisibleHint() && webView.canGoBack()){
			if ( isAdded() ) {
				String url2 = webView.getUrl();
				if(!TextUtils.isEmpty(url2) && url2.contains("customer-service.example/live800/chatClient/chatbox.jsp")){
					Activity activity = getActivity();
					if (activity instanceof MainActivity) {
						((MainActivity) activity).showExitDialog();
					} else {
						activity.finish();
					}

				} else {
					webView.goBack();
				}
			}
			return true;
		}
		return false;
	}

	public void refresh() {
		this.reload();
	}

	@Override
	public void initLayoutView() {
		hasDeposit = GTConfig.instance().mHasDeposit;

		if (showTitle) {
			titleBar = (CommonTitleBar2) mRootView.findViewById(R.id.main_tab_title_bar);
		}
		topDivide = mRootView.findViewById(R.id.top_divide);
		errorLayout = mRootView.findViewById(R.id.error_layout);
		netErrorButton = mRootView.findViewById(R.id.net_error_btn);
		lockingView = (AccountLockingView)mRootView.findViewById(R.id.locking_tips_layout);
		webView = (X5WebView) mRootView.findViewById(R.id.webview);
		progressBar = (WebProgress) mRootView.findViewById(R.id.webProgressbar);
		countDownView= (CountDownView)mRootView.findViewById(R.id.count_down_layout);
		netErrorText = (TextView)mRootView.findViewById(R.id.net_error_layout);
		depositInfo = new WebAppBridge();
		Logger.i(TAG,"ishasTitle");
		if (showTitle) {
			Logger.i("hasTitle");
			if (titleBar != null) {
				if(showGuide){
					titleBar.setLeftButtonVisible(true);
					// url must be non-null here when showGuide is set; the help text depends on
					// whether it is a savings or a withdrawal page.
					if(url.contains("bt_savings")){
						titleBar.setRightResource2(0, R.string.deposit_help);
						titleBar.setRight2Rule();
					}else if(url.contains("bt_withdraw")){
						titleBar.setRightResource2(0, R.string.draw_help);
						titleBar.setRight2Rule();
					}

					titleBar.rightButton2.setColorValue(getResources().getColor(R.color.color_k), getResources().getColor(R.color.color_k));
				}
				titleBar.setAppTitle(title);
				titleBar.setBtnClickListener(new WebFragmentTitleBtnListener(this));
				titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			webBackImage = (ImageView)mRootView.findViewById(R.id.webBackImage);
			Logger.i("!ishasTitle");
			webBackImage.setOnClickListener(new WebFragmentBackListener(this));
		}
		// When the host activity shows its own title bar, the floating back image is hidden and
		// the progress bar moves up 50 dp.
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			LinearLayout mainTitle = ((BaseActivity) getActivity()).titleBar;
			if(mainTitle!=null && mainTitle.getVisibility() == View.VISIBLE){
				if (webBackImage != null) {
					webBackImage.setVisibility(View.GONE);
				}
				setProgressOffset(-50);
			}
		}
		// key must be non-null; only the "home" page shows the top divider.
		if(key.equals("home")){
			topDivide.setVisibility(View.VISIBLE);
		}

		netErrorButton.setOnClickListener(new WebFragmentClickListener(this));
		lockingView.setBtnClickListener(new AccountLockingClickListener(this));

		// The bar starts at 10. Without network, the error layout shows at once and the bar is
		// completed.
		progressBar.startLoading();
		progressBar.setProgress(10);
		if(!NetworkMonitor.hasNetWork()){
			errorLayout.setVisibility(View.VISIBLE);
			progressBar.setWebProgress(100);
			if (progressBar != null) {
				progressBar.complete();
			}

		}else{
			errorLayout.setVisibility(View.GONE);
		}
		try {
			// Sets the hardware acceleration flag on the host window; any exception is printed and
			// setup goes on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		createCacheDir();
		setupWebView();

		// Without a tag there is no urlHelper, so loadUrlWithParams uses url as it stands and
		// onReceivedError never retries.
		if(!TextUtils.isEmpty(httpUrlTag)) {
			urlHelper = new ConfigHttpUtil(httpUrlTag);
		}
		// url now holds the parameterised address, so reload and fallback retries reuse it without
		// appending again.
		url = appendParams(url);
		Logger.i(TAG,"拼接相关参数后的url="+stripQuery(url));
		// Runs the update runnable after the WebView's current message-queue turn, once layout has
		// been posted.
		webView.post(new WebFragmentUpdateRunnable(this));


		CookieSyncManager.createInstance(getActivity());
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 设置WEBVIEW
	 */
	private void setupWebView() {
		X5WebView.setSmallWebViewEnabled(true);
		webView.initView(webView);
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true); // 支持缩放
		String userAgent = settings.getUserAgentString();

		settings.setUserAgentString(userAgent + "interapp");
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setSavePassword(false);
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setAppCachePath(getActivity().getDir("appcache",0).getPath());
		settings.setDatabasePath(getActivity().getDir("databases",0).getPath());
		settings.setGeolocationDatabasePath(getActivity().getDir("geolocation",0).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.addJavascriptInterface(new JsBridge(this), "isNative");
		webView.setWebViewClient(new WebFragmentWebViewClient(this));

		webView.setWebChromeClient(new ChromeClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (!BuildEnv.getLogOff()) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
	}

	/**
	 * Nulling the dialog makes the next showLoading create a fresh one.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Handles full-screen video by swapping views, routes file-chooser requests to ImagePicker,
	 * and drives progress and title-bar updates.
	 */
	private class ChromeClient extends WebChromeClient {
		// 视频全屏参数
		public View customView = null;
		public IX5WebChromeClient.CustomViewCallback customViewCallback = null;

		public ChromeClient() {
		}

		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				return;
			}
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			parent.addView(view, lp);
			customView = view;
			customViewCallback = callback;
		}

		@Override
		public View getVideoLoadingProgressView() {// 视频加载时进程loading
			// Returns an empty full-size frame as the placeholder while video loads.
			FrameLayout frameLayout = new FrameLayout(getActivity());
			frameLayout.setLayoutParams(
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return frameLayout;
		}

		@Override
		public void onHideCustomView() {// 视频播放结束后调用

			if (customView == null)
				return;
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			customView = null;
		}

		/**
		 * Each single-Uri variant stores its callback in uploadCallback and opens the same picker;
		 * onActivityResult later answers it.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			WebFragment.setUploadCallback(WebFragment.this, valueCallback);
			WebFragment.openFileChooser(WebFragment.this);

		}

		/**
		 * Keeps the array callback for onActivityResult; returning true tells the engine the
		 * callback will be answered.
		 */
		public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			fileCallbackArray = filePathCallback;
			return WebFragment.openFileChooser(WebFragment.this);
		}

		public void openFileChooserAccept(ValueCallback<Uri> valueCallback, String acceptType) {
			WebFragment.setUploadCallback(WebFragment.this, valueCallback);
			WebFragment.openFileChooser(WebFragment.this);

		}

		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			WebFragment.setUploadCallback(WebFragment.this, valueCallback);
			WebFragment.openFileChooser(WebFragment.this);
		}

		// 计算Bar
		@Override
		public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
			currentPageUrl = ""+view.getUrl();
			Logger.i(TAG, "-newProgress="+newProgress+"---"+view.getUrl());
			if(newProgress > 60){
				cancelTimer();

				if(titleBar != null) {
					if (originalUrl.contains("/jingcai/zh-CN/index") && currentPageUrl.contains("jingcai_content")) {
						titleBar.setRightResource(0, R.string.win_point);
					} else if (originalUrl.contains("/jingcai/zh-CN/index") && !currentPageUrl.contains("jingcai_content")) {
						titleBar.setRightButton(false);
					}
				}

			}
			NBSWebChromeX5Client.initJSMonitorX5(view, newProgress);
			updateProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * While the error layout is visible the bar is completed instead of advanced. Above 70 the
	 * floating back image is hidden.
	 */
	private void updateProgress(int value){
		if (progressBar != null) {
			if(errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {

				progressBar.complete();
			}else{
				progressBar.setWebProgress(value);
			}
		}
		if(value > 70 && webBackImage != null && webBackImage.getVisibility() == View.VISIBLE) {
			webBackImage.setVisibility(View.GONE);
		}
	}

	/**
	 * uploadCallback is checked first; fileCallbackArray is answered with null only when
	 * uploadCallback is null. A null answer ends the page's pending chooser request.
	 */
	private void cancelFileCallbacks() {
		if (uploadCallback != null) {
			uploadCallback.onReceiveValue(null);
			uploadCallback = null;
		} else if (fileCallbackArray != null) {
			fileCallbackArray.onReceiveValue(null);
			fileCallbackArray = null;
		}
	}

	/**
	 * Creates the picker on first use, bound to this fragment so its results come back here;
	 * always returns true.
	 */
	private boolean openFileChooser() {
		if (fileChooser == null) {
			fileChooser = new ImagePicker(getActivity(), this);
		}
		fileChooser.openPicker();
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			cancelFileCallbacks();
		} else {
			Uri uri = null;
			switch (requestCode) {
				case 3:
					try {
						Uri resultUri = null;
						if (data != null) {
							resultUri = data.getData();
						}
						if (resultUri == null) {
							// Falls back to the saved camera path when the intent gives no usable
							// file. If neither exists, the saved path is cleared and the page gets
							// null.
							String fPath = fileChooser.getPathFromIntent(data);
							if(TextUtils.isEmpty(fPath) || !new File(fPath).exists()){
								//路径无效时改用已保存的图片路径
								fPath = fileChooser.cameraFilePath;
								if(TextUtils.isEmpty(fPath) || !new File(fPath).exists()){
									fileChooser.cameraFilePath = null;
									cancelFileCallbacks();
									return;
								}
							}

							resultUri = Uri.fromFile(new File(fPath));
						}
						// Both callback kinds are answered when set; they are not nulled here.
						if (uploadCallback != null) {
							uploadCallback.onReceiveValue(resultUri);
						}
						if (this.fileCallbackArray != null) {
							this.fileCallbackArray.onReceiveValue(new Uri[]{resultUri});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							if(fileChooser.cameraUri != null) {
								uri = fileChooser.cameraUri;
							}
						}else {
							String fPath = fileChooser.getPathFromIntent(data);
							if(TextUtils.isEmpty(fPath) || !new File(fPath).exists()){
								//路径无效时改用已保存的图片路径
								fPath = fileChooser.cameraFilePath;
								if(TextUtils.isEmpty(fPath) || !new File(fPath).exists()){
									fileChooser.cameraFilePath = null;
									cancelFileCallbacks();
									return;
								}
							}
							uri = Uri.fromFile(new File(fPath));
						}

						if (uploadCallback != null) {
							uploadCallback.onReceiveValue(uri);
						}
						if (this.fileCallbackArray != null) {
							this.fileCallbackArray.onReceiveValue(new Uri[]{uri});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null) {
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.setWebViewClientExtension(null);
			webView.stopLoading();
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		if(confirmDialog != null){
			confirmDialog.cancel();
			confirmDialog = null;
		}
	}

	@Override
	public void onSendQuote() {
		AppTerminal.instance().sendQuoteSubscribe(
				DataManager.getInstance().getSubscribeCodesFor(0));

	}

	/**
	 * Creates a new dialog only when none is showing and the fragment is attached; the dialog
	 * cannot be cancelled by the user.
	 */
	public void showLoading() {
		if (loadingDialog==null || !loadingDialog.isShowing()){
			if(isAdded()) {
				loadingDialog = LoadingDialog.show(getActivity(), "", "");
				loadingDialog.setCancelable(false);
			}
		}
	}

	/**
	 * A TimerTask runs at most once, so a new task is built each time after the old one is
	 * cancelled. 1000 * 60 gives a 60,000 ms timeout, and scheduling errors are logged.
	 */
	public void scheduleTimeout(){
		try{
			cancelTimer();
			timeoutFired = false;
			refreshTask = new WebFragmentTimerTask(this);
			timer.schedule(refreshTask, 1000 * 60);
		}catch (Exception e){
			Logger.e("初始化定时任务异常！",e);
		}
	}

	/**
	 * Cancels only the task, so the shared Timer can still schedule the next one.
	 */
	public void cancelTimer(){
		if(refreshTask != null){
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(fileChooser != null){
			fileChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Shown only on a "xueyuan" page for a real account with no deposit and an unfinished
	 * "finishReadXueYuan" task; skipped if already visible. mContext must be an activity for
	 * runOnUiThread.
	 */
	public void showCountdownIfNeeded() {
		if(countDownView == null || countDownView.getVisibility() == View.VISIBLE ) return;
		boolean isVisible = currentPageUrl.contains("xueyuan") && GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL && !GTConfig.instance().mHasDeposit
				&& !TaskUtils.isTaskDone("finishReadXueYuan");
		if(isVisible) {
			mContext.runOnUiThread(new WebFragmentShowProgressTask(this));
			CountDownView view = countDownView;
			if(view != null){
				view.setVisibleView(true, "finishReadXueYuan", Gravity.TOP | Gravity.RIGHT);
			}
		}
	}

	/**
	 * Skips the UI post when the view is missing or already gone.
	 */
	public void hideCountdown() {
		if(countDownView == null || countDownView.getVisibility() == View.GONE) return;
		mContext.runOnUiThread(new WebFragmentHideProgressTask(this));
	}

	static class BleHandler extends Handler {
		public WeakReference contextRef;

		public BleHandler(Context context) {
			contextRef = new WeakReference(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (contextRef == null) {

			}
		}
	}

	/**
	 * The page's own title is used only when no title came from the item arguments.
	 */
	private void showPageTitle(String loadUrl, String title) {
		Logger.i(TAG, title + "--currentloadUrl=" + loadUrl);
		if (!isAdded() || titleBar == null) {
			return;
		}
		titleBar.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(this.title)) {
			titleBar.setAppTitle(title);
		}
	}
	/**
	 * Converts dp to pixels: -50 dp at density 3 moves the bar up 150 px.
	 */
	private void setProgressOffset(int offset){
		float offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics());
		progressBar.setTranslationY(offsetY);
	}
	/**
	 * 拼接登录、渠道、设备等公共参数
	 * @param url
	 * @return
	 */
	private String appendParams(String url) {
		if (url != null && url.length() > 0) {
			String tmpUrl = "";
			if(url.contains("?")){
				tmpUrl = url + "&phone=@phone@&token=@loginToken@&channel=@channel@&deviceId=@deviceId@&login=@login@&platform=android&from=app&customerNo=@customerNo@&version=@version@&appId=@appId@";
			}else{
				 tmpUrl = url + "?phone=@phone@&token=@loginToken@&channel=@channel@&deviceId=@deviceId@&login=@login@&platform=android&from=app&customerNo=@customerNo@&version=@version@&appId=@appId@";
			}
			userType = hasDeposit ? "old_user" :"new_user";
			if(key.equals("new_user_url")){
				userType = "new_user";
			}else if(key.equals("old_user_url")){
				userType = "old_user";
			}
			// Tested as a substring anywhere in the address, so a url that already mentions
			// userType gets no second one.
			if(!tmpUrl.contains("userType")) {
				tmpUrl += "&userType=" + userType;
			}
			if(userType.equals("new_user")){
				tmpUrl += "&isReaded="+(GTConfig.instance().getBooleanByPhoneValue("finishNewUser", false) ? 1:0);
			}else{
				tmpUrl += "&isReaded="+ (GTConfig.instance().getBooleanByPhoneValue("finishOldUser", false) ? 1:0);
			}

			if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
				url = tmpUrl.replace("@phone@", "").replace("@loginToken@", "").replace("@channel@", new ChannelUtil().getChannelOrDefault(AppMain.getApp())).replace("@deviceId@", DeviceUtil.instance().getMacAddr(getActivity())).replace("@login@", "false").replace("@customerNo@", "").replace("@version@", BuildConfig_.getVersionCode() + "").replace("@appId@", appId+"");
			}else{
				url = tmpUrl.replace("@phone@", GTConfig.instance().getLoginPhone()).replace("@loginToken@", TokenPresenter.getToken()).replace("@channel@", new ChannelUtil().getChannelOrDefault(AppMain.getApp())).replace("@deviceId@", DeviceUtil.instance().getMacAddr(getActivity())).replace("@login@", "true").replace("@customerNo@", GTConfig.instance().mCurName).replace("@version@", BuildConfig_.getVersionCode() + "").replace("@appId@", appId +"");
			}
		}

		return url;
	}

	/**
	 * The current activity is cast to BaseActivity before the toast is shown.
	 */
	private void showMessageOnCurrentActivity(String message) {
		BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
		if (activity != null) {
			activity.showToast(message);
		}
	}

	/**
	 * The dialog is built once and kept in returnDialog; every button dismisses and nulls it, so
	 * the next call rebuilds it. The negative button leaves and opens the deposit result with
	 * depositInfo's fields. The close icon opens the contact dialog.
	 */
	private void showDepositDialog(final Activity activity) {
		if (returnDialog == null) {
			String title = getString(R.string.deposit_index_retrun_title_activite);
			String leftTxt = getString(R.string.deposit_index_retrun_btn_1_activite);
			String rightTxt = getString(R.string.deposit_index_retrun_btn_2_activite);
			returnDialog = PopupDoubleBtnDialog.createDialog(activity,"", title, leftTxt, rightTxt,
					new BtnClickListener() {

						@Override
						public void onBtnClick(int id) {
							switch (id) {
								case R.id.action_btn_pos:

									break;
								case R.id.action_btn_neg: {
									finishOrExit(getActivity());
									ActivityManager.showDepositResult(activity,depositInfo.payNo, depositInfo.customerNo, depositInfo.payAmount, depositInfo.createDate);
								}
								break;
								case R.id.icon_view_close:
									showContactDialog(activity);
									break;
							}
							returnDialog.dismiss();
							returnDialog = null;
						}
					});
		}
		if (returnDialog != null) {
			returnDialog.setShowCloseIcon(true);
			returnDialog.show();
			if(!hasDeposit)
				returnDialog.showTitleView();
		}
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public String lastJumpUrl = "";

	/**判断是否覆写Url，返回true为不重新加载**/
	public boolean shouldOverrideUrl(String data) {
		try{
			lastJumpUrl = data;
			StringBuilder builder = new StringBuilder();
			builder.append("跳转的URL:").append(data);
			Logger.i(TAG, builder.toString());
			if (data != null && data.contains(".jpg")) {
				return true;
			} else if (data != null && data.endsWith(".apk")) {
				Uri uri = Uri.parse(data);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;
			} else if (data.contains("interpayclient")) {
				if (data.contains("=")) {
					String[] url = data.split("=");
					data = url[1];
					//解码URL
					data = UrlDecoder.decode(data);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
					startActivity(intent);
				}
				return true;
			} else if (data.startsWith("alipays://")) {
				data = UrlDecoder.decode(data);
				Uri uri = Uri.parse(data);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;

			} else if (depositInfo.openKf5Help(getActivity(),data)) {
				return true;
			} else  if(data.contains(payResultKey)){
				Logger.i(TAG, "=存款结果页");
				depositInfo.isThirdPage = false;
			}else{
				return false;
			}
		}catch (Exception e){
			Logger.i(TAG, "e==="+e.getMessage());
		}

		return false;
	}

	private void goBackOrFinish() {
		if(backMode == 0) {
			Logger.i(TAG, currentPageUrl+"--toAwardtoGo--"+originalUrl );
			if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(payResultKey) ) {
				webView.loadUrl(originalUrl);
			} else{
				String currentUrl = !TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains("?")? currentPageUrl.split("\\?")[0] : currentPageUrl;
				String originUrl =  originalUrl.contains("?")? originalUrl.split("\\?")[0] : originalUrl;
				if (!TextUtils.isEmpty(originalUrl) && !currentUrl.equals(originUrl)) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finishOrExit(getActivity());
					}
				} else {
					finishOrExit(getActivity());
				}

			}
		} else{
			finishOrExit(getActivity());
		}
	}

	/**
	 * item must be non-null and hold "from_page"; coming from coupon details opens the main screen
	 * on the "mySelf" tab instead of finishing.
	 */
	public void finishOrExit(Activity activity){
		String fromPage = item.getString("from_page");
		Logger.i(TAG, "from_page="+fromPage );
		if (activity != null && !activity.isFinishing()) {
			if(fromPage.equals("coupon_details")) {
				//进入主页并打开我的标签页
				ActivityManager.showMainTabTop(activity,"mySelf", 0);
			}else {
				activity.finish();
			}
		}
	}

	/**
	 * The dialog is cached until a button dismisses and nulls it. The close icon clears
	 * isThirdPage and reloads originalUrl. The dismiss listener is set again on every call.
	 */
	private void showContactDialog(final Activity activity) {
		if (contactDialog == null) {
			String title = "";
			String content = AppMain.getAppString(R.string.deopsit_question_content);
			String left = AppMain.getAppString(R.string.dialog_to_btn_contact_2);
			String right = AppMain.getAppString(R.string.deopsit_question_yes);
			contactDialog = PopupDoubleBtnDialog.createDialog(activity,title,content,left, right,
					new BtnClickListener() {

						@Override
						public void onBtnClick(int id) {
							switch (id){
								case R.id.action_btn_pos: {
									SettingsPresenter helper = new SettingsPresenter();
									helper.checkKf5Entry((Context) activity);
								}
								break;
								case R.id.action_btn_neg:
									break;

								case R.id.icon_view_close:
									depositInfo.isThirdPage = false;
									if(webView!= null){
										webView.loadUrl(originalUrl);
									}
									break;
								default:
									break;
							}
							if(contactDialog != null) {
								contactDialog.dismiss();
								contactDialog = null;
							}
						}
					});
		}
		if (contactDialog != null) {
			contactDialog.setShowCloseIcon(true);
			contactDialog.show();
		}
		contactDialog.setOnDismissListener(new WebFragmentContactDialogDismissListener(this));
	}

	public PopupDoubleBtnDialog contactDialog;

	/**
	 * Ignored once the activity is gone. The timeout is cancelled, and the error layout is cleared
	 * only if the timeout did not fire. With showGuide, the second right button shows only on
	 * savings and withdrawal pages.
	 */
	public void onPageFinished(String url) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		cancelTimer();
		if(!timeoutFired) {
			errorLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
		if (titleBar != null){
			if(showGuide){
				if(url.contains("bt_savings")){
					titleBar.setRightButton2(true);
				}else if(url.contains("bt_withdraw")){
					titleBar.setRightButton2(true);
				}else {
					titleBar.setRightButton2(false);
				}
			}else {
				titleBar.setRightButton2(false);
			}
		}
	}

	public void onPageError(int errorCode, String description) {

	}

	/**
	 * When checkCache is set and urlHelper has another base address, the WebView is hidden and the
	 * page is loaded again from that address. Otherwise the error text shows the code and the
	 * masked description, the bar completes, the listener's onError runs and loadFailed is set.
	 */
	public void onReceivedError(int errorCode, String description) {
		if (this.isAdded()) {
			// 还有可用的备用域名时换域名重新加载
			if (checkCache && urlHelper != null && urlHelper.tryNextUrl()) {
				urlFromCache = true;

				cancelTimer();

				webView.setVisibility(View.GONE);
				loadUrlWithParams();
				return;
			}
			urlFromCache = false;

			description = StringUtils2.maskHostName(description);
			Logger.e(TAG, "失败域名："+description);
			netErrorText.setText( AppMain.getAppString(R.string.no_network_error3) +"("+ errorCode +")"+"\n"+ description);
			errorLayout.setVisibility(View.VISIBLE);
			progressBar.setWebProgress(100);

			webView.setVisibility(View.GONE);
			Logger.d("PageLoad", "-----onReceivedError");
			if (loadListener != null) {
				Logger.d("PageLoad", "-----onReceivedError listener");
				loadListener.onError();
			}
			if (progressBar != null) {
				progressBar.complete();
			}
			loadFailed = true;
		}
	}

	public boolean loadFailed = false;

	/**
	 * onError is called from onReceivedError once no fallback address remains.
	 */
	public interface LoadListener {
		void onLoaded();
		void onError();
	}

	public class JsBridge {
		public WeakReference<WebFragment> fragmentRef;

		public JsBridge(WebFragment webFragment){
			fragmentRef = new WeakReference<>(webFragment);
		}
		@JavascriptInterface
		public String getUserInfo(){
			try {
				// Only a page on the host this fragment loaded gets the session; a page reached by a
				// link to another host is given nothing.
				String page = TextUtils.isEmpty(currentPageUrl) ? currentUrl : currentPageUrl;
				if (page.startsWith("http") && !TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(currentUrl).getHost())) {
					return "";
				}
				HashMap map = new HashMap();
				map.put("phone", GTConfig.instance().getLoginPhone());
				ChannelUtil cacheManager = new ChannelUtil();
				map.put("channel", cacheManager.getChannelOrDefault(AppMain.getApp()));
				map.put("token", TokenPresenter.getToken());
				map.put("deviceId", DeviceUtil.instance().getMacAddr(WebFragment.this.getActivity()));
				map.put("customerNo", GTConfig.instance().mCurName);
				map.put("from", "app");
				map.put("version", BuildConfig_.getVersionCode());
				map.put("platform", "android");
				// The A9 flag is a stored boolean keyed by the current login phone plus a fixed
				// suffix.
				boolean hasA9Parama = GTConfig.instance().getBooleanValue(GTConfig.instance().mCurLoginPhone + "_InviteCode10055", false);
				map.put("A9",hasA9Parama);
				return gson.toJson(map);
			}catch(Exception ex){

			}
			return "";
		}

		@JavascriptInterface
		public void toAppPage(String data) {
			WebFragment webFragment = fragmentRef.get();
			getDepositInfo(WebFragment.this).handleJsAction(webFragment.getActivity(),getUserType(WebFragment.this),webFragment,null,data);
		}
	}

	/**
	 * Public static helpers that forward to private members or fields; the setters return the
	 * value they store.
	 */
	public static ValueCallback setUploadCallback(WebFragment webFragment, ValueCallback valueCallback) {
		webFragment.uploadCallback = valueCallback;
		return valueCallback;
	}

	public static boolean openFileChooser(WebFragment webFragment) {
		return webFragment.openFileChooser();
	}

	public static void updateProgress(WebFragment webFragment, int i) {
		webFragment.updateProgress(i);
	}

	public static void updateTitle(WebFragment webFragment, String loadUrl, String title) {
		webFragment.showPageTitle(loadUrl, title);
	}

	public static String getUserType(WebFragment webFragment) {
		return webFragment.userType;
	}

	public static WebAppBridge getDepositInfo(WebFragment webFragment) {
		return webFragment.depositInfo;
	}

	public static ConfigHttpUtil getUrlHelper(WebFragment webFragment) {
		return webFragment.urlHelper;
	}

	public static boolean isLoadFailed(WebFragment webFragment) {
		return webFragment.loadFailed;
	}

	public static boolean isGuideShown(WebFragment webFragment) {
		return webFragment.showGuide;
	}

	public static boolean isUrlFromCache(WebFragment webFragment) {
		return webFragment.urlFromCache;
	}

	public static void loadUrlWithParams(WebFragment webFragment) {
		webFragment.loadUrlWithParams();
	}

	public static LoadListener getLoadListener(WebFragment webFragment) {
		return webFragment.loadListener;
	}

	public static boolean setUrlFromCache(WebFragment webFragment, boolean b) {
		webFragment.urlFromCache = b;
		return b;
	}

	public static void showContactDialogFor(WebFragment webFragment, Activity activity) {
		webFragment.showContactDialog(activity);
	}

	/**
	 * A locked channel leaves at once. With a deposit, false leaves and true shows the deposit
	 * dialog. Without a deposit, a non-cancelable confirm dialog is shown. Its button listener is
	 * built once with the flag from the first call and reused while the dialog is cached. The
	 * dismiss listener is replaced on every call.
	 */
	public void showReturnOrDepositDialog(Activity activity, boolean isShowDepositResultDialog) {
		if(depositInfo.isLockedChannel) {
			finishOrExit(getActivity());
			return;
		}
		if (!isShowDepositResultDialog && GTConfig.instance().mHasDeposit) {
			finishOrExit(getActivity());
		} else if (isShowDepositResultDialog && GTConfig.instance().mHasDeposit) {
			showDepositDialog(activity);
		} else {
			if (confirmDialog == null) {
				String title = getString(R.string.deposit_index_retrun_title);
				String cancelTxt = getString(R.string.deposit_index_retrun_btn_1);
				String okTxt = getString(R.string.deposit_index_retrun_btn_2);
				confirmDialog = new ActionReturnDialog(activity, title,cancelTxt, okTxt);
				confirmDialog.setCancelable(false);
				confirmDialog.setCanceledOnTouchOutside(false);
				confirmDialog.setListener(new WebFragmentDialogBtnListener(this, isShowDepositResultDialog, activity));
			}
			if (confirmDialog != null) {
				confirmDialog.show();
			}
			confirmDialog.setOnDismissListener(new WebFragmentDialogDismissListener(this));
		}
	}


}
