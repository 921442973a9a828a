/*
 * Hosts a WebFragment for the DataItemDetail passed in the "mItem" extra. loadData shows the
 * fragment, reusing one already registered under webFragmentTag or creating one with the item in
 * its "item" argument. Back handling has two routes: onKeyDown takes the back key itself, opening
 * the main tab for ad launches and then stepping through handleBack, while onBackPressed first
 * checks for an ad launch and then lets the fragment consume the press. A result code of 311 from
 * a started activity closes this screen.
 */
package gw.com.sdk.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;

import app.config2.AppConfig;
import app.util2.EventTracker;

import www.com.library.model.DataItemDetail;

public class WebPageActivity extends BaseActivity {

    public String TAG = "WebPageActivity";

    public String webFragmentTag = "web_page";

    public DataItemDetail item;

    public WebFragment webFragment;

    @Override
    public void initBeforeView() {
        if (getIntent() != null) {
            // Stays null if the extra is missing, and the fragment then receives a null "item".
            item = getIntent().getParcelableExtra("mItem");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_page2;
    }

    @Override
    public void loadData() {
        initFragment();
    }

    @Override
    public void bindListeners() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    public void initFragment() {
        // After recreation the fragment manager can still hold the earlier fragment under this
        // tag, so it is reused rather than added again.
        webFragment = (WebFragment) fragmentManager.findFragmentByTag(webFragmentTag);

        if (webFragment == null) {
            webFragment = new WebFragment();
            webFragment.setArguments(buildItemArgs());
        }
        showFragment(webFragment);
    }

    private Bundle buildItemArgs() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        return bundle;
    }


    /**
     * Copies the trimmed text; a null text throws at trim.
     */
    public void copyToClipboard(String text, Context context) {
        String s = text.trim();
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 311 is the only result code acted on; any other result leaves the page open.
        if (resultCode == 311)
            finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every back key press is consumed by returning true, even when webFragment is null, so
        // the default key handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment != null) {
                // For ad launches the main tab is opened before handleBack decides whether to
                // leave the page.
                openMainTabFromAd();
                handleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        if (pushMsgFragment != null) {
            // With backMode 1 the page closes at once when the current fragment has a web view.
            if (((WebFragment) pushMsgFragment).webView != null && webFragment.backMode == 1) {
                finish();
                return;
            }
        }

        // On a page whose URL contains "bt_savings" a return-or-deposit dialog is shown instead of
        // leaving.
        if (!TextUtils.isEmpty(((WebFragment) pushMsgFragment).currentPageUrl) && ((WebFragment) pushMsgFragment).currentPageUrl.contains("bt_savings")) {
            ((WebFragment) pushMsgFragment).showReturnOrDepositDialog(activity, false);
            return;
        }

        // Otherwise web history is walked back through handleLeave, and the page closes only when
        // there is nothing to go back to.
        if (pushMsgFragment != null && ((WebFragment) pushMsgFragment).webView != null && (((WebFragment) pushMsgFragment).webView.canGoBack())) {
            ((WebFragment) pushMsgFragment).handleLeave();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Ad launches end here and never reach the web fragment's back handling.
        if (handleAdLaunch()) {
            return;
        }
        // The fragment's handleBack returns true when it has consumed the press.
        if (webFragment != null && webFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    private void openMainTabFromAd() {
        // The tab depends on isShowBtcGlobalEnabled: "home" when on, "news" when off; with "where"
        // 15 the intent's extras are forwarded, otherwise tab index 0 is used. For an awake launch
        // finish() is called first and the tab is still opened afterwards.
        boolean isFromAd = getIntent().getBooleanExtra("fromAd", false);
        if (isFromAd) {
            boolean isAwake = getIntent().getBooleanExtra("awake", false);
            if (isAwake) {
                finish();
            }
            if (getIntent().getExtras() != null && getIntent().getIntExtra("where", 0) == 15) {
                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    ActivityManager.showMainTab(this, "home", getIntent().getExtras());
                } else {
                    ActivityManager.showMainTab(this, "news", getIntent().getExtras());
                }

            } else {
                if (AppConfig.getInstance().isShowBtcGlobalEnabled()) {
                    ActivityManager.showMainTab(this, "home", 0);
                } else {
                    ActivityManager.showMainTab(this, "news", 0);
                }


            }
        }
    }

    /**
     * 广告拉起主页面
     */
    private boolean handleAdLaunch() {
        boolean isFromAd = getIntent().getBooleanExtra("fromAd", false);
        if (isFromAd) {
            boolean isAwake = getIntent().getBooleanExtra("awake", false);
            // An awake launch only closes this screen, without opening a tab or tracking.
            if (isAwake) {
                finish();
                return true;
            }
            // With "where" 15 the extras are forwarded to the home tab and the start event is
            // tracked with "2"; otherwise tab 0 opens and "1" is tracked.
            if (getIntent().getExtras() != null && getIntent().getIntExtra("where", 0) == 15) {
                ActivityManager.showMainTab(this, "home", getIntent().getExtras());
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.START.getLabel(), EventTracker.TabPage.MAIN.getLabel(), null, "2");

            } else {
                ActivityManager.showMainTab(this, "home", 0);
                EventTracker.trackEvent(EventTracker.AnalyticsEvent.START.getLabel(), EventTracker.TabPage.MAIN.getLabel(), null, "1");

            }
            finish();
            return true;
        }
        return false;
    }
}
