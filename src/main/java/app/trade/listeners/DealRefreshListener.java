/*
 * Re-renders the today's-deals list when a deal list reply arrives. The Bundle's contents are
 * ignored.
 */
package app.trade.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab3_main.DealFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/**
 * 当日成交数据刷新监听器
 */
public class DealRefreshListener implements Consumer<Bundle> {
    public final DealFragment fragment;
    
    public DealRefreshListener(DealFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // The reply is acted on only after the fragment reports its data as refreshed; earlier
        // replies are dropped, not queued.
        if (DealFragment.isDataRefreshed(fragment)) {
            Logger.i("当日成交列表刷新MainActivity 当日成交列表回包接收到回调");
            fragment.refreshList();
        }
    }
}
