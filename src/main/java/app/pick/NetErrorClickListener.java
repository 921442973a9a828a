/*
 * When the NetErrorView has a click listener, a tap runs it and then restarts the view's
 * countdown. It drops any pending message 1, resets status to 1, and posts message 1 again after
 * 1000 ms.
 */
package app.pick;

import android.view.View;

import gw.com.sdk.ui.views.NetErrorView;

public class NetErrorClickListener implements View.OnClickListener {

    public final NetErrorView view;

    public NetErrorClickListener(NetErrorView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.clickListener != null) {
            this.view.clickListener.onClick(v);
            this.view.handler.removeMessages(1);
            this.view.status = 1;
            this.view.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
