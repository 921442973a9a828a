/*
 * RxJava consumer that reloads calendar data only when it receives true and the fragment's adapter
 * exists but holds no items. A list that already has content is left as is.
 */
package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class CalendarLoadConsumer implements Consumer<Boolean> {
    public final CalendarFragmentNew fragment;

    public CalendarLoadConsumer(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Boolean aBoolean) throws Exception {
        if (aBoolean && CalendarFragmentNew.getAdapter(fragment) != null && CalendarFragmentNew.getAdapter(fragment).getItemCount() < 1) {
            CalendarFragmentNew.refreshData(fragment);
        }
    }
}
