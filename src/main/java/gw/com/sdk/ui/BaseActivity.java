/*
 * Abstract base activity that every screen in this package extends; it drives setup, teardown and
 * a set of shared dialogs. onCreate either sends a restart back to the welcome screen or applies
 * the theme, language and screen adaptation, inflates the subclass layout, pushes the activity
 * onto the app stack and runs initData, which subscribes bus events, then calls loadData and
 * bindListeners. Event subscriptions collect in one CompositeDisposable, which finish and
 * onDestroy clear. The resumed flag set by the lifecycle callbacks gates quote resubscription.
 * Order-result tips, the order-fail dialog and the account-status guide dialogs are held in
 * fields, built lazily or per call, and dismissed in onDestroy.
 */
package gw.com.sdk.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.sdk.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import lib.rx.event.bus.EventBus;
import com.gyf.immersionbar.ImmersionBar;

import gw.com.sdk.app.ActionCountUtil;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.ui.views.CommonTitleBar2;

import app.data2.DataManager;
import app.common.ScreenAdapter;
import app.ui.listener4.ActionButtonClickListener;
import app.ui.listener4.BaseActivityBooleanConsumer;
import app.ui.listener4.TradeServerNoticeConsumer;
import app.ui.listener4.BaseActivityDialogCloseListener;
import app.ui.listener4.BaseActivityFailCodeBtnListener;
import app.ui.listener4.BaseActivityPopupDismissListener;
import app.ui.listener4.DemoAccountDialogBtnListener;
import app.ui.listener4.DepositDialogBtnListener;
import app.ui.listener4.EditInfoDialogDismissListener;
import app.ui.listener4.DemoDialogDismissListener;
import app.ui.listener4.TaskIndexDialogDismissListener;
import app.ui.listener4.SoundLoadCompleteListener;
import app.ui.listener4.TaskCenterDialogBtnListener;
import app.ui.listener4.DepositDialogDismissListener;
import app.ui.listener4.TradeDialogClickListener;
import app.ui.listener4.WarningListRefreshRunnable;
import app.dialog.ActionDialog;
import app.dialog.OrderTipBar;
import app.dialog.TipDialog;
import app.order.pending.OrderFailDialog;
import app.util2.StringUtils2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.dialog.BasePopWindow;
import www.com.library.dialog.ToastPopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DoubleConverter;
import www.com.library.util.PermissionUtil;
import www.com.library.view.LoadingDialog;

/**
 * ui 工程基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Instance field, so every subclass logs under "BaseActivity" unless it reassigns this.
	 */
	public String TAG = "BaseActivity";
	/**
	 * showFragment both looks up and adds under this tag, so with the empty default every fragment
	 * it adds shares the tag "".
	 */
	public String fragmentTag = "";// 设置Fragment的Tag标志
	public CommonTitleBar2 titleBar = null;
	/**
	 * Set true in onResume and false in onStop, not onPause, so it stays true while the screen is
	 * paused but still visible; onQuoteServerNotice reads it.
	 */
	public boolean resumed = false;
	public FragmentManager fragmentManager = null;
	public FragmentTransaction fragmentTransaction = null;
	/**
	 * The fragment that showFragment showed last; the next call hides it before showing the new
	 * one.
	 */
	public PushMsgTabFragment pushMsgFragment = null;
	public ToastPopWindow toastPopWindow = null;
	/**
	 * Gate for showOrderTips and showOrderFailDialog: both return at once while this is false,
	 * which it is by default.
	 */
	public boolean hasOrderDialog = false;
	public Gson gson = new Gson();
	public OrderTipBar quoteTask = null;
	public LoadingDialog loadingDialog;
	/**
	 * Created on the first addDisposable call; clear() disposes what it holds but keeps the
	 * container usable, so later addDisposable calls still work.
	 */
	public CompositeDisposable disposables;
	/**
	 * Read by dispatchTouchEvent; changed through setTouchHidesKeyboard.
	 */
	public boolean touchHidesKeyboard = true;
	public FragmentActivity activity;
	/**
	 * Bundle passed to onCreate; the platform passes null on a fresh start, so this is null unless
	 * the activity is being recreated.
	 */
	public Bundle savedState;
	/**
	 * The guide dialogs below are built on first show, reused afterwards, and dismissed and nulled
	 * in onDestroy.
	 */
	public ActionDialog editInfoDialog;
	public ActionDialog taskIndexDialog;
	public ActionDialog depositDialog;
	public TipDialog pendingDialog = null;
	public OrderFailDialog orderFailDialog;
	public ActionDialog demoDialog;

	/**
	 * Both stored counters are zeroed before the post, so any subscriber that reads them on
	 * delivery sees zero.
	 */
	public void clearUnreadMessages() {
		GTConfig.instance().saveMyMessage("totalCount", 0);
		GTConfig.instance().saveMyMessage("KF5UnReadNum", 0);

		EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
	}

	/**
	 * Guest accounts never resubscribe. For other accounts, resubscription needs a true notice, a
	 * resumed screen and switch "15" on. The Boolean is unboxed in the condition, so null must not
	 * be passed.
	 */
	public void onQuoteServerNotice(Boolean quoteServerNotice) {
		if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
			Logger.e(this.getClass().getSimpleName() + " quoteServerNotice " + quoteServerNotice);
			if (quoteServerNotice && resumed && DataManager.getInstance().isSwitchOn("15")) {
				Logger.e(this.getClass().getSimpleName() + " quoteServerNotice 订阅" + quoteServerNotice);
				sendQuoteSubscribe2();
			}
		}
	}

	public void sendQuoteSubscribe2() {
		AppTerminal.instance().sendQuoteSubscribe(DataManager.getInstance().getSubscribeCodesFor(0));
	}

	/**
	 * Returns without showing once the per-phone flag is set. The dialog is built once with its
	 * button listener; the toggle is hidden on each show, and a fresh dismiss listener replaces
	 * the previous one after each show.
	 */
	private void showEditInfoDialog(Context context) {
		if (GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_edit_info", false)) {
			return;
		}
		if (editInfoDialog == null) {
			editInfoDialog = new ActionDialog(context, getString(R.string.goto_edit_info), R.mipmap.bg_info_edit, R.drawable.dialog_corner_demo_btn, R.color.color_B12618);
			editInfoDialog.setListener(new ActionButtonClickListener(this, context));
		}
		if (editInfoDialog != null) {
			editInfoDialog.setToggleHidden(true);
			editInfoDialog.show();
		}
		editInfoDialog.setOnDismissListener(new EditInfoDialogDismissListener(this));
	}

	/**
	 * Same pattern as showEditInfoDialog with its own per-phone flag, except that the toggle stays
	 * visible and its icon is reset to the off image after every show.
	 */
	private void showTaskIndexDialog(Context context) {
		if (GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_task_center", false)) {
			return;
		}
		if (taskIndexDialog == null) {
			taskIndexDialog = new ActionDialog(context, getString(R.string.goto_edit_task_index), R.mipmap.bg_dialog_task_index, R.drawable.dialog_corner_demo_btn, R.color.color_B12618);
			taskIndexDialog.setListener(new TaskCenterDialogBtnListener(this, context));
		}
		if (taskIndexDialog != null) {
			taskIndexDialog.show();
			taskIndexDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new, 0, 0, 0);
		}
		taskIndexDialog.setOnDismissListener(new TaskIndexDialogDismissListener(this));
	}

	/**
	 * Same pattern as showTaskIndexDialog, with the deposit flag, background, button shape and
	 * text colour.
	 */
	private void showDepositDialog(Context context) {
		if (GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_deposit", false)) {
			return;
		}
		if (depositDialog == null) {
			depositDialog = new ActionDialog(context, getString(R.string.goto_edit_task_deposit), R.mipmap.bg_dialog_deposit, R.drawable.dialog_corner_deposit_btn, R.color.color_e);
			depositDialog.setListener(new DepositDialogBtnListener(this, context));
		}
		if (depositDialog != null) {
			depositDialog.show();
			depositDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new, 0, 0, 0);
		}
		depositDialog.setOnDismissListener(new DepositDialogDismissListener(this));
	}

	public SoundPool soundPool;

	/**
	 * Sound and vibration each depend on their own stored setting, both true by default, so either
	 * one can play without the other.
	 */
	private void notifyPendingOrder(Context context) {
		if (GTConfig.instance().getBooleanValue("pendingOrderNoticeSoundOnisopen", true)) {
			// One SoundPool per activity, created on first use: two streams through the builder on
			// Lollipop and later, three through the older constructor before it, both on the music
			// stream.
			if (soundPool == null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					SoundPool.Builder builder = new SoundPool.Builder();
					builder.setMaxStreams(2);
					AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
					attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
					builder.setAudioAttributes(attrBuilder.build());
					soundPool = builder.build();
				} else {
					soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
				}
			}
			AudioManager mgr = (AudioManager) context.getSystemService(AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Playback volume as a fraction of the music stream, e.g. 6 of a maximum of 15 gives
			// 0.4, which goes to the load listener.
			float volumRatio = streamVolumeCurrent / streamVolumeMax;// 实际/最大值
			// The sound is loaded again on every call, and the load-complete listener is replaced
			// with one bound to the new sample id.
			int id = soundPool.load(context, R.raw.dingdong1, 1);
			soundPool.setOnLoadCompleteListener(
					new SoundLoadCompleteListener(this, id, volumRatio));
		}
		if (GTConfig.instance().getBooleanValue("pendingOrderNoticeVibratorOnisopen", true)) {
			Vibrator vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
			if (vibrator.hasVibrator()) {
				long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
				// A repeat index of -1 plays the pattern once instead of looping it.
				vibrator.vibrate(pattern, -1);
			}

		}
	}

	@Override
	public void finish() {
		// Besides finishing, this pops the activity from the app stack and clears subscriptions at
		// once, so bus events stop reaching it before onDestroy runs.
		super.finish();
		Logger.i(TAG, "class on finish " + this.getClass().getSimpleName());
		AppActivities.getSingleton().popActivity(this);
		if (disposables != null) {
			disposables.clear();
		}
	}

	@Override
	public Resources getResources() {
		// Pins fontScale to 1.0 on every call, e.g. a system setting of 1.3 is reset, so sp-sized
		// text ignores the system font size; updateConfiguration changes the returned Resources
		// itself.
		Resources resources = super.getResources();
		if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
			android.content.res.Configuration newConfig = resources.getConfiguration();
			newConfig.fontScale = 1.0f;
			resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Two early exits, both before any layout is set. A welcome screen that was only brought
		// to the front finishes itself. While the app's startFlag is still set, any other activity
		// hands off to the welcome screen and returns. startFlag is cleared only when an activity
		// gets past both checks.
		Logger.i(TAG, "onCreate");
		// 重启APP，启动欢迎页
		if (this instanceof WelcomeActivity && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

			Logger.e("重启 WelcomeActivity");
			finish();
			return;

		} else if (AppMain.getApp().startFlag && !(this instanceof WelcomeActivity)) {
			Logger.i(TAG, "重启 " + this.getClass().getSimpleName());
			ActivityManager.showWelcomeActivity(this);
			return;
		}
		this.activity = this;
		AppMain.getApp().startFlag = false;
		savedState = savedInstanceState;
		// Theme mode, the initBeforeView hook, language and initTheme all run before
		// setContentView, so the layout is inflated under them.
		AppMain.getApp().setThemeMode(this);
		initBeforeView();
		GTConfig.instance().configureLanguage(this);// 设置APP语言
		initTheme();

		ScreenAdapter.adaptActivity(this.getApplication(), this);// 初始化适配屏幕分辨率

		setContentView(getLayoutId());
		// findViewById returns null when the layout has no view with this id, so titleBar can be
		// null in subclasses that lack it.
		titleBar = (CommonTitleBar2) findViewById(R.id.common_title_bar);
		// 设置状态栏颜色
		initStatusBar();

		Logger.i(TAG, "class on create " + this.getClass().getSimpleName());
		fragmentManager = getSupportFragmentManager();
		// 将activity入栈
		AppActivities.getSingleton().pushActivity(this);

		// 初始化数据
		initData(null);
	}

	/**
	 * Called by initData after the bus subscriptions exist and before bindListeners.
	 */
	public abstract void loadData();

	/**
	 * Layout inflated in onCreate; showFragment also needs a container with id contentFragment in
	 * it.
	 */
	public abstract int getLayoutId();

	public abstract void bindListeners();

	/**
	 * Hook called after the theme mode is applied and before the language and the layout.
	 */
	public void initBeforeView() {
	}

	/**
	 * Hook called after the language is configured and before screen adaptation and the layout.
	 */
	public void initTheme() {
	}

	/**
	 * The public (View) signature lets a layout bind this through android:onClick.
	 */
	public void FinishActivity(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	//管理rxbus注册事件
	public void initData(PermissionUtil.OnRequestPermissionResult requestPermissionResult) {
		// Subscriptions come first, so events posted while loadData runs already reach their
		// consumers; listeners are bound last, once the data is loaded.
		subscribeEvents();
		loadData();
		bindListeners();
	}

	//点击输入框外部时关闭键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked, once per gesture, and the event still goes on to super, so
		// the tap also reaches the view under it.
		if (touchHidesKeyboard && event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			// A null focus or a focused view that is not an EditText yields false, so
			// getWindowToken is never called on null.
			if (isOutsideEditText(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	// 判断触摸点是否落在当前获得焦点的输入框之外
	private boolean isOutsideEditText(View v, MotionEvent event) {
		// Window-relative touch coordinates are compared with the field's position in the window,
		// with exclusive edges. Example: a field at (40, 200) sized 300x80 spans y 200 to 280, so
		// a touch at (100, 300) counts as outside, and so does one exactly on an edge.
		boolean outside = false;
		if (v != null && v instanceof EditText) {
			int[] location = {0, 0};
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
				outside = true;
			}
		}
		return outside;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up when it was shown with SHOW_FORCED.
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Most of the teardown sits in one try, so an exception there skips its later steps and is
	 * only printed; the stack pop, toast and loading cleanup still run after it. The shared
	 * loading dialog is dismissed when its owner activity is this one or is not finishing;
	 * BaseDialog and BasePopWindow only when their owner activity exists and is not finishing.
	 */
	@Override
	public void onDestroy() {
		try {
			// ImmersionBar 3 releases the bar state of an activity by itself when it is destroyed.
			super.onDestroy();
			Logger.i(TAG, "class on onDestroy " + this.getClass().getSimpleName());
			if (disposables != null) {
				disposables.clear();
			}
			if (fragmentManager != null) {
				// Nulling is safe for showFragment, which fetches the manager again when this is
				// null.
				fragmentManager = null;
			}
			if (fragmentTransaction != null) {
				fragmentTransaction = null;
			}
			if (quoteTask != null) {
				quoteTask.dismiss();
				quoteTask = null;
			}
			if (orderTipsDialog != null) {
				orderTipsDialog.dismiss();
				orderTipsDialog = null;
			}
			if (pendingDialog != null) {
				pendingDialog.dismiss();
				pendingDialog = null;
			}
			if (orderFailDialog != null) {
				orderFailDialog.dismiss();
				orderFailDialog = null;
			}
			if (editInfoDialog != null) {
				editInfoDialog.dismiss();
				editInfoDialog = null;
			}
			if (taskIndexDialog != null) {
				taskIndexDialog.dismiss();
				taskIndexDialog = null;
			}
			if (depositDialog != null) {
				depositDialog.dismiss();
				depositDialog = null;
			}
			if (demoDialog != null) {
				demoDialog.dismiss();
				demoDialog = null;
			}
			if (soundPool != null) {
				soundPool.release();
			}
			if (LoadingDialog.instance() != null && LoadingDialog.instance().getOwnerActivity() != null && (LoadingDialog.instance().getOwnerActivity() == this || !LoadingDialog.instance().getOwnerActivity().isFinishing())) {
				LoadingDialog.instance().dismiss();
			}
			if (BaseDialog.getInstance() != null && BaseDialog.getInstance().getOwnerActivity() != null && !BaseDialog.getInstance().getOwnerActivity().isFinishing()) {
				BaseDialog.getInstance().dismiss();
			}
			if (BasePopWindow.instance() != null && BasePopWindow.instance().activity != null && !BasePopWindow.instance().activity.isFinishing()) {
				BasePopWindow.instance().hidden();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppActivities.getSingleton().popActivity(this);
			if (toastPopWindow != null) {
				toastPopWindow.hidden();
				toastPopWindow = null;
			}
			// Covers the dialog kept by showLoading; the shared LoadingDialog instance above has
			// its own check.
			dismissLoading();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.e(TAG, "class on onPause " + this.getClass().getSimpleName());
		// The page name is the runtime class name, so each subclass is recorded as its own page;
		// this ends the page that onResume starts.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
		ActionCountUtil.getInstance().onPause(this);
	}

	public PermissionUtil permissionUtil;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// permissionUtil is only set from outside this class; when it is null, only super handles
		// the result and passes it on to fragments.
		if (permissionUtil != null) {
			permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.e(TAG, "class on onResume " + this.getClass().getSimpleName());
		// 屏幕常亮
		if (GTConfig.instance().getBooleanValue("keepscreenonopen", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		resumed = true;
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		ActionCountUtil.getInstance().onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.i(TAG, "class on onStop " + this.getClass().getSimpleName());
		resumed = false;
	}

	public void showToast(final String message) {
		// Messages rejected by filterMessage are dropped. A popup that has not been canceled gets
		// its text replaced; otherwise a new one is made. Either way show runs.
		if (!CommonUtils.filterMessage(message)) {
			return;
		}
		if (toastPopWindow != null && !toastPopWindow.canceled) {
			toastPopWindow.refreshText(message);
		} else {
			toastPopWindow = new ToastPopWindow(this, message);
		}
		toastPopWindow.show();
	}

	public void initStatusBar() {
		// The welcome screen keeps its own bar; every other screen gets the color_e status bar
		// with dark icons and content fitted below it.
		if (!(this instanceof WelcomeActivity)) {
			Log.i(TAG, "this=" + this);
			ImmersionBar.with(this).statusBarColor(R.color.color_e).statusBarDarkFont(true).fitsSystemWindows(true).init();
		}
	}

	public boolean isMainThread() {
		// A thread without a looper gets null from myLooper, so this returns false there.
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * 根据账户状态显示引导弹框
	 */
	public void showAccountStatusDialog(Context context) {

		// Status codes: 0 guest, 1 not authenticated, 2 authenticated without deposit, 3
		// authenticated with deposit. showOrderFailDialog and showDialogByStatus derive the same
		// value with the same order of checks.
		int accountStatus;
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
			accountStatus = 0;
		} else if (!GTConfig.instance().isHasAuth) {
			accountStatus = 1;
		} else if (!GTConfig.instance().mHasDeposit) {
			accountStatus = 2;
		} else {
			accountStatus = 3;
		}
		Logger.i(TAG, "accountStatus=" + accountStatus);
		// Status 0 shows nothing. For 2, a demo account gets the deposit dialog; for 3, the task
		// dialog. Any other account type gets the demo dialog until the per-phone demo flag is
		// set, then the task dialog. Example: a non-demo account that is authenticated, has no
		// deposit and has the flag false gets the demo dialog.
		if (accountStatus == 1) {
			//完善信息
			showEditInfoDialog(context);
		} else if (accountStatus == 2) {
			if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
				showDepositDialog(context);
			} else {
				if (!GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", false)) {
					showDemoDialog(context);
				} else {
					showTaskIndexDialog(context);
				}
			}
		} else if (accountStatus == 3) {
			if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
				showTaskIndexDialog(context);
			} else {
				if (!GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", false)) {
					showDemoDialog(context);
				} else {
					showTaskIndexDialog(context);
				}
			}
		}
	}
	public void showFragment(PushMsgTabFragment viewFragment) {
		// Recreated here because onDestroy nulls it.
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();// 初始化Fragment管理者对象
		}
		fragmentTransaction = fragmentManager.beginTransaction();// 开启Fragment事务
		// Adds only when nothing is registered under fragmentTag and the fragment is not attached
		// yet; an IllegalStateException from add is printed and the hide and show still run.
		if (fragmentManager.findFragmentByTag(fragmentTag) == null && !viewFragment.isAdded()) {// 如果后台FragmentManager管理器中没有存放当前要显示的Fragment
			try {
				fragmentTransaction.add(R.id.contentFragment, viewFragment, fragmentTag);// 添加Fragment到Activity中
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		// If the same fragment is passed twice in a row, it is hidden and then shown in one
		// transaction, so it ends up visible.
		if (pushMsgFragment != null) {// 如果不是第一次加载该Fragment，则隐藏前面那个显示的Fragment
			fragmentTransaction.hide(pushMsgFragment);
		}
		fragmentTransaction.show(viewFragment);// 显示Fragment
		// commitAllowingStateLoss does not throw after onSaveInstanceState, but a commit made then
		// can be lost when the state is restored.
		fragmentTransaction.commitAllowingStateLoss();// 事务提交
		pushMsgFragment = viewFragment;// 赋值给pushMsgFragment，以便为下次显示Fragment做数据准备
	}

	public void subscribeEvents() {
		// Both keys are read as Boolean and delivered on the main thread; the disposables are
		// kept, so finish and onDestroy end them. An override that skips super loses both
		// subscriptions.
		addDisposable(
				EventBus.getInstance().toObservable("8000", Boolean.class)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseActivityBooleanConsumer(this)));
		addDisposable(
				EventBus.getInstance().toObservable("8001", Boolean.class)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new TradeServerNoticeConsumer(this)));
	}

	public void addDisposable(Disposable subscription) {
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.add(subscription);
	}

	public void setTouchHidesKeyboard(boolean hidekb) {
		touchHidesKeyboard = hidekb;
	}

	public void showLoadingWithMessage(String text) {
		// A new dialog is made only when none is visible, so a visible one keeps its old text.
		// Being non-cancelable, it ignores the back key until dismissLoading.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = LoadingDialog.show(this, "", text);
			loadingDialog.setCancelable(false);
		}
	}

	public void showLoading() {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = LoadingDialog.show(this, "", "");
			loadingDialog.setCancelable(false);
		}
	}

	public void dismissLoading() {
		// Safe to call repeatedly: the reference is nulled after the first dismiss.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public TipDialog orderTipsDialog;

	public void showOrderTips(final BaseActivity activity, DataItemDetail detailData) {
		// Returns while a tip is showing or while hasOrderDialog is false. Otherwise a new dialog
		// is built each time. The deal flag from fillOrderTips goes to the click listener, and the
		// sound and vibration use the passed activity as their context.
		if (orderTipsDialog != null && orderTipsDialog.isShowing()) {
			Logger.e("showOrderTips 不显示");
			return;
		}
		if (!hasOrderDialog) {
			Logger.e("showOrderTips hasOrderDialog  + " + hasOrderDialog);
			return;
		}
		TipDialog.Builder builder = new TipDialog.Builder();
		builder.setIconRes(R.mipmap.a_icon_dialog_success);
		builder.setGravity(Gravity.CENTER);
		boolean deal = fillOrderTips(detailData, builder);
		orderTipsDialog = builder.build(this);
		orderTipsDialog.setDismissListener(new BaseActivityDialogCloseListener(this));
		orderTipsDialog.setClickListener(new TradeDialogClickListener(this, deal, detailData));
		orderTipsDialog.show();
		notifyPendingOrder(activity);
	}

	private boolean fillOrderTips(DataItemDetail detailData, TipDialog.Builder builder) {
		boolean deal;
		StringBuilder sb = new StringBuilder();
		String mCurrentTag = DataManager.getInstance().getDisplayName(detailData);
		if (detailData.getInt("DealType") == 2 || detailData.getInt("DealType") == 4) {
			deal = true;
			builder.setTitle(getResources().getString(R.string.order_type_create_suc));
			sb.append(mCurrentTag);
			if (detailData.getInt("DealType") == 2) {
				sb.append(AppMain.getAppString(R.string.order_hint_limit_trade));
			} else if (detailData.getInt("DealType") == 4) {
				sb.append(AppMain.getAppString(R.string.order_hint_stop_trade));
			}
			builder.setButton1Text(getResources().getString(R.string.order_result_to_order));
		} else if (detailData.getInt("DealType") == 16) {
			// 止损平仓
			builder.setTitle(getResources().getString(R.string.order_type_close_suc));
			deal = false;
			sb.append(mCurrentTag);
			sb.append(AppMain.getApp().getResources().getString(R.string.order_hint_losses_closing));
			builder.setButton1Text(getResources().getString(R.string.order_result_profit));
			builder.setButton2Text(getResources().getString(R.string.order_result_to_close));
		} else if (detailData.getInt("DealType") == 32) {
			// 止盈订单
			builder.setTitle(getResources().getString(R.string.order_type_close_suc));
			deal = false;
			sb.append(mCurrentTag);
			sb.append(AppMain.getApp().getResources().getString(R.string.order_hint_stop_earnings_closing));
			builder.setButton1Text(getResources().getString(R.string.order_result_profit));
			builder.setButton2Text(getResources().getString(R.string.order_result_to_close));
		} else if (detailData.getInt("DealType") == 64 || detailData.getInt("DealType") == 160) {
			// 平仓订单
			builder.setTitle(getResources().getString(R.string.order_type_close_suc2));
			deal = false;
			sb.append(mCurrentTag);
			sb.append(AppMain.getApp().getResources().getString(R.string.order_hint_position_closing));
			builder.setButton1Text(getResources().getString(R.string.order_result_profit));
			builder.setButton2Text(getResources().getString(R.string.order_result_to_close));
		} else {
			deal = true;
		}
		sb.append(AppMain.getAppString(R.string.order_hint_lot, detailData.getString("Volume")));
		sb.append("@" + detailData.getString("DealPrice"));
		Logger.e("showOrderTips 当日成交::" + sb.toString());
		detailData.Dump();
		builder.setContent(sb);
		// Only closing results carry a profit line. Profit and Interest are combined with blanks
		// read as 0. It is skipped when both are blank, and a non-empty value that is not a number
		// makes Double.valueOf throw.
		if (!deal) {
			String currentDayProfit = detailData.getString("Profit");
			String currentDayInterest = detailData.getString("Interest");
			if (!TextUtils.isEmpty(currentDayProfit) || !TextUtils.isEmpty(currentDayInterest)) {
				double mCurrentDayProfit = DoubleConverter.add(
						TextUtils.isEmpty(currentDayProfit) ? 0d : Double.valueOf(currentDayProfit),
						TextUtils.isEmpty(currentDayInterest) ? 0d : Double.valueOf(currentDayInterest));
				int addDigits = DoubleConverter.addResult(mCurrentDayProfit);
				builder.setProfitText(StringUtils2.prefixPlusIfOne(DoubleConverter.toStringData(mCurrentDayProfit, 2), addDigits));
			}
		}
		return deal;
	}

	public void showOrderFailDialog() {
		if (orderFailDialog != null && orderFailDialog.isShowing()) {
			Logger.e("showOrderFailDialog 不显示");
			return;
		}
		if (!hasOrderDialog) {
			return;
		}
		int accountStatus;
		// A synthetic detail item, not a real order: fixed tag, the current account status and
		// failCode 39, all read by the dialog and by its button listener.
		DataItemDetail detailData = new DataItemDetail();
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
			accountStatus = 0;
		} else if (!GTConfig.instance().isHasAuth) {
			accountStatus = 1;
		} else if (!GTConfig.instance().mHasDeposit) {
			accountStatus = 2;
		} else {
			accountStatus = 3;
		}
		detailData.setStringValue("mCurrentTag", "pending_order_fail");
		detailData.setIntValue("accountStatus", accountStatus);
		detailData.setIntValue("failCode", 39);
		// Unless one is showing, the dialog and its listener are built anew with the status
		// computed above.
		if (orderFailDialog == null || !orderFailDialog.isShowing()) {
			Logger.e("showOrderFailDialog new 对象");
			orderFailDialog = new OrderFailDialog(this, detailData, new BaseActivityFailCodeBtnListener(this, detailData, accountStatus));

		}
		Logger.e("showOrderFailDialog 显示");
		orderFailDialog.show();
		// Set after show, and replaced on every call.
		orderFailDialog.setOnDismissListener(new BaseActivityPopupDismissListener(this));
	}

	public void showDelayedNotice(BaseActivity activity, Bundle extras, int type) {
		// extras must be non-null. type appears only in the log. new Handler() binds to the
		// calling thread's looper, so the refresh runs there after 1000 ms.
		Logger.i(TAG, type + "type-getNoticWran-" + extras.getString("strObject"));
		Handler handler = new Handler();
		handler.postDelayed(new WarningListRefreshRunnable(this, activity), 1000);

	}

	public void onTradeServerNotice(Boolean allowPendingToServerNotice) {
		GTConfig.instance().getAccountType();
	}

	/**
	 * Same status derivation as showAccountStatusDialog, but only statuses 1 and 2 show anything
	 * here.
	 */
	public void showDialogByStatus(Context context, boolean isProfit) {
		int accountStatus;
		if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
			accountStatus = 0;
		} else if (!GTConfig.instance().isHasAuth) {
			accountStatus = 1;
		} else if (!GTConfig.instance().mHasDeposit) {
			accountStatus = 2;
		} else {
			accountStatus = 3;
		}

		Logger.i(TAG, "accountStatus=" + accountStatus + "-isProfit-" + isProfit);
		// In status 2, isProfit true always leads to the deposit dialog. When it is false, a demo
		// account gets the task dialog and any other type the demo-or-task rule. Example: a demo
		// account with isProfit false gets the task dialog.
		if (accountStatus == 1) {
			//完善信息
			showEditInfoDialog(context);
		} else if (accountStatus == 2) {
			if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
				if (isProfit) {
					//入金
					showDepositDialog(context);
				} else {
					showTaskIndexDialog(context);
				}
			} else {
				if (isProfit) {
					//入金
					showDepositDialog(context);
				} else {
					if (!GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", false)) {
						showDemoDialog(context);
					} else {
						showTaskIndexDialog(context);
					}
				}
			}
		}
	}

	/**
	 * Same build-once pattern as the other guide dialogs, gated by the demo-open per-phone flag;
	 * its off icon is a_toggle_off_new_1, and it is the only one of them that is public.
	 */
	public void showDemoDialog(Context context) {
		if (GTConfig.instance().getBooleanByPhoneValue("is_show_dialog_demo_open_account", false)) {
			return;
		}
		if (demoDialog == null) {
			demoDialog = new ActionDialog(context, getString(R.string.goto_trade), R.mipmap.bg_common_demo, R.drawable.dialog_corner_demo_btn, R.color.color_833D02);
			demoDialog.setListener(new DemoAccountDialogBtnListener(this, context));
		}
		if (demoDialog != null) {
			demoDialog.show();
			demoDialog.getActionCheck().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_toggle_off_new_1, 0, 0, 0);
		}
		demoDialog.setOnDismissListener(new DemoDialogDismissListener(this));
	}
}
