package app.home.listener;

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
        // The error text goes to the fragment unchanged.
        HomeNewsFragment.onLoadFailed(fragment, error);
    }

    @Override
    public void onReqSuccess(Object item) {
        // An exception from the cast or from handling the loaded result is swallowed by the empty
        // catch, and nothing is shown.
        try {
            DataItemResult result = (DataItemResult) item;
            if (result != null) {
                HomeNewsFragment.onDataLoaded(fragment, result);
            } else {
                Logger.e("资讯列表 ：" + result.message);
            }
        } catch (Exception e) {
        }
    }
}
