/*
 * Re-renders the today's profit-and-loss list when a profit list reply arrives. The Bundle's
 * contents are ignored.
 */
package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.ProfitFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/**
 * 当日盈亏数据刷新监听器
 */
public class ProfitRefreshListener implements Consumer<Bundle> {
    public final ProfitFragment fragment;
    
    public ProfitRefreshListener(ProfitFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The reply is acted on only after the fragment reports its data as refreshed; earlier
        // replies are dropped, not queued.
        if (ProfitFragment.isDataRefreshed(fragment)) {
            Logger.i("当日盈亏列表刷新MainActivity 当日盈亏列表回包接收到回调");
            fragment.refreshList();
        }
    }
}
