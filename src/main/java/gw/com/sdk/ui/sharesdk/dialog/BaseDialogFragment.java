/*
 * Base for dialog fragments that slide up from the bottom of the screen. Subclasses supply
 * getLayoutId, and onCreateView inflates it into contentView. onViewCreated optionally starts
 * ImmersionBar, then calls initViews, onDataReady and onInitComplete in that order. onStart runs
 * after those hooks; it sets up the dialog window and fills the shared dialog, window and
 * screenSize fields, so the hooks cannot rely on those fields yet. Static helpers report display
 * sizes in pixels.
 */
package gw.com.sdk.ui.sharesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.sdk.R;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

public abstract class BaseDialogFragment extends DialogFragment {

    public Activity activity;
    public View contentView;
    public Dialog dialog;
    public Window window;
    /**
     * Width at index 0 and height at index 1, in pixels, from getWindowSize in onStart; null
     * before then.
     */
    public Integer[] screenSize;

    public abstract int getLayoutId();

    public void initViews(View view) {

    }

    public void onDataReady() {

    }

    public void onInitComplete() {

    }

    /**
     * Subclasses return false to skip initImmersionBar in onViewCreated.
     */
    public boolean useImmersionBar() {
        return true;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; anything else throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog places the view in its own window.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state started in initImmersionBar.
        ImmersionBar.destroy(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog must return a dialog here; a fragment that is not shown as a dialog would fail
        // on the next line.
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        screenSize = getWindowSize(window);
        // Semi-transparent black background with 0x99 alpha, about 60 percent opacity.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the content behind the dialog at half strength.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BottomAnimation); // 添加动画，从底部弹出
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useImmersionBar()) {
            initImmersionBar();
        }
        initViews(view);
        onDataReady();
        onInitComplete();
    }

    /**
     * Returns the full display size including system bars. API 17 and above use getRealSize. Older
     * versions try getRawWidth and getRawHeight by reflection and fall back to getWidth and
     * getHeight. If a failure comes after the Point is created but before the display is read, the
     * point stays at (0, 0).
     */
    public static Point getRealScreenSize(Context context) {
        Point point = null;
        try {
            point = new Point();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
            } else {
                try {
                    Method widthm = Display.class.getMethod("getRawWidth");
                    Method heightm = Display.class.getMethod("getRawHeight");
                    point.set((Integer) widthm.invoke(display), (Integer) heightm.invoke(display));
                } catch (Exception e) {
                    point.set(display.getWidth(), display.getHeight());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    /**
     * Returns null for a null window, otherwise a two-element array of width then height in
     * pixels. KitKat and later use real metrics, which include system bars.
     */
    public static Integer[] getWindowSize(Window window) {
        if (window == null) {
            return null;
        }
        Integer[] sizeArray = new Integer[2];
        DisplayMetrics dm = new DisplayMetrics();
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        sizeArray[0] = width;
        sizeArray[1] = height;
        return sizeArray;
    }
}
