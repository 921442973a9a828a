/*
 * Handles the result of a flash news list request. A non-null DataItemResult goes to
 * handleResultOf, while a null result or a thrown exception is only logged. A failure shows its
 * text in a toast popup only if the fragment is resumed, the text is not empty and a network is
 * available, so offline failures stay silent.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;
import www.com.library.util.NetworkMonitor;

public class FlashNewsDataCallback implements ReqCallBack {
    public final FlashNewsFragment fragment;

    public FlashNewsDataCallback(FlashNewsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReqFailed(String errStr) {
        if (fragment.isResumed()) {
            if (!"".equals(errStr) && NetworkMonitor.hasNetWork())
                fragment.showToastPopWindow(errStr);
        }
    }
    @Override
    public void onReqSuccess(Object resultObj) {
        // Any exception, including a ClassCastException for a non-DataItemResult, is caught
        // and logged.
        try {
            DataItemResult result = (DataItemResult) resultObj;
            if (result != null)
                FlashNewsFragment.handleResultOf(fragment, result);
            else
                Logger.e("快讯列表 ：" + resultObj);
        } catch (Exception e) {
            Logger.e("快讯列表 ：" + e);
        }
    }
}
