package app.warning;

import android.app.Activity;
import android.view.View;

import com.app.sdk.R;

import app.common.ToastUtil;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.ui.kyc.bean.PriceWarnListBean;
import gw.com.sdk.ui.sub_warning.PriceWarnFragment;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

/**
 * Opens the price-warning screen for one list row; bean is that row's data and is passed on
 * unchanged.
 */
public class WarnListClickListener implements View.OnClickListener
{
    public final PriceWarnFragment.WarnListAdapter adapter;
    public final PriceWarnListBean.DataBean bean;

    public WarnListClickListener(PriceWarnFragment.WarnListAdapter adapter, PriceWarnListBean.DataBean bean)
    {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // Taps repeated inside the double-click window are dropped, so only one screen opens.
        if(CommonUtils.isFastDoubleClick()) { return;}

        // Without a network the user only gets a toast and nothing opens.
        if(!NetworkMonitor.hasNetWork())
        {
            ToastUtil.showToast(adapter.fragment.getActivity(), adapter.fragment.getResources().getString(R.string.no_network_error2));
            return;
        }

        // contextOf must return an Activity, or this cast throws.
        ActivityManager.gotoWarnActivity((Activity) adapter.contextOf(adapter),true,1, bean.getSymbolCode(), bean);
    }
}
