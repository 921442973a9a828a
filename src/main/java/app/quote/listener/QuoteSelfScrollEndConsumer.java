/*
 * Consumer that clears the fragment's shared scrolling flag whenever its event arrives. The event
 * value is ignored, and QuoteSelfScrollStartConsumer sets the same flag again.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteSeftFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class QuoteSelfScrollEndConsumer implements Consumer<Object> {

    public final QuoteSeftFragment fragment;

    public QuoteSelfScrollEndConsumer(QuoteSeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object t) throws Exception {
        fragment.scrolling = false;
    }
}
