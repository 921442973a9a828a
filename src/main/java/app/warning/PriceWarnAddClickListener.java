/*
 * Add button listener on the price warning screen. With a network it opens the warning editor for
 * a new warning; otherwise it only shows the no-network toast.
 */
package app.warning;

import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

import app.common.ToastUtil;

import www.com.library.util.NetworkMonitor;

/**
 * 现价预警-添加点击监听
 */

public class PriceWarnAddClickListener implements View.OnClickListener {
    public final PriceWarnFragment fragment;

    public PriceWarnAddClickListener(PriceWarnFragment priceWarnFragment) {
        fragment = priceWarnFragment;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkMonitor.hasNetWork()) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.no_network_error2));
            return;
        }
        // It passes true, 0, 0 and no bean, matching the list screen's add button.
        ActivityManager.gotoWarnActivity(fragment.getActivity(), true, 0, 0, null);
    }
}
