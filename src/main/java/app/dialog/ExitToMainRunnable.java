/*
 * Posted to the main looper by LogoutClickListener; it calls showMySelf on the stored main
 * activity and does nothing when that activity is null.
 */
package app.dialog;

import gw.com.sdk.ui.MainActivity;

public class ExitToMainRunnable implements Runnable {
    public final MainActivity activity;
    public final LogoutClickListener owner;

    public ExitToMainRunnable(LogoutClickListener owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null) {
            activity.showMySelf();
        }
    }
}
