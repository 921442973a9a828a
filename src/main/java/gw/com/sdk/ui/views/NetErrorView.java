package gw.com.sdk.ui.views;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sdk.R;

import app.pick.NetErrorClickListener;
import app.pick.NetErrorHandler;

/**
 * "No network" panel with a retry button. A retry calls clickListener and then waits up to ten
 * seconds while the panel's container stays visible; if it is still visible then, the panel shows
 * the timeout text.
 */
public class NetErrorView extends LinearLayout {

    public TextView errorText;
    public TextView retryButton;
    /**
     * Container that shows this panel; null while the panel is not attached.
     */
    public View parentView;
    /**
     * Seconds waited since the last retry; 0 when not waiting.
     */
    public int status = 0;
    public NetErrorHandler handler;
    /**
     * Called on a retry tap.
     */
    public View.OnClickListener clickListener;

    public NetErrorView(Context context) {
        super(context);
        initView(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        View layout = LayoutInflater.from(context).inflate(R.layout.view_net_error, this, true);
        errorText = layout.findViewById(R.id.net_error_text);
        retryButton = layout.findViewById(R.id.net_error_btn);
        errorText.setText(R.string.no_network_error3);
        retryButton.setText(R.string.no_network_btn);
        handler = new NetErrorHandler(this, Looper.getMainLooper());
        retryButton.setOnClickListener(new NetErrorClickListener(this));
    }

    /**
     * The retry got no answer in time: shows the timeout text and ends the wait.
     */
    public void setTimeOut() {
        status = 0;
        errorText.setText(R.string.no_network_error2);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        parentView = (View) getParent();
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        parentView = null;
        super.onDetachedFromWindow();
    }
}
