package app.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain alert that shows an error message with one button to close it.
 */
public class ErrorDialog {

    public final Activity activity;
    public final String message;

    public ErrorDialog(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Shows the message, unless the activity is already finishing.
     */
    public void display() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
