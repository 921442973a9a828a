/*
 * Delivers a view to a DensityUtil.ViewCallback when run. With a null callback, the run does
 * nothing.
 */
package app.quote.listener;

import android.view.View;

public class ViewCallbackRunnable implements Runnable {

    public final DensityUtil.ViewCallback callback;
    public final View view;

    public ViewCallbackRunnable(DensityUtil.ViewCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        if (callback!= null) {
            callback.onView(view);
        }
    }
}
