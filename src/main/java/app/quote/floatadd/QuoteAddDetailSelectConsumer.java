/*
 * RxJava Consumer that hands each received DataItemDetail to the held QuoteAddFloatActivity
 * through pushDetail.
 */
package app.quote.floatadd;

import gw.com.sdk.ui.tab2_sub_quotewindow.addquote.QuoteAddFloatActivity;

import www.com.library.model.DataItemDetail;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 收到行情详情后交给添加浮窗行情页面处理。
 */
public class QuoteAddDetailSelectConsumer implements Consumer<DataItemDetail> {

    public final QuoteAddFloatActivity activity;

    public QuoteAddDetailSelectConsumer(QuoteAddFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        // A null detail is dropped here, so pushDetail never sees null even though RxJava does not
        // enforce the NonNull annotation at runtime.
        if (detail != null) {
            activity.pushDetail(detail);
        }
    }
}
