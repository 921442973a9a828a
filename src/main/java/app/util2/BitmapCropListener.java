/*
 * Crops a bitmap to the centre band that matches a view's measured height before each draw, and
 * sets the result as the view's background. It recycles the source once a new bitmap has been cut
 * from it.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

public class BitmapCropListener implements ViewTreeObserver.OnPreDrawListener {
    public final Bitmap bitmap;
    public final View myView;
    public final Activity activity;

    public BitmapCropListener(Bitmap bp, View view, Activity activity) {
        this.bitmap = bp;
        this.myView = view;
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (bitmap.isRecycled()) return true;
        int height = myView.getMeasuredHeight();
        // The margins above and below are equal: a 1000-pixel-high bitmap in a 600-pixel view
        // gives y = 200 and a 600-pixel crop.
        int y = (bitmap.getHeight() - height) / 2;
        Bitmap createBitmap = Bitmap.createBitmap(bitmap,
                0,
                y,
                bitmap.getWidth(),
                bitmap.getHeight() - (2 * y));
        if (!createBitmap.equals(bitmap)) {
            bitmap.recycle();
            System.gc();

        }

        BitmapDrawable bd = new BitmapDrawable(activity.getResources(), createBitmap);
        myView.setBackgroundDrawable(bd);

        return true;
    }
}
