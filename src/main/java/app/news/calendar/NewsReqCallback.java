/*
 * Request callback for the news list: a result is cast to DataItemResult and handed to the
 * fragment's dispatchResult, while a failure may show a toast.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.NewsFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;

public class NewsReqCallback implements ReqCallBack {
    public final NewsFragment fragment;

    public NewsReqCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String msg) {
        // A failure message is shown only if the fragment is resumed, the message is not empty and
        // a network is available; otherwise it is dropped without notice.
        if (fragment.isResumed() && !"".equals(msg) && NetworkMonitor.hasNetWork()) {
            fragment.showToastPopWindow(msg);
        }
    }

    @Override
    public void onReqSuccess(Object result) {
        // Any exception from the cast or dispatch is caught and logged.
        try {
            DataItemResult res = (DataItemResult) result;
            if (res != null) {
                NewsFragment.dispatchResult(fragment, res);
            } else {
                Logger.e("资讯列表 ：" + res);
            }
        } catch (Exception e) {
            Logger.e("资讯列表 ：" + e);
        }
    }
}
