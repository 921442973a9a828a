/*
 * Delete button listener for one row of the price warning list. It holds the adapter, to reach its
 * fragment, and the row's bean, and taps within the double-click window are ignored.
 */
package app.warning;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.bean.PriceWarnListBean;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

import app.common.ToastUtil;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * 现价预警-删除点击监听
 */
public class PriceWarnDeleteClickListener implements View.OnClickListener {
    public final PriceWarnFragment.WarnListAdapter adapter;
    public final PriceWarnListBean.DataBean bean;

    public PriceWarnDeleteClickListener(PriceWarnFragment.WarnListAdapter warnListAdapter, PriceWarnListBean.DataBean dataBean) {
        this.adapter = warnListAdapter;
        this.bean = dataBean;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            if (!NetworkMonitor.hasNetWork()) {
                ToastUtil.showToast(adapter.fragment.getActivity(), adapter.fragment.getResources().getString(R.string.no_network_error2));
                return;
            }
            // With a network, the fragment is asked to delete by the row's id; the symbol code is
            // turned into a string by concatenating an empty string.
            PriceWarnFragment.callDeletePriceWarn(adapter.fragment, bean.getId(), bean.getSymbolCode() + "");
        }
    }
}
