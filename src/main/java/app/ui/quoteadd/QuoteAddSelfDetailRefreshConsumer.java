/*
 * RxJava consumer that discards the DataItemDetail it receives and refreshes the held activity's
 * current fragment, the same action the Bundle consumer takes.
 */
package app.ui.quoteadd;

import gw.com.sdk.ui.tab2_main.addquote.QuoteAddSelfActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.model.DataItemDetail;

public class QuoteAddSelfDetailRefreshConsumer implements Consumer<DataItemDetail> {
    public final QuoteAddSelfActivity activity;

    public QuoteAddSelfDetailRefreshConsumer(QuoteAddSelfActivity a) { activity = a; }

    @Override
    public void accept(@NonNull DataItemDetail detail) throws Exception {
        activity.refreshCurrentFragment();
    }
}
