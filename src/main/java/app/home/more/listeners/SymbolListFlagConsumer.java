/*
 * Passes a Boolean symbol-list event to the home fragment's full symbol refresh once its
 * news-refreshed flag is set.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/** 处理品种列表通知(Boolean) - HomeFragment_Anto */
public class SymbolListFlagConsumer implements Consumer<Boolean> {

    public final HomeFragment_Anto fragment;

    public SymbolListFlagConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // The Boolean value is not checked, so both true and false trigger the refresh.
        if (HomeFragment_Anto.isNewsRefreshed(fragment)) {
            Logger.i("HomeFragment_Anto", "REPLY_SYMBOL_LIST");
            fragment.onSymbolNotify();
        }
    }
}
