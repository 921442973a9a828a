/*
 * RxJava consumer that, for each DataItemDetail it receives, logs a marker and redraws the float
 * view's list; the detail itself is not read.
 */
package app.quote.floatsetting.listeners;

import android.util.Log;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

import www.com.library.model.DataItemDetail;

public class DetailRefreshConsumer implements io.reactivex.functions.Consumer<DataItemDetail> {

    public final QuoteFloatView view;

    public DetailRefreshConsumer(QuoteFloatView view) {
        this.view = view;
    }


    @Override
    public void accept(@io.reactivex.annotations.NonNull DataItemDetail detail) throws Exception {
        Log.e("", "REPLY_SYMBOL_LIST-3");
        // The adapter may not exist yet, so the refresh is skipped until the view has one.
        if (view.adapter != null) {
            view.adapter.refresh();
        }
    }
}
