package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import www.com.library.app.Logger;
import www.com.library.view.LoadingDialog;

/**
 * Posted to the main thread; context must be an Activity, since the loading dialog is shown on it.
 */
public class BitmapShareTask implements Runnable {

    public final String imagePath;
    public final Context context;
    public final String title;
    public final Bitmap bitmap;

    public BitmapShareTask(Context context, String imagePath, Bitmap bitmap, String title) {
        this.context = context;
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.title = title;
    }
    @Override
    public void run() {
        LoadingDialog.showLoading((Activity) context);
        Logger.i("WebFragment", "shareBitImage="+ ShareUtil.isMainThread());
        // Loads imagePath as a bitmap asynchronously; the loading dialog is hidden later inside
        // shareBitmap, or by BitmapLoadTarget when the load fails.
        Glide.with(context).load(imagePath).asBitmap().into(new BitmapLoadTarget(this));
    }
}
