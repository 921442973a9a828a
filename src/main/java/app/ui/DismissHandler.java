/*
 * Dismisses the given LoadingDialog on any message, whatever its what code, on the thread of the
 * handler's looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import www.com.library.view.LoadingDialog;

public class DismissHandler extends Handler {
    public final LoadingDialog dialog;

    public DismissHandler(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
    }
}
