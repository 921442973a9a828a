package app.ui;

import android.os.Handler;
import android.os.Message;

import com.dradera.jzyl.library.view.JZYLLoadingDialog;

/**
 * Any message dismisses the dialog, whatever its what or contents. It runs on the looper of the
 * constructing thread.
 */
public class DismissHandler extends Handler {
    public final JZYLLoadingDialog dialog;

    public DismissHandler(JZYLLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
    }
}
