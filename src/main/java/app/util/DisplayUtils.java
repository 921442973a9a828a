/*
 * Static helpers for screen metrics, dp/px conversion, keyboard control, resource lookup, adding
 * views and density adaptation. adaptScreen rewrites both the application's and the activity's
 * DisplayMetrics so a 360dp width fills the screen. On its first call it keeps the original
 * density and scaledDensity in static fields, and FontScaleListener updates scaledDensity later.
 * The Context overloads for width, height and diagonal read metrics cached by getDisplayMetrics2,
 * while the Activity overloads read the activity's metrics on each call.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class DisplayUtils {
    /**
     * Text density captured before any adaptation and refreshed on font-scale changes; adaptScreen
     * divides it by density to keep the user's font ratio.
     */
    public static float scaledDensity;

    /**
     * Filled by the first getDisplayMetrics2 call and never reset, so later calls ignore the
     * context they pass.
     */
    public static DisplayMetrics displayMetrics;

    /**
     * System density from before the first adaptScreen call; 0 means adaptScreen has not run yet.
     */
    public static float density;
    //============== 屏幕显示信息 ===================//

    /**
     * 功能：获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    /**
     * 功能：获取屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 功能：获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }

    /**
     * 功能：设置当前字体缩放值
     */
    public static float setScaledDensity(float aScaledDensity) {
        scaledDensity = aScaledDensity;
        return aScaledDensity;
    }

    /**
     * 功能：获取屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, leaving the height at 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    /**
     * 功能：将View的高度设置为状态栏高度
     */
    public static void fitStatusBarHeight(View view) {
        // The view must already have layout params, for example from being inflated into a parent;
        // its height becomes the status bar height in pixels.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = getStatusBarHeight(view.getContext());
        view.setLayoutParams(layoutParams);
    }


    /**
     * 功能：获取View相对于目标父控件的横坐标
     */
    public static int getViewOffsetX(View v, View targetParent) {
        int offset = 0;
        // Climbing the parents, it adds each view's left edge relative to its parent and subtracts
        // each parent's horizontal scroll. It stops after reaching targetParent, or at the first
        // parent that is not a View, and then returns the offset to the root. Example: a child at
        // left 10 inside a targetParent scrolled by 5 gives 10 - 5 = 5.
        do {
            offset += v.getLeft();
            ViewParent p = v.getParent();
            if (p == null || !(p instanceof View)) {
                return offset;
            }
            v = (View) p;
            offset -= v.getScrollX();
        } while (v != targetParent);
        return offset;
    }

    /**
     * 功能：获取View相对于目标父控件的纵坐标
     */
    public static int getViewOffsetY(View v, View targetParent) {
        int offset = 0;
        // Same climb as getViewOffsetX, using top edges and vertical scroll.
        do {
            offset += v.getTop();
            ViewParent p = v.getParent();
            if (p == null || !(p instanceof View)) {
                return offset;
            }
            v = (View) p;
            offset -= v.getScrollY();
        } while (v != targetParent);
        return offset;
    }

    //####################布局填充####################

    /**
     * 功能：填充一个View
     */
    public static View inflateView(Activity activity, int layoutResId) {
        // With a null root, layout_ attributes on the inflated root view are not applied until it
        // is added to a parent.
        return View.inflate(activity, layoutResId, null);
    }

    //####################工具方法####################

    /**
     * dp值转换为px值，保证尺寸大小不变
     * @param context    上下文
     * @param dpValue   dp值
     * @return          px值
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.625 gives 26.25 +
        // 0.5 = 26.75, cast to 26 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 功能：dp值转换为px值，保证尺寸大小不变
     */
    public static int dpToPx(Activity activity, float dpValue) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return (int) (dpValue * dm.density + 0.5f);
    }

    /**
     * px值转换为dp值，保证尺寸大小不变
     * @param context    上下文
     * @param pxValue   px值
     * @return          dp值
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way: 27px at density 2.625 is about 10.29dp, plus 0.5, cast to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 功能：px值转换为dp值，保证尺寸大小不变
     */
    public static float pxToDpFloat(Activity activity, int px) {
        return px / activity.getResources().getDisplayMetrics().density;
    }

    //####################键盘控制####################

    /**
     * 功能：显示键盘
     */
    public static void showKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view is made focusable first because requestFocus does nothing on a view that cannot
        // take focus, and showSoftInput works on the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * 功能：隐藏键盘
     */
    public static void hideKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while an input method is active; the window token comes from the given view,
        // which has one only while attached to a window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //####################资源使用####################

    /**
     * 功能：获取字符串
     */
    public static String getString2(Activity activity, int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * 将Resource映射成String[]
     */
    public static String[] getStringArray2(Activity activity, int id) {
        return activity.getResources().getStringArray(id);
    }

    /**
     * 功能：获取Drawable
     */
    public static Drawable getDrawable2(Activity activity, int resId) {
        return activity.getResources().getDrawable(resId);
    }

    /**
     * 功能：获取颜色值
     */
    public static int getColor2(Activity activity, int resId) {
        return activity.getResources().getColor(resId);
    }

    /**
     * 功能：获取颜色集之
     */
    public static ColorStateList getColorStateList2(Activity activity, int resId) {
        return activity.getResources().getColorStateList(resId);
    }

    /**
     * 将Resource映射成Dimension
     */
    public static int getDimensionPixelSize2(Activity activity, int id) {
        return activity.getResources().getDimensionPixelSize(id);
    }

//======================//

    /**
     * 功能：往页面添加View
     */
    public static void addViewToFragment(Fragment fragment, View view, int index) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // fragment.getView() is non-null only between onCreateView and onDestroyView and must be a
        // ViewGroup; the view is inserted at index, filling the parent.
        ViewGroup rootView = (ViewGroup) fragment.getView();
        rootView.addView(view, index, params);
    }

    /**
     * 功能：往页面添加View
     */
    public static void addViewToContent(Activity activity, View view, int index) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // android.R.id.content holds the layout set by setContentView as its first child, so the
        // view joins the page's own views at the given index, filling it.
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        contentParent = (ViewGroup) contentParent.getChildAt(0);
        contentParent.addView(view, index, params);
    }

    /**
     * 功能：获取屏幕尺寸
     */
    public static float getScreenInches(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        // Diagonal in inches from pixels over physical dpi on each axis: 1080x1920 at 420 dpi
        // gives about 2.57 and 4.57 inches, a diagonal of about 5.24.
        float widthInches = dm.widthPixels / dm.xdpi;
        float heightInches = dm.heightPixels / dm.ydpi;
        return (float) Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        // Only the first context is read; every later call returns this cached object.
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    /**
     * 功能：清除子视图的选择状态
     */
    public static void clearSelection(ViewGroup parent) {
        View child;
        // Only direct children are cleared; deeper descendants keep their selected state.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            child = parent.getChildAt(i);
            child.setSelected(false);
        }
    }

    /**
     * 判断某个Class是否是某View的父控件
     */
    public static boolean hasParentOfClass(View child, Class<?> targetClass) {
        ViewParent parentView;
        // Climbs while the parent is a View. A parent whose class, or whose direct superclass,
        // equals targetClass returns true. Reaching the root returns false.
        while ((parentView = child.getParent()) != null && parentView instanceof View) {
            if (parentView.getClass() == targetClass || parentView.getClass().getSuperclass() == targetClass) {
                return true;
            }
            if (((View) parentView).getClass() == targetClass) {
                return false;
            }
            child = (View) parentView;
        }
        return false;
    }

    /**
     * 功能：创建圆形图片
     */
    public static GradientDrawable createCircleDrawable(int colorValue) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(colorValue);
        return drawable;
    }

    /**
     * 适配屏幕dp值[360dp]
     */
    public static void adaptScreen(Activity activity, Application application) {
        final DisplayMetrics applicationDisplayMetrics = application.getResources().getDisplayMetrics();
        // A density of 0 marks the first call. The unadapted density and scaledDensity are
        // captured, and the font listener is registered, only then, because later calls would read
        // back values this method has already overwritten.
        if (density == 0) {
            density = applicationDisplayMetrics.density;
            // 初始化当前字体缩放值
            scaledDensity = applicationDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new FontScaleListener(application));
        }
        //目标宽度设置为360dp
        final float targetWidth = 360f;
        // Example: 1080 px wide gives density 1080 / 360 = 3.0 and densityDpi 480. With an
        // original density of 2.625 and scaledDensity of 2.8875 (ratio 1.1), the text density
        // becomes 3.0 x 1.1 = 3.3.
        final float targetDensity = applicationDisplayMetrics.widthPixels / targetWidth;
        final float targetScaleDensity = targetDensity * (scaledDensity / density);
        final int targetDensityDpi = (int) (targetDensity * 160);

        applicationDisplayMetrics.density = targetDensity;
        applicationDisplayMetrics.scaledDensity = targetScaleDensity;
        applicationDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's own metrics get the same three values, so views inflated through it use
        // the adapted density too.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
