/*
 * Consumer of a boolean signal. On true, it retries the flash load only when the fragment's empty
 * layout exists and is visible.
 */
package app.home.listener;

import android.view.View;

import gw.com.sdk.ui.tab1_main.news.HomeFlashFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class FlashVisibilityChecker implements Consumer<Boolean> {

    public final HomeFlashFragment fragment;

    public FlashVisibilityChecker(HomeFlashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // A false value, or an empty layout that is null, invisible or gone, leaves the
            // fragment alone.
            if (fragment.emptyLayout != null && fragment.emptyLayout.getVisibility() == View.VISIBLE) {
                fragment.retryLoad();
            }
        }
    }
}
