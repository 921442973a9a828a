/*
 * Passes a Bundle symbol-list event to the home fragment's full symbol refresh once its
 * calendar-refreshed flag is set; the bundle's contents are not read.
 */
package app.home.more.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;

/** 处理品种列表通知(Bundle) - HomeFragment_Anto */
public class SymbolListBundleConsumer implements Consumer<Bundle> {

    public final HomeFragment_Anto fragment;

    public SymbolListBundleConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        // Events that arrive before the flag is set are dropped, not deferred.
        if (HomeFragment_Anto.isCalendarRefreshed(fragment)) {
            Logger.i("HomeFragment_Anto", "REPLY_SYMBOL_LIST");
            fragment.onSymbolNotify();
        }
    }
}
