/*
 * Consumer of a boolean signal. On true, it retries the calendar load only when the fragment's
 * adapter exists and holds no items.
 */
package app.home.listener;

import gw.com.sdk.ui.tab1_main.news.HomeCalendarFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class CalendarEmptyChecker implements Consumer<Boolean> {

    public final HomeCalendarFragment fragment;

    public CalendarEmptyChecker(HomeCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // A false value, a missing adapter or a list with items leaves the screen unchanged.
            if (HomeCalendarFragment.getAdapter(fragment) != null && HomeCalendarFragment.getAdapter(fragment).getItemCount() < 1) {
                fragment.retryLoad();
            }
        }
    }
}
