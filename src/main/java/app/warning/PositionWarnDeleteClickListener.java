/*
 * Delete button listener for one row of the position warning list. It holds the adapter, to reach
 * its fragment, and the row's bean, and it asks the fragment to delete that warning by id.
 */
package app.warning;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.ui.kyc.bean.PositionWranListBean;
import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

import app.common.ToastUtil;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * 合约预警-删除点击监听
 */
public class PositionWarnDeleteClickListener implements View.OnClickListener {
    public final PositionWarnFragment.WarnListAdapter adapter;
    public final PositionWranListBean bean;

    public PositionWarnDeleteClickListener(PositionWarnFragment.WarnListAdapter warnListAdapter, PositionWranListBean positionWranListBean) {
        this.adapter = warnListAdapter;
        this.bean = positionWranListBean;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, and with no network a toast is shown instead of sending
        // the delete request.
        if (!CommonUtils.isFastDoubleClick()) {
            if (!NetworkMonitor.hasNetWork()) {
                ToastUtil.showToast(adapter.fragment.getActivity(), adapter.fragment.getResources().getString(R.string.no_network_error2));
                return;
            }
            PositionWarnFragment.deleteWarningOf(adapter.fragment, bean.getId());
        }
    }
}
