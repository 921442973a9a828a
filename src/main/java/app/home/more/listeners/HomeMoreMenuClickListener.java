package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.tab1_main.HomeMoreMenuAdapter;

/**
 * 首页更多菜单点击事件
 */
public class HomeMoreMenuClickListener implements View.OnClickListener
{
    public final HomeMoreMenuAdapter.MenuViewHolder callback;
    public final HomeMoreMenuAdapter adapter;

    public HomeMoreMenuClickListener(HomeMoreMenuAdapter.MenuViewHolder callback, HomeMoreMenuAdapter adapter)
    {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // All click handling lives in the view holder; this only forwards the clicked view.
        callback.onItemClick(v);
    }
}
