/*
 * Pager adapter whose pages and titles come from the important-news fragment's data result, one
 * page per entry, with each title taken from the entry's "title" field.
 */
package app.news.calendar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import gw.com.sdk.ui.tab5_sub_news.MainImportantTabFragment;

import www.com.library.model.DataItemDetail;

public class MainNewsPagerAdapter extends PagerAdapter {
    public final MainImportantTabFragment fragment;

    public MainNewsPagerAdapter(MainImportantTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return MainImportantTabFragment.getDataResult(fragment).getDataCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Returns false for every view and object pair.
        return false;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position yields an empty title instead of reaching getItem.
        if (position >= 0 && position < MainImportantTabFragment.getDataResult(fragment).getDataCount()) {
            DataItemDetail detail = MainImportantTabFragment.getDataResult(fragment).getItem(position);
            return detail.getString("title");
        }
        return "";
    }
}
