/*
 * Service that owns the floating quote view. On creation it marks itself alive, subscribes to
 * REPLY_SHOW_FLOAT events on the main thread through FloatServiceToggleConsumer, and shows or
 * hides the view according to the stored "showQuoteFloat" setting. FloatSettingActivity reads the
 * static windowShowing and serviceAlive flags to choose between posting an event and starting the
 * service. onDestroy clears both flags after destroying the view and disposing the subscription.
 */
package gw.com.sdk.ui.tab2_sub_quotewindow;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

import app.quote.floatsetting.FloatServiceToggleConsumer;
import app.quote.floatstore.QuoteSpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;

/*
悬浮球窗口服务
 */
public class FloatViewService extends Service {
    public QuoteFloatView floatView;
    /**
     * Set true only after this service creates a QuoteFloatView; cleared on hide and destroy.
     */
    public static boolean windowShowing;
    public Disposable subscription;
    /**
     * Set in onCreate and cleared in onDestroy and in stop.
     */
    public static boolean serviceAlive = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("FloatViewService", "onCreate 开启FloatViewService服务");
        serviceAlive = true;
        // Kept so onDestroy can dispose it.
        subscription = EventBus.getInstance().toObservable("REPLY_SHOW_FLOAT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new FloatServiceToggleConsumer(this));
        boolean replyShow = QuoteSpUtil.getInstance().getBoolean("showQuoteFloat", false);
        if (replyShow) {
            showFloatingWindow();
        } else {
            // With the setting off, the service stays running with no view.
            hideFloatingWindow();

        }
    }

    @Override
    public void onDestroy() {
        Logger.i("FloatViewService", "onDestroy FloatViewService服务");
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        windowShowing = false;
        serviceAlive = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showFloatingWindow() {
        Logger.i("FloatViewService", "showFloatingWindow FloatViewService服务");
        // The permission check needs a current activity; with none, nothing is shown and
        // windowShowing stays unchanged.
        Activity acc = AppActivities.getSingleton().currentActivity();
        if (acc != null) {
            if (FloatSettingActivity.showEditInfoDialog(acc)) {

                createFloatView();
                windowShowing = true;
            } else {
                // Permission is missing, so the stored setting is turned off to match.
                QuoteSpUtil.getInstance().putBoolean("showQuoteFloat", false);
            }
        }
    }

    public void hideFloatingWindow() {
        Logger.i("FloatViewService", "hiddenFloatingWindow FloatViewService服务");
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        windowShowing = false;
    }

    private void createFloatView() {
        // Destroys any previous view first so only one floating view exists.
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        // Built with the application context, not the current activity.
        floatView = new QuoteFloatView(AppMain.getApp());
        floatView.show();
    }

    public static void start(Context context) {
        Logger.i("FloatViewService", "start FloatViewService服务 " + windowShowing);
        // Does nothing while a window is showing; both branches call startService.
        if (!windowShowing) {
            Intent intent = new Intent(context, FloatViewService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static void stop(Context context) {
        Logger.i("FloatViewService", "stop FloatViewService服务 " + windowShowing);
        // Only stops when a window is showing; serviceAlive is cleared right away rather than
        // waiting for onDestroy.
        if (windowShowing) {
            serviceAlive = false;
            Intent intent = new Intent(context, FloatViewService.class);
            context.stopService(intent);
        }
    }
}
