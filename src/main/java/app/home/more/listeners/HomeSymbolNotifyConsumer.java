/*
 * Passes symbol notifications on to the home fragment only once its flash content reports as
 * refreshed; the bundle is never read, and notifications arriving earlier are dropped.
 */
package app.home.more.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class HomeSymbolNotifyConsumer implements Consumer<Bundle> {
    public final HomeFragment_Anto fragment;

    public HomeSymbolNotifyConsumer(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        if (HomeFragment_Anto.isFlashRefreshed(fragment))
            fragment.onSymbolNotify();
    }
}
