/*
 * On every login-state event, whatever the Boolean value, asks the trade fragment to load its
 * token info.
 */
package app.trade.listeners;

import gw.com.sdk.ui.tab3_main.MainTradeFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 登录监听器
 */
public class LoginStateListener implements Consumer<Boolean> {
    public final MainTradeFragment fragment;
    
    public LoginStateListener(MainTradeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(@NonNull Boolean result) throws Exception {
        MainTradeFragment.loadTokenInfo(fragment);
    }
}
