/*
 * Consumer that sets the fragment's shared scrolling flag to true whenever its event arrives. The
 * value is ignored, and QuoteSelfScrollEndConsumer clears the flag.
 */
package app.quote.listener;

import gw.com.sdk.ui.tab2_main.QuoteSeftFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class QuoteSelfScrollStartConsumer implements Consumer<Object> {

    public final QuoteSeftFragment fragment;

    public QuoteSelfScrollStartConsumer(QuoteSeftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        fragment.scrolling = true;
    }
}
