/*
 * Global layout callback behind KeyboardHeightWatcher. On each layout pass it reads the visible
 * display frame of the decor view and compares its height with the watcher's lastHeight. A drop of
 * more than 200 pixels is reported as keyboard shown and a rise of more than 200 as keyboard
 * hidden, each with the size of the change. The baseline moves only when one of these is reported.
 */
package app.pick;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHeightWatcher watcher;

    public KeyboardLayoutListener(KeyboardHeightWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        KeyboardHeightWatcher.getDecorView(this.watcher).getWindowVisibleDisplayFrame(r);

        int displayHeight = r.height();
        System.out.println("" + displayHeight);
        // A stored 0 means there is no baseline yet, so the first measurement is kept without
        // reporting anything.
        if (this.watcher.lastHeight == 0) {
            this.watcher.lastHeight = displayHeight;
            return;
        }
        if (this.watcher.lastHeight == displayHeight) {
            return;
        }
        // Changes of 200 px or less leave lastHeight alone, so small shifts are measured against
        // the old baseline. Example: 1800 down to 1000 reports 800 to onKeyboardShown.
        if (this.watcher.lastHeight - displayHeight > 200) {
            if (KeyboardHeightWatcher.getListener(this.watcher) != null) {
                KeyboardHeightWatcher.getListener(this.watcher).onKeyboardShown(this.watcher.lastHeight - displayHeight);
            }
            this.watcher.lastHeight = displayHeight;

        } else if (displayHeight - this.watcher.lastHeight > 200) {
            if (KeyboardHeightWatcher.getListener(this.watcher) != null) {
                KeyboardHeightWatcher.getListener(this.watcher).onKeyboardHidden(displayHeight - this.watcher.lastHeight);
            }
            this.watcher.lastHeight = displayHeight;

        }
    }
}
