/*
 * Inflates the common server-error layout into itself and wires the retry button to its own click
 * handler. A retry tap is dropped when `isFastDoubleClick` reports true or no network is
 * available; otherwise it calls `setReConnect(2)` on the `AppTerminal` instance.
 */
package gw.com.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.terminal.AppTerminal;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * 服务器错误提示
 */
public class ServerErrorView extends LinearLayout implements View.OnClickListener{
    public Context context;
    public TextView retryButton;

    public ServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ServerErrorView(Context context) {
        super(context);
        setupView(context);
    }

    public ServerErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        this.setOrientation(HORIZONTAL);
        this.context = context;
        // With attachToRoot true, the layout is added into this view and the returned view is this
        // one, so `findViewById` searches the inflated children.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_common_server_error, this, true);
        retryButton = (TextView) layout.findViewById(R.id.net_error_btn);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns before any id check when `CommonUtils.isFastDoubleClick` is true.
        if (CommonUtils.isFastDoubleClick()) return;
        int id = v.getId();
        switch (id) {
            case R.id.net_error_btn:
                // Without a network, the tap does nothing.
                if (!NetworkMonitor.hasNetWork()) return;
                AppTerminal.instance().setReConnect(2);
                break;
            default:
                break;
        }
    }
}
