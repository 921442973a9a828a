/*
 * Consumer of a boolean signal. On true, it reloads the news list only when the fragment's adapter
 * exists and holds zero items.
 */
package app.home.listener;

import gw.com.sdk.ui.tab1_main.news.HomeNewsFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class NewsEmptyChecker implements Consumer<Boolean> {

    public final HomeNewsFragment fragment;

    public NewsEmptyChecker(HomeNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // A false value, a missing adapter or a list with items leaves the screen unchanged.
            if (HomeNewsFragment.getAdapter(fragment) != null && HomeNewsFragment.getAdapter(fragment).getItemCount() <= 0) {
                fragment.reloadOnNetwork();
            }
        }
    }
}
