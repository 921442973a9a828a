package app.share;

import android.graphics.Bitmap;

import e.e.a.h.a.c_2;
import e.e.a.h.b.j_2;

import www.com.library.app.Logger;

/**
 * Load callback for a BitmapShareTask: draws the task's bitmap over the loaded image and shares
 * the result. A null image or any exception is only logged.
 */
public class BitmapLoadTarget extends j_2<Bitmap> {

    public final BitmapShareTask shareTask;
    public BitmapLoadTarget(BitmapShareTask task) {
        shareTask = task;
    }

    @Override
    public void a(Bitmap loadedImage, c_2<? super Bitmap> p1) {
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
}
