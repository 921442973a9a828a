/*
 * Refreshes the trade screen's account info view when an account update item arrives, but only
 * while the fragment is visible; the item's contents are never read.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * 账户更新监听器
 */
public class AccountUpdateListener implements Consumer<DataItemDetail> {
    public final MainTradeFragment fragment;
    
    public AccountUpdateListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(@NonNull DataItemDetail dataItem) throws Exception {
        Logger.i(MainTradeFragment.getLogTag(fragment), "REPLY_ACCOUNT_UPDATE" + fragment.isHidden());
        // A hidden fragment skips the refresh, and the update is not kept for later.
        if (fragment.accountInfoView != null && !fragment.isHidden()) {
            fragment.accountInfoView.refreshAccountInfo();
        }
    }
}
