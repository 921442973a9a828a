/*
 * Request callback that passes a news list result to the fragment's onDataLoaded and sends every
 * kind of failure to onLoadFailed.
 */
package app.home.listener;

import app.config2.AppConfig;

import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class NewsReqCallback implements ReqCallBack {

    public final HomeNewsFragment fragment;

    public NewsReqCallback(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String error) {
        // The request's own error text is passed through unchanged.
        HomeNewsFragment.onLoadFailed(fragment, error);
    }

    @Override
    public void onReqSuccess(Object item) {
        // An exception from the cast or from handling the loaded result is logged and passed
        // to the fragment as a load failure.
        try {
            DataItemResult result = (DataItemResult) item;
            // A null result is logged and reported as a failure. The message used is the one
            // stored under key 1012 in the app config's assets JSON, the same text used when an
            // exception is caught.
            if (result != null) {
                HomeNewsFragment.onDataLoaded(fragment, result);
            } else {
                Logger.e("资讯列表 ：null result");
                HomeNewsFragment.onLoadFailed(fragment, AppConfig.getInstance().getAssetsJson().optString("1012"));
            }
        } catch (Exception e) {
            Logger.e("资讯列表 ：" + e);
            HomeNewsFragment.onLoadFailed(fragment, AppConfig.getInstance().getAssetsJson().optString("1012"));
        }
    }
}
