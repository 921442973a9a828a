/*
 * A half-screen form of the order-creation screen built on NewOrderActivity. It swaps in a dialog
 * layout, sizes the window to the screen height minus the navigation bar, and pins that window to
 * the bottom. It also drives a BottomSheetBehavior attached to the bottom_sheet scroll view.
 * onCreate binds the close controls, sets the sheet expanded with a half-screen peek height, pads
 * the content above the navigation bar and starts keyboard-height listening. Closing goes through
 * onDismiss, which hides the sheet first and then finishes the activity 200 ms later from a posted
 * runnable.
 */
package gw.com.sdk.ui.tab3_sub_orderform;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.app.sdk.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.gyf.immersionbar.ImmersionBar;

import app.order.pending.BottomSheetToggleListener;
import app.order.pending.BottomSheetStateCallback;
import app.order.pending.KeyboardVisibilityListener;
import app.order.pending.FinishActivityRunnable;
import app.pick.KeyboardHeightWatcher;
import app.util2.ChangePackageHelper;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;

/**
 * 创单-半屏展示
 */
public class NewOrderDialogActivity extends NewOrderActivity {
    public RelativeLayout contentLayout;
    public ImageView closeImage;
    public View closeLayout;
    public ImageView demoImageView;
    public BottomSheetBehavior bottomSheetBehavior;
    public String TAG = NewOrderDialogActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_order_create;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = findViewById(R.id.content_layout);
        closeImage = (ImageView) findViewById(R.id.close_image);
        closeLayout = findViewById(R.id.close_layout);
        demoImageView = findViewById(R.id.demo_image_view);
        // Assigned after super.onCreate, so this form ends with false whatever value the parent
        // chain set during its own onCreate.
        hasOrderDialog = false;

        //修改关闭按钮的资源
        if (closeLayout != null && closeImage != null) {
            closeImage.setImageResource(R.mipmap.a_icon_trade_close);
            closeLayout.setOnClickListener(new BottomSheetToggleListener(this));
        }

        // 8.0 以外的系统锁定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initStatusBar();

        //底部弹窗
        setupBottomSheet();

        DeviceUtil.instance();
        //底部状态栏高度
        int navigationBarHeight = DeviceUtil.getNavigationBarHeight(this);
        Logger.e("底部状态栏高度：" + navigationBarHeight);
        if (contentLayout != null) {
            contentLayout.setPadding(0, 0, 0, navigationBarHeight);
        }

        //键盘插入事件
        initData();
    }

    //键盘插入事件
    private void initData() {
        // Keyboard height changes are delivered to KeyboardVisibilityListener, which is given this
        // activity.
        KeyboardHeightWatcher.listen(this, new KeyboardVisibilityListener(this));
    }

    /**
     * Works even when setupBottomSheet found no sheet: the hide step is skipped and the activity
     * still finishes after the 200 ms delay.
     */
    public void onDismiss(View view) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        }

        (new Handler()).postDelayed(new FinishActivityRunnable(this), 200);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window height is the screen height less the navigation bar, e.g. 2340 - 126 = 2214 px;
        // the window is then placed at the bottom of the screen with a transparent background.
        DeviceUtil deviceUtil = DeviceUtil.instance();
        int navigationBarHeight = deviceUtil.getNavigationBarHeight(closeLayout);
        int height = deviceUtil.getScreenPixelsHeight(this) - navigationBarHeight;
        ChangePackageHelper.adjustWindow(getWindow());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // 8.0 上不设置进场动画
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            getWindow().setWindowAnimations(R.style.BottomAnimation);
        }

    }


    /**
     * 底部弹出窗口设置
     */
    private void setupBottomSheet() {
        // Returns early when the layout has no bottom_sheet view, leaving bottomSheetBehavior
        // null; onDismiss checks for that.
        NestedScrollView bottomSheetLayout = (NestedScrollView) findViewById(R.id.bottom_sheet);
        if (bottomSheetLayout == null) {
            return;
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // Integer division, so a 2341 px screen gives a 1170 px peek height; the trailing multiply
        // by 1 leaves the value unchanged.
        int peekHeight = (DeviceUtil.instance().getScreenPixelsHeight(this) / 2) * 1;
        bottomSheetBehavior.setPeekHeight(peekHeight);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetStateCallback(this));
    }

    /**
     * Overridden with an empty body, so calls that reach handleBack do not finish this screen.
     */
    @Override
    public void handleBack() {

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Finishes for every viewId, without the base class's handling.
     */
    @Override
    public void onClose(int viewId) {
        finish();
    }

    public static String getTag(NewOrderDialogActivity activity) {
        return activity.TAG;
    }
}
