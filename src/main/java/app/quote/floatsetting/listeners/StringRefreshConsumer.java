/*
 * RxJava consumer that, for any string received, redraws the float view's list through its
 * adapter, doing nothing while the view has no adapter.
 */
package app.quote.floatsetting.listeners;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

public class StringRefreshConsumer implements io.reactivex.functions.Consumer<String> {

    public final QuoteFloatView view;

    public StringRefreshConsumer(QuoteFloatView view) {
        this.view = view;
    }


    @Override
    public void accept(@io.reactivex.annotations.NonNull String ds) throws Exception {
        if (view.adapter != null) {
            view.adapter.refresh();
        }
    }
}
