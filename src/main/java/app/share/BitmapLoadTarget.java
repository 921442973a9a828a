package app.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import www.com.library.app.Logger;
import www.com.library.view.LoadingDialog;

/**
 * Load callback for a BitmapShareTask: draws the task's bitmap over the loaded image and shares
 * the result. A null image or any exception is only logged; a failed load hides the loading dialog.
 */
public class BitmapLoadTarget extends SimpleTarget<Bitmap> {

    public final BitmapShareTask shareTask;
    public BitmapLoadTarget(BitmapShareTask task) {
        shareTask = task;
    }

    @Override
    public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> animation) {
        Logger.i("WebFragment", "onResourceReady="+ ShareUtil.isMainThread());
        if(loadedImage != null) {
            try {
                loadedImage = ShareUtil.overlayBitmap(loadedImage, shareTask.bitmap);
                ShareUtil.shareBitmap(shareTask.context, loadedImage, shareTask.title);
            } catch(Exception e) {
                Logger.i("WebFragment", "shareBitImage="+e.getMessage());
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        LoadingDialog.hideLoading();
    }
}
