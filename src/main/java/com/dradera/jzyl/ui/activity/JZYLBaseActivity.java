/*
 * Base for the app's screens. onCreate runs a fixed sequence of hooks and abstract steps, then
 * records the screen in AppActivities and PushFragmentManager; finish and onDestroy pop it from
 * AppActivities and clear its fragments in PushFragmentManager. Subclasses supply getLayoutId,
 * initViews and initData, and read activity, context or mContext as themselves. Shared helpers
 * cover one loading dialog, switching fragments inside R.id.contentFragment, Rx disposables
 * cleared on exit, hiding the keyboard on taps outside a focused EditText, error dialogs and a
 * font scale pinned to 1.
 */
package com.dradera.jzyl.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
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

import com.dradera.jzyl.R;
import com.google.gson.Gson;
import com.dradera.jzyl.library.app.JZYLPushMsgTabFragment;
import www.com.library.view.LoadingDialog;

import com.gyf.immersionbar.ImmersionBar;

import app.core.dialog.ErrorDialog;
import www.com.library.app.AppActivities;
import app.core.base.manager.common.Logger2;
import app.core.base.manager.common.PushFragmentManager;
import app.util.StatusBarStyle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.content.Context;

public abstract class JZYLBaseActivity extends AppCompatActivity implements View.OnClickListener {
    public String TAG = "BaseActivity";
    /**
     * One Gson instance, shared by every screen through this static field.
     */
    public static Gson gson = new Gson();
    public FragmentActivity activity;
    /** This screen as a Context; the screens read it as context or mContext. */
    public Context context;
    public Context mContext;
    public LoadingDialog loadingDialog;

    public SoundPool soundPool;

    /**
     * Stays null until addDisposable first creates it.
     */
    public CompositeDisposable disposables;

    /**
     * Used by switchFragment both to look up and to add a fragment; starts empty.
     */
    public String fragmentTag = "";
    /**
     * Set true in onResume. onPause leaves it as is, so it means the screen has resumed at least
     * once.
     */
    public boolean resumed = false;


    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    public FragmentManager fragmentManager = null;
    public FragmentTransaction fragmentTransaction = null;
    public JZYLPushMsgTabFragment currentFragment = null;


    public void onPreCreate() {
    }


    public void initWindow() {
    }

    /**
     * 显示加载对话框，添加cancelable传参为不能取消
     */
    public void showLoading() {
        // A new dialog is built only when there is none or the current one is hidden, so repeated
        // calls while one shows reuse it. Because it cannot be cancelled, it stays until
        // dismissLoading or onDestroy closes it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(this, "", "");
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * 切换显示的Fragment
     */
    public void switchFragment(JZYLPushMsgTabFragment fragment) {
        try {
            if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The add step is skipped whenever a fragment is already registered under fragmentTag
            // or this fragment is already added. To switch to a fragment that was never added,
            // fragmentTag must first name an unused tag.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.contentFragment, fragment, fragmentTag);
                }
            }
            // Hiding rather than removing keeps the previous fragment and its state alive for a
            // later switch back.
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.show(fragment);

            // commitAllowingStateLoss does not throw once state has been saved, but the change is
            // lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();

            // Recorded only after a commit with no exception; on failure the catch leaves the
            // previous fragment recorded.
            currentFragment = fragment;
            PushFragmentManager.getInstance().setCurrentFragment(this, currentFragment);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {

            loadingDialog.dismiss();
            // Nulled so the next showLoading builds a fresh dialog.
            loadingDialog = null;
        }
    }

    public void initParams() {
    }

    public boolean touchEnabled = true;

    public void setTouchEnabled(boolean isTouchEnabled) {
        touchEnabled = isTouchEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only keyboard hiding depends on touchEnabled. The event still reaches super, so touches
        // are delivered either way.
        if (touchEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Only a focused EditText counts; null or other views return false. Bounds are strict: for
        // an EditText at window position (40, 200) sized 300 x 100, a touch is inside only for 40
        // < x < 340 and 200 < y < 300. A tap at (100, 350), or exactly on an edge, is outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], buttom = top + v.getHeight(), right = left + v.getWidth();
            return !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < buttom));
        }
        return false;
    }

    private void hideKeyboard(IBinder iBinder) {
        // A null token skips the call. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
        // SHOW_FORCED.
        if (iBinder != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        // ImmersionBar 3 releases the bar state of an activity by itself when it is destroyed.
        // Steps run in order in one try block. An exception stops the remaining ones,
        // ActivityStack removal included.
        try {
            super.onDestroy();
            Logger2.log(TAG, "class on onDestroy " + this.getClass().getSimpleName());
            // clear disposes each added Disposable and leaves the container usable.
            if (disposables != null) disposables.clear();
            if (fragmentManager != null) fragmentManager = null;
            if (fragmentTransaction != null) fragmentTransaction = null;
            if (soundPool != null) soundPool.release();
            // The shared LoadingDialog instance is closed when this screen owns it or its owner is
            // still running. An owner that is already finishing and is not this screen is left to
            // close its own dialog.
            if (LoadingDialog.instance() != null && LoadingDialog.instance().getOwnerActivity() != null && (LoadingDialog.instance().getOwnerActivity() == this || !LoadingDialog.instance().getOwnerActivity().isFinishing())) {
                LoadingDialog.instance().dismiss();
            }
            if (LoadingDialog.instance() != null && LoadingDialog.instance().getOwnerActivity() != null && !LoadingDialog.instance().getOwnerActivity().isFinishing()) {
                LoadingDialog.instance().dismiss();
            }


            AppActivities.getSingleton().popActivity(this);
            PushFragmentManager.getInstance().clearFragments(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 添加在结束时统一释放的对象
     */
    public void addDisposable(Disposable disposable) {
        // Created on first use. Everything added is cleared in both finish and onDestroy.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    public void showError(String msg) {
        // Null or empty messages do nothing. One fixed message text is filtered out, so that exact
        // string never opens an ErrorDialog.
        if (TextUtils.isEmpty(msg)) return;

        if (!"数据加载失败，请重试".equals(msg)) {
            new ErrorDialog(this, msg).display();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG, "onCreate");
        // activity, context and mContext point at this screen before any hook runs, so subclass
        // overrides of the later steps can use them.
        activity = this;
        context = this;
        mContext = this;
        // setFullScreen, initParams and initWindow are empty here; subclasses override them to act
        // before the layout is set.
        setFullScreen(false);
        initParams();

        initWindow();
        // getLayoutId is called here, before initViews, so subclasses may read intent data inside
        // it.
        setContentView(getLayoutId());

        // Runs after initWindow, so a FLAG_FULLSCREEN set there selects the immersive style.
        initStatusBar();
        fragmentManager = getSupportFragmentManager();


        initViews();
        initData();

        Logger2.log(TAG, "class on create " + this.getClass().getSimpleName());
        // Registration happens only after initData returns, so an exception earlier in onCreate
        // leaves the screen unregistered.
        PushFragmentManager.getInstance().registerActivity(this);
        AppActivities.getSingleton().pushActivity(this);

    }




    public void initStatusBar() {

        int ft = getWindow().getAttributes().flags;
        if ((ft & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
            StatusBarStyle.applyImmersiveBar(this);
        else StatusBarStyle.applyStatusBar(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("class on onResume " + this.getClass().getSimpleName());
        resumed = true;
    }

    public void setFullScreen(boolean isFullScreen) {
    }


    @Override
    public void finish() {
        // The same pop and clear steps run again in onDestroy, so a finished screen calls
        // popActivity and clearFragments twice.
        super.finish();
        Logger2.log(TAG, "class on finish " + this.getClass().getSimpleName());
        AppActivities.getSingleton().popActivity(this);
        if (disposables != null) disposables.clear();
        PushFragmentManager.getInstance().clearFragments(this);
    }


    /**
     * 固定字体缩放为1，不随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        // Each call checks the scale. When it differs from 1, for example 1.3 from a large system
        // font, the Configuration object returned by res is set to 1 in place and pushed back with
        // updateConfiguration, so later calls find 1 and skip the update.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1) {

            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            return res;
        }
        return res;
    }

}
