/*
 * Clears the fragment's scrolling flag each time an RxJava stream this consumer subscribes to
 * emits, whatever the emitted item is.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteSeftFragment2;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class Quote2ScrollEndConsumer implements Consumer<Object> {

    public final QuoteSeftFragment2 fragment;

    public Quote2ScrollEndConsumer(QuoteSeftFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object objects) throws Exception {
        // The item is ignored; this consumer only ever sets the flag to false.
        fragment.scrolling = false;
    }
}
