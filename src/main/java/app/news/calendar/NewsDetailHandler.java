/*
 * Handles message 1, the message NewsDetailRefreshTask posts to the detail activity's handler. It
 * cancels the timeout task, hides the web view and shows the error view with the network error
 * text, the code 1010 and the masked host of the news URL.
 */
package app.news.calendar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.sdk.R;

import app.config2.AppConfig;
import app.util2.StringUtils2;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.tab5_sub_news.NewsDetailActivity;

import www.com.library.app.Logger;

public class NewsDetailHandler extends Handler {
    public final NewsDetailActivity activity;

    public NewsDetailHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception raised while updating the views or masking the URL is logged instead of
        // thrown.
        try {
            if (msg.what == 1) {
                // The toast from the assets JSON appears only while the activity is resumed, but
                // the rest of the error display runs either way.
                if (activity.resumed) {
                    activity.showToast(AppConfig.getInstance().getAssetsJson().optString("1012"));
                }
                activity.cancelTimeoutTask();
                activity.mWebView.setVisibility(View.GONE);

                String domain = StringUtils2.maskHostName(NewsDetailActivity.getNewsUrl(activity));
                Logger.e(NewsDetailActivity.TAG, "失败域名：" + domain);
                activity.mNetErrorText.setText(AppMain.getAppString(R.string.no_network_error3) + "(1010)" + '\n' + domain);
                activity.mErrorView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.e("加载网页异常！", e);
        }
    }
}
