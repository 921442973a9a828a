/*
 * RxJava Consumer of Bundle events that ignores the bundle and calls refresh on the held
 * QuoteAddFloatActivity. Its body matches QuoteAddReloadConsumer and QuoteAddResumeConsumer.
 */
package app.quote.floatadd;

import android.os.Bundle;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 收到事件后刷新添加浮窗行情页面。
 */
public class QuoteAddRestoreConsumer implements Consumer<Bundle> {

    public final QuoteAddFloatActivity activity;

    public QuoteAddRestoreConsumer(QuoteAddFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Bundle bundle) throws Exception {
        activity.refresh();
    }
}
