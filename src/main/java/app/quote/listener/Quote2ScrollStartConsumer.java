/*
 * Consumer that sets the fragment's shared scrolling flag to true whenever its event arrives. The
 * event value is ignored.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class Quote2ScrollStartConsumer implements Consumer<Object> {

    public final QuoteSeftFragment2 fragment;

    public Quote2ScrollStartConsumer(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object t) throws Exception {
        fragment.scrolling = true;
    }
}
