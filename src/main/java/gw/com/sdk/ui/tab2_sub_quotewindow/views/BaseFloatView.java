/*
 * Shows a floating overlay window and manages its lifecycle. The constructor takes the
 * WindowManager from the context, builds default window parameters, inflates the subclass layout
 * and then calls initViews, all before the subclass constructor body runs. show and hide add and
 * remove the root view, and the attached flag turns repeated calls into no-ops. destroy hides the
 * window and then drops the view, parameters and window manager. Dragging is handled by a
 * FloatDragListener installed on the inflated root view.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import gw.com.sdk.app.AppMain;

import app.quote.floatsetting.listeners.FloatDragListener;

import www.com.library.util.DeviceUtil;

public abstract class BaseFloatView {
    public Context context;
    public boolean attached;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View floatView;
    public int offset;
    public OnTouchLinearLayout touchLayout;
    /**
     * Subclass field initializers run only after this call returns, so a field with an initializer
     * would overwrite whatever initViews stored in it.
     */
    public BaseFloatView(Context context){
        init(context);
    }

    public static WindowManager.LayoutParams getLayoutParams(BaseFloatView view) {
        return view.layoutParams;
    }
    public static WindowManager getWindowManager(BaseFloatView view) {
        return view.windowManager;
    }
    /**
     * Default placement is 100dp wide with wrapped height, anchored top-right. With RIGHT gravity,
     * x is measured inward from the right edge, so the window sits 16dp from the right and 100dp
     * from the top.
     */
    private void createLayoutParams(){
        layoutParams = new WindowManager.LayoutParams();
		layoutParams.packageName = AppMain.getApp().getPackageName();
        layoutParams.width = DeviceUtil.instance().dip2px(100.0F, context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = DeviceUtil.instance().dip2px(16.0F, context);
        layoutParams.y = DeviceUtil.instance().dip2px(100.0F, context);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath instead of the
        // overlay.
        layoutParams.flags  = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
    }
    private void setTouchListener(){
        floatView.setOnTouchListener(new FloatDragListener(this));
    }
    public abstract void initViews();
    public abstract int getLayoutId();
    /**
     * The order matters: inflation needs the context, and initViews needs the inflated floatView.
     */
    private void init(Context context){
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        createLayoutParams();
        inflateView(getLayoutId());
        initViews();
    }
    public void show(){
        // Without the attached guard, a second addView of the same view would throw.
        if(floatView != null && windowManager != null && layoutParams != null && !attached){
            windowManager.addView(floatView, layoutParams);
            attached = true;
        }
    }
    public void hide(){
        if(floatView != null && windowManager != null && attached){
            windowManager.removeView(floatView);
            attached = false;
        }
    }
    private void inflateView(int layoutId){
        // The view is inflated with a null parent, so the XML root's own layout params are dropped
        // and the window size comes from layoutParams.
        floatView = LayoutInflater.from(context).inflate(layoutId, null);
        setTouchListener();
    }
    /**
     * hide runs first while windowManager is still set; once the references are nulled, later show
     * and hide calls do nothing.
     */
    public void destroy(){
        hide();
        if(floatView != null){
            floatView = null;
            layoutParams = null;
            windowManager = null;
        }
    }
}
