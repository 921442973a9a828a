/*
 * Handler bound to the main looper that keeps its presenter but handles no messages beyond the
 * Handler default.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainHandler extends Handler {
    public final BasePresenter presenter;

    public MainHandler(BasePresenter presenter, Looper mainLooper) {
        super(mainLooper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }


}
