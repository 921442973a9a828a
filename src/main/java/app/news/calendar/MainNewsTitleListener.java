/*
 * Title-bar listener for the main news fragment; only the left title button acts, calling
 * canGoBack on the fragment, and any other id is ignored.
 */
package app.news.calendar;

import com.app.sdk.R;

import gw.com.sdk.ui.tab5_sub_news.MainNewsFragment;

import www.com.library.view.BtnClickListener;

public class MainNewsTitleListener implements BtnClickListener {
    public final MainNewsFragment fragment;

    public MainNewsTitleListener(MainNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBtnClick(int id) {
        if (id == R.id.title_left_btn) {
            fragment.canGoBack();
        }
    }
}
