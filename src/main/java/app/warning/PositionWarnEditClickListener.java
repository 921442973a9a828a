/*
 * Edit button listener for one row of the position warning list. After the double-click and
 * network checks, it opens the warning editor for that row's contract and passes the bean itself.
 */
package app.warning;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.kyc.bean.PositionWranListBean;
import gw.com.sdk.ui.sub_warning.PositionWarnFragment;

import app.common.ToastUtil;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * 合约预警-编辑点击监听
 */
public class PositionWarnEditClickListener implements View.OnClickListener {
    public final PositionWarnFragment.WarnListAdapter adapter;
    public final PositionWranListBean bean;

    public PositionWarnEditClickListener(PositionWarnFragment.WarnListAdapter warnListAdapter, PositionWranListBean positionWranListBean) {
        this.adapter = warnListAdapter;
        this.bean = positionWranListBean;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            if (!NetworkMonitor.hasNetWork()) {
                ToastUtil.showToast(adapter.fragment.getActivity(), adapter.fragment.getResources().getString(R.string.no_network_error2));
                return;
            }
            // The arguments true and 2 differ from those of the add buttons, which pass 0, 0 and
            // null; here the row's code id and its bean are passed along.
            ActivityManager.gotoWarnActivity(adapter.fragment.getActivity(), true, 2, bean.getCodeId(), bean);
        }
    }
}
