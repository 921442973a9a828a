package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import www.com.library.app.Logger;
import www.com.library.view.LoadingDialog;

/**
 * Posted to the main thread: loads the image at imagePath (a URL or local path) and shares it
 * through the system chooser. context must be an Activity, since the loading dialog is shown on
 * it while the image loads.
 */
public class ImageShareTask implements Runnable {

    public final String imagePath;
    public final Context context;
    public final String title;

    public ImageShareTask(String imagePath, Context context, String title) {
        this.imagePath = imagePath;
        this.context = context;
        this.title = title;
    }

    /**
     * Shows the loading dialog and starts the load; {@link ShareUtil#shareBitmap} hides it again
     * when the image has arrived, and a failed load hides it here.
     */
    @Override
    public void run() {
        LoadingDialog.showLoading((Activity) context);
        Logger.i("WebFragment", "shareImage=" + imagePath);
        Glide.with(context).load(imagePath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                ShareUtil.shareBitmap(context, bitmap, title);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Logger.i("WebFragment", "shareImage failed=" + e);
                LoadingDialog.hideLoading();
            }
        });
    }
}
