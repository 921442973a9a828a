/*
 * Hosts one AppSettingFragment for the settings section named by the "mTag" extra, with the title
 * and back label from the intent. It records a loading event on create and saves device info for
 * real accounts that hold a token. After two specific activity results it asks the fragment to
 * rebuild its list. The static instance field points to the live activity from initBeforeView
 * until finish or onDestroy.
 */
package gw.com.sdk.ui.tab5_main.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.util2.EventTracker;

import www.com.library.app.Logger;

public class AppSettingActivity extends BaseActivity {

    public AppSettingFragment fragment;
    /**
     * Set in initBeforeView and cleared in both finish and onDestroy, so it is null once this
     * screen has gone.
     */
    public static AppSettingActivity instance;
    public String backTitle;
    public String title;
    public String tag;

    @Override
    public void initBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("mTag");
            backTitle = intent.getStringExtra("mBackTitle");
            title = intent.getStringExtra("mTitle");
        }
        instance = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public void finish() {
        super.finish();
        instance = null;
    }

    @Override
    public void loadData() {
        titleBar.setAppTitle(title);
        titleBar.setLeftResource(backTitle);
        titleBar.setDividerView(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.trackEvent(EventTracker.AnalyticsEvent.LOADING.getLabel(), EventTracker.TabPage.SETTING.getLabel(), null, null);
    }

    @Override
    public void bindListeners() {
        fragment = AppSettingFragment.newInstance(tag, title);
        // fragmentTag gets the same tag the fragment was built with.
        this.fragmentTag = tag;
        showFragment(fragment);
        // Device info is saved only for real accounts, and only when a non-empty token exists.
        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
            TokenPresenter tokenPresenter = new TokenPresenter(activity);
            if (!TextUtils.isEmpty(TokenPresenter.getToken())) {
                tokenPresenter.saveDeviceInfo();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("返回到系统界面 requestCode == " + requestCode);
        // Only request codes 100 and 204 rebuild the list; fragment must already exist from
        // bindListeners by then.
        if (requestCode == 100 || requestCode == 204) {
            fragment.reloadData();
        }
    }
}
