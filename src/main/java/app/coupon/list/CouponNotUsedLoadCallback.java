/*
 * Handles the result of a coupon list request for a CouponNotUsedFragment. Both outcomes hide the
 * loading view and clear the fragment's refresh flag. Success then parses the list and delivers
 * it, while failure shows the network error view.
 */
package app.coupon.list;

import android.view.View;

import gw.com.sdk.net.beans.CouponListBean;
import gw.com.sdk.ui.sub_coupon.fragment.CouponNotUsedFragment;

import app.presenter.SessionRequest;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;

/**
 * 优惠券管理-未使用回调
 */
public class CouponNotUsedLoadCallback implements ReqCallBack {
    public final CouponNotUsedFragment fragment;

    public CouponNotUsedLoadCallback(CouponNotUsedFragment couponNotUsedFragment) {
        fragment = couponNotUsedFragment;
    }

    @Override
    public void onReqFailed(String errMsg) {
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        CouponNotUsedFragment.setNeedRefresh(fragment, false);
        //显示网络错误视图
        if (fragment.isAdded()) {
            // The error view is shown only while the fragment is still added, because the response
            // can arrive after the fragment has been removed.
            CouponNotUsedFragment.showNetworkErrorView(fragment);
        }
    }

    @Override
    public void onReqSuccess(Object response) {
        Logger.i(CouponNotUsedFragment.getLogTag(fragment), "onReqSuccess");
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        CouponNotUsedFragment.setNeedRefresh(fragment, false);
        // Parsing uses the shared SessionRequest Gson. Any exception, whether from parsing or from
        // onDataLoaded, is logged and replaced by the empty view.
        try {
            Logger.i(CouponNotUsedFragment.getLogTag(fragment), "result=" + response.toString());
            CouponListBean bean = SessionRequest.gson.fromJson(response.toString(), CouponListBean.class);
            //数据加载完毕
            CouponNotUsedFragment.onDataLoaded(fragment, bean);
        } catch (Exception e) {
            Logger.i(CouponNotUsedFragment.getLogTag(fragment), "e=" + e.getMessage());
            e.printStackTrace();
            //显示空视图
            CouponNotUsedFragment.showEmptyView(fragment);
        }
    }
}
