/*
 * Opens either the flash-news list or the economic calendar in one screen, chosen by the Intent's
 * integer "type" extra, and sets the title bar to match. loadData adds the matching fragment
 * through showFragment.
 */
package gw.com.sdk.ui.tab1_main.news;

import android.os.Bundle;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab5_sub_news.CalendarFragmentNew;
import gw.com.sdk.ui.tab5_sub_news.FlashNewsFragment;

/**
 * 数据
 */
public class NewTypeActivity extends BaseActivity {

    public FlashNewsFragment flashFragment;
    public CalendarFragmentNew calendarFragment;
    public int currentType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void showCalendar() {
        calendarFragment = CalendarFragmentNew.newInstance(false);
        showFragment(calendarFragment);
    }

    private void showFlash() {
        flashFragment = FlashNewsFragment.newInstance("", false);
        showFragment(flashFragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_type;
    }

    @Override
    public void loadData() {
        // A missing extra counts as 1, so only an explicit other value opens the calendar.
        if (getIntent().getIntExtra("type", 1) == 1) {
            showFlash();
            titleBar.setAppTitle(R.string.flash);
        } else {
            showCalendar();
            titleBar.setAppTitle((R.string.calendar_1));
        }
    }

    @Override
    public void bindListeners() {

    }

}
