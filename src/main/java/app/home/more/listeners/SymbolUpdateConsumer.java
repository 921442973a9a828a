/*
 * Triggers the home fragment's full symbol refresh for each incoming item once its
 * account-refreshed flag is set.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/** 收到品种数据后刷新 - HomeFragment_Anto */
public class SymbolUpdateConsumer implements Consumer<DataItemDetail> {

    public final HomeFragment_Anto fragment;

    public SymbolUpdateConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        // The item is not read; unlike SymbolNotifyConsumer, every symbol is refreshed.
        if (HomeFragment_Anto.isAccountRefreshed(fragment)) {
            fragment.onSymbolNotify();
        }
    }
}
