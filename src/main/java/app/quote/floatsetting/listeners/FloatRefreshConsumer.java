/*
 * RxJava consumer that ignores the string it receives and makes the float view recount its total
 * pages.
 */
package app.quote.floatsetting.listeners;

import gw.com.sdk.ui.tab2_sub_quotewindow.views.QuoteFloatView;

public class FloatRefreshConsumer implements io.reactivex.functions.Consumer<String> {

    public final QuoteFloatView view;

    public FloatRefreshConsumer(QuoteFloatView view) {
        this.view = view;
    }


    @Override
    public void accept(@io.reactivex.annotations.NonNull String ds) throws Exception {
        view.refreshTotalPage();
    }
}
