package app.news.calendar;

import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;

import k.c.b.f_2;
import k.c.f.g_2;

public class CalendarLoadConsumer implements g_2<Boolean> {
    public final CalendarFragmentNew fragment;

    public CalendarLoadConsumer(CalendarFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@f_2 Boolean aBoolean) throws Exception {
        // Reloads only when the value is true and the adapter exists but holds no items, so rows
        // already shown are not refetched here.
        if (aBoolean && CalendarFragmentNew.getAdapter(fragment) != null && CalendarFragmentNew.getAdapter(fragment).getItemCount() < 1) {
            CalendarFragmentNew.refreshData(fragment);
        }
    }
}
