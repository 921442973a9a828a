/*
 * Refreshes one symbol on the home fragment, identified by the incoming item's CodeId.
 */
package app.home.more.listeners;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

/** 单个品种更新通知 - HomeFragment_Anto */
public class SymbolNotifyConsumer implements Consumer<DataItemDetail> {

    public final HomeFragment_Anto fragment;

    public SymbolNotifyConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull DataItemDetail dataItemDetail) throws Exception {
        // Requires the home-refreshed flag and a non-null item; otherwise the event is dropped.
        if (HomeFragment_Anto.isHomeRefreshed(fragment) && dataItemDetail != null) {
            fragment.onSymbolNotify(dataItemDetail.getInt("CodeId"));
        }
    }
}
