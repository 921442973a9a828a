package app.quote.floatsetting.listeners;

import android.os.Bundle;
import android.util.Log;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

/**
 * Refreshes the float view's adapter on each Bundle event. Events are ignored until the adapter
 * exists.
 */
public class SymbolListReplyConsumer implements k.c.f.g_2<Bundle> {

    public final QuoteFloatView view;

    public SymbolListReplyConsumer(QuoteFloatView view) {
        this.view = view;
    }

    @Override
    public void accept(@k.c.b.f_2 Bundle bundle) throws Exception {
        Log.e("", "QuoteFloatView REPLY_SYMBOL_LIST-1");
        if (view.adapter != null) {
            view.adapter.refresh();
        }
    }
}
