/*
 * RxJava Consumer that ignores the DataItemDetail it receives and calls refresh on the held
 * QuoteAddFloatActivity, so any emitted detail, whatever its content, triggers a refresh of the
 * whole page.
 */
package app.quote.floatadd;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatActivity;

import www.com.library.model.DataItemDetail;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 收到行情详情后刷新添加浮窗行情页面。
 */
public class QuoteAddDetailRefreshConsumer implements Consumer<DataItemDetail> {

    public final QuoteAddFloatActivity activity;

    public QuoteAddDetailRefreshConsumer(QuoteAddFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        activity.refresh();
    }
}
