package app.quote.floatsetting.listeners;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

/**
 * Refreshes the adapter on any String event, ignoring the payload. Events are skipped while the
 * adapter is null.
 */
public class StringRefreshConsumer implements k.c.f.g_2<String> {

    public final QuoteFloatView view;

    public StringRefreshConsumer(QuoteFloatView view) {
        this.view = view;
    }


    @Override
    public void accept(@k.c.b.f_2 String ds) throws Exception {
        if (view.adapter != null) {
            view.adapter.refresh();
        }
    }
}
