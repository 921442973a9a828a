/*
 * Detects the soft keyboard showing or hiding by watching the activity window's decor view. The
 * constructor registers a KeyboardLayoutListener for global layout events, and that listener
 * compares visible frame heights against lastHeight and reports changes to the listener. listen
 * creates a watcher and sets its listener in one call, and the observer's reference keeps the
 * watcher alive.
 */
package app.pick;

import android.app.Activity;
import android.view.View;

public class KeyboardHeightWatcher {
    public interface KeyboardListener {
        public void onKeyboardShown(final int height);
        public void onKeyboardHidden(final int height);
    }

    public View decorView;

    /**
     * Visible frame height in pixels at the last reported change. 0 means no baseline has been
     * taken yet.
     */
    public int lastHeight;

    public KeyboardListener listener;

    public KeyboardHeightWatcher(Activity act) {
        decorView=act.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    public static View getDecorView(KeyboardHeightWatcher instance) {
        return instance.decorView;
    }

    public static KeyboardListener getListener(KeyboardHeightWatcher instance) {
        return instance.listener;
    }

    private void setListener(final KeyboardListener listener) {
        this.listener = listener;
    }

    public static void listen(final Activity act, final KeyboardListener listener) {
        new KeyboardHeightWatcher(act).setListener(listener);
    }
}
