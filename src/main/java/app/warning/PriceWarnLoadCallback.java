package app.warning;

import gw.com.sdk.ui.kyc.bean.PriceWarnListBean;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

import app.presenter.SessionRequest;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.util.NetworkMonitor;

/**
 * 现价预警-加载回调
 */
public class PriceWarnLoadCallback implements ReqCallBack {
    public final PriceWarnFragment fragment;


    public PriceWarnLoadCallback(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    @Override
    public void onReqSuccess(Object response) {
        try {
            // The parsed bean is stored on the fragment before rendering. If parsing throws, the
            // exception is logged and only a first page shows the no-data view.
            fragment.warnListBean = SessionRequest.gson.fromJson(response.toString(), PriceWarnListBean.class);
            PriceWarnFragment.renderListOf(fragment, fragment.warnListBean.getData());
        } catch (Exception e) {
            Logger.i("PriceWarnLoadCallback", fragment.pageIndex + " load failed: " + e);
            if (fragment.pageIndex == 1) {
                PriceWarnFragment.showNoDataOf(fragment);
            }
        }
    }

    @Override
    public void onReqFailed(final String errMsg) {
        // The network is checked at failure time. Offline shows the network error view, and
        // otherwise the no-data view is shown.
        if (!NetworkMonitor.hasNetWork()) {
            PriceWarnFragment.showNetworkErrorOf(fragment);
        } else {
            PriceWarnFragment.showNoDataOf(fragment);
        }
    }
}
