package app.quote.listener;

import android.content.Context;
import android.view.View;

/**
 * Converts dp and sp sizes to pixels with the screen metrics of a context.
 */
public class DensityUtil {

    /**
     * Receives a view once it is ready (run by {@link ViewCallbackRunnable}).
     */
    public interface ViewCallback {
        /** Called with the view. */
        void onView(View view);
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel. For example 14 dp at density 3
     * gives 42 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Converts sp to whole pixels with the user's font scale, rounded to the nearest pixel.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
