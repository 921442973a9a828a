/*
 * Base for presenters. It builds a Gson and a main-looper handler at construction, and clear tears
 * these down along with the activity reference and any Rx subscription. onCreate and onDestroy are
 * empty hooks for subclasses.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.ui.listener3.RequestCallback;

import io.reactivex.disposables.Disposable;

import www.com.library.app.Logger;

/**
 * p层基类
 */
public abstract class BasePresenter {

    public RequestCallback listener;
    public Activity activity;
    public    Handler    mainHandler;
    public Gson       gson;
    public Disposable disposable;

    public BasePresenter() {
        gson = new Gson();
        mainHandler = new MainHandler(this, Looper.getMainLooper());
    }

    public void setListener(RequestCallback obj) {
        this.listener = obj;
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * 解除绑定
     */
    public void clear() {
        // Pending posts are removed before the handler is dropped, so nothing queued runs after
        // clear. A second call is harmless because each field is null-checked.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        Logger.i("lucas", "clear");
        activity = null;

        // Disposed and dropped only while disposable.isDisposed() is false; otherwise the reference is
        // kept.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void onDestroy() {
    }
}
