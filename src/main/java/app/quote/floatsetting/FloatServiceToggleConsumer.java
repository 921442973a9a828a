/*
 * RxJava Consumer that shows the FloatViewService's floating window on true and hides it on false.
 */
package app.quote.floatsetting;

import gw.com.sdk.ui.tab2_sub_quotewindow.FloatViewService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 浮窗服务显示/隐藏的响应处理。
 */
public class FloatServiceToggleConsumer implements Consumer<Boolean> {

    public final FloatViewService controller;

    public FloatServiceToggleConsumer(FloatViewService controller) {
        this.controller = controller;
    }

    @Override
    public void accept(@NonNull Boolean showWindow) throws Exception {
        // Unboxing the Boolean means a null value throws a NullPointerException here instead of
        // choosing either branch.
        if (showWindow) {
            controller.showFloatingWindow();
        } else {
            controller.hideFloatingWindow();
        }
    }
}
