/*
 * RxJava consumer that forwards each non-null DataItemDetail to the held activity's
 * onDataItemUpdate; a null detail is dropped with no effect.
 */
package app.ui.quoteadd;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class QuoteAddSelfDetailHandler implements Consumer<DataItemDetail> {
    public final QuoteAddSelfActivity activity;

    public QuoteAddSelfDetailHandler(QuoteAddSelfActivity a) { activity = a; }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        if (detail != null) {
            activity.onDataItemUpdate(detail);
        }
    }
}
