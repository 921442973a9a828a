/*
 * Handles a web page load timeout. On message 1 it marks the fragment as timed out and stops its
 * timer. It then shows the error layout with a network error text, code 1010 and the masked host
 * of the current URL, and hides the web view.
 */
package app.ui.listener4;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.WebFragment;

import app.util2.StringUtils2;

import www.com.library.app.Logger;

public class WebFragmentTimeoutHandler extends Handler {

    private final WebFragment fragment;

    public WebFragmentTimeoutHandler(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any Exception raised while updating the views is logged instead of propagating out of
        // handleMessage.
        try {
            // Messages with any other what value are ignored.
            if (msg.what != 1) return;
            Logger.i(fragment.TAG, "HANDLER_TIME_OUT");
            fragment.timeoutFired = true;
            fragment.cancelTimer();
            String failDomain = StringUtils2.maskHostName(fragment.currentUrl);
            Logger.e(fragment.TAG, "失败域名：" + failDomain);
            fragment.netErrorText.setText(AppMain.getAppString(R.string.no_network_error3) + "(1010)\n" + failDomain);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.progressBar.setWebProgress(100);
            fragment.webView.setVisibility(View.GONE);
            if (fragment.progressBar != null) {
                fragment.progressBar.cancelAnimation();
            }
        } catch (Exception e) {
            Logger.e("加载网页异常！", e);
        }
    }
}
