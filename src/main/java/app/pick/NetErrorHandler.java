/*
 * Handler that runs the NetErrorView countdown. Each message adds one to status and, while the
 * parent view exists and is visible, either posts the next tick or times out.
 */
package app.pick;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import gw.com.sdk.ui.views.NetErrorView;

public class NetErrorHandler extends Handler {
    public final NetErrorView view;

    public NetErrorHandler(NetErrorView view, Looper myLooper) {
        super(myLooper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        view.status = (1 + view.status);
        // Starting from status 1, the ticks that reach 2 through 10 repost after 1000 ms. The tick
        // that reaches 11 calls setTimeOut instead, about ten seconds after the click.
        if ((this.view.parentView != null) && (view.status <= 10) && (this.view.parentView.getVisibility() == View.VISIBLE)) {
            this.view.handler.sendEmptyMessageDelayed(1, 1000);
        } else if ((this.view.parentView != null) && (this.view.parentView.getVisibility() == View.VISIBLE)) {
            view.setTimeOut();
        }
    }
}
