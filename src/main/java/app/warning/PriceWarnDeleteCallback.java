/*
 * Completion callback for deleting a price warning. Success parses a BaseBean, toasts its msg,
 * scrolls the list to the top when it exists and reloads the list; failure toasts the error text.
 */
package app.warning;

import gw.com.sdk.net.beans.push.BaseBean;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

import app.common.ToastUtil;
import app.presenter.SessionRequest;

import www.com.library.interfaces.ReqCallBack;

/**
 * 现价预警-删除回调
 */
public class PriceWarnDeleteCallback implements ReqCallBack {
    public final PriceWarnFragment fragment;

    public PriceWarnDeleteCallback(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    @Override
    public void onReqSuccess(Object response) {
        // Any exception during parsing or refreshing is swallowed, so a malformed response shows
        // nothing and the list is not reloaded.
        try {
            BaseBean bean = SessionRequest.gson.fromJson(response.toString(), BaseBean.class);

            ToastUtil.showToast(PriceWarnFragment.activityOf(fragment), bean.msg);
            if (fragment.recyclerView != null) {
                fragment.recyclerView.smoothScrollToPosition(0);
            }
            fragment.refreshList();
        } catch (Exception e) {
        }
    }

    @Override
    public void onReqFailed(String errMsg) {
        ToastUtil.showToast(PriceWarnFragment.hostActivityOf(fragment), errMsg);
    }
}
