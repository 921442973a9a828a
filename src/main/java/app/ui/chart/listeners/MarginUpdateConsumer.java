/*
 * RxJava consumer for margin-level update notifications. It logs each one under the fragment's TAG
 * and refreshes the displayed product info. The refresh is skipped when the bundle is null or
 * contentLayout is not yet set.
 */
package app.ui.chart.listeners;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_chart.graph.ChartInfoFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;

public class MarginUpdateConsumer implements Consumer<Bundle> {
    public final ChartInfoFragment fragment;

    public MarginUpdateConsumer(ChartInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        Logger.i(((PushMsgTabFragment) fragment).TAG, "REPLY_MARGIN_UPDATE 图表界面监听到层级保证金更新。。。。");
        // 显示合约的详细信息
        if (bundle != null && fragment.contentLayout != null) {
            fragment.showProductInfo();
        }
    }
}
