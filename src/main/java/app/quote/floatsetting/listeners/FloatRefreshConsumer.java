package app.quote.floatsetting.listeners;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

/**
 * Rebuilds the float view's layout params on every String event. The payload is ignored.
 */
public class FloatRefreshConsumer implements k.c.f.g_2<String> {

    public final QuoteFloatView view;

    public FloatRefreshConsumer(QuoteFloatView view) {
        this.view = view;
    }


    @Override
    public void accept(@k.c.b.f_2 String ds) throws Exception {
        view.createLayoutParams();
    }
}
