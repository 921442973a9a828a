/*
 * RxJava consumer that, on true, retries the flash news load when the fragment's network error
 * layout exists and is visible, passing that layout as the view. On false, or when the layout is
 * hidden, it does nothing.
 */
package app.news.calendar;

import android.view.View;

import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class FlashNewsVisibleConsumer implements Consumer<Boolean> {
    public final FlashNewsFragment fragment;

    public FlashNewsVisibleConsumer(FlashNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        if (aBoolean) {
            if (fragment.netErrorLayout != null && fragment.netErrorLayout.getVisibility() == View.VISIBLE)
                fragment.retryLoad(fragment.netErrorLayout);
        }
    }
}
