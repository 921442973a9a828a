/*
 * Request callback that hands a flash list result to the fragment's showResult, or hands the error
 * text to showError on failure.
 */
package app.home.listener;

import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class FlashReqCallback implements ReqCallBack {

    public final HomeFlashFragment fragment;

    public FlashReqCallback(HomeFlashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String error) {
        HomeFlashFragment.showError(fragment, error);
    }

    @Override
    public void onReqSuccess(Object item) {
        try {
            DataItemResult result = (DataItemResult) item;
            // A null result is only logged and the fragment is not told. Any exception, including
            // a failed cast, is caught and ignored.
            if (result != null) {
                HomeFlashFragment.showResult(fragment, result);
            } else {
                Logger.e("快讯列表 ：" + item);
            }
        } catch (Exception e) {
        }
    }
}
