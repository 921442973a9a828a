/*
 * RxJava consumer for Bundle events that logs a tagged marker and refreshes the float view's list
 * adapter, ignoring the Bundle.
 */
package app.quote.floatsetting.listeners;

import android.os.Bundle;
import android.util.Log;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

public class SymbolListReplyConsumer implements io.reactivex.functions.Consumer<Bundle> {

    public final QuoteFloatView view;

    public SymbolListReplyConsumer(QuoteFloatView view) {
        this.view = view;
    }

    @Override
    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) throws Exception {
        Log.e("", "QuoteFloatView REPLY_SYMBOL_LIST-1");
        // No refresh happens before the view has created its adapter.
        if (view.adapter != null) {
            view.adapter.refresh();
        }
    }
}
