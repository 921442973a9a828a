/*
 * Shows progress through four verification steps: personal info, ID card, bank info and e-mail.
 * Each step's status is a static KycPresenter field; setStatusText turns a status code into text
 * and colour, and updateStatusViews also sets the hints and a 0–100% level from getPassedCount.
 * loadData binds the views and click handlers, onTokenReady calls loadUserInfo, which either
 * redraws from the cached statuses or starts a new KycPresenter request, and refreshViews lets
 * outside callbacks trigger a redraw. Screens opened from onClick use request code 10, and
 * onActivityResult forces a fresh load when they return.
 */
package gw.com.sdk.ui.kyc.userinfo;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.sdk.R;

import app.account.ui2.KycPresenter;
import app.kyc.userinfo.KycInfoHideViewClickListener;
import app.kyc.userinfo.KycInfoNoOpClickListener;
import app.kyc.userinfo.KycInfoRequestCallback;
import app.kyc.userinfo.KycInfoTitleBtnListener;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.TokenBaseActivity;

import lib.meta.annotation.BindView;

import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;

public class KycInfoActivity extends TokenBaseActivity {

    @BindView
    public TextView levelView;
    @BindView
    public SeekBar levelSeekBar;
    public TextView cardStatusView;


    public TextView backInfoStatusView;
    public TextView emailStatusView;
    public TextView infoStatusHint;
    public TextView cardStatusHint;
    public TextView backInfoStatusHint;
    public TextView emailStatusHint;

    public View resultLayout;
    public TextView resultTitle;

    /**
     * Set only when loadUserInfo has to fetch; it stays null while the cached statuses are used.
     */
    public KycPresenter userInfoState;

    @BindView
    public TextView infoStatusView;

    private void checkNetwork() {
        if (!NetworkMonitor.hasNetWork()) {
            showToast(getString(R.string.no_network_error2));
        }
    }

    /**
     * Each status view and hint is null-checked before use, so a redraw that runs before loadData
     * has bound them leaves them untouched.
     */
    private void updateStatusViews() {

        if (infoStatusView != null) {
            setStatusText(KycPresenter.kyc1Status, infoStatusView);
        }
        if (cardStatusView != null) {
            setStatusText(KycPresenter.kycIdCardStatus, cardStatusView);
        }
        if (backInfoStatusView != null) {
            setStatusText(KycPresenter.kycBankStatus, backInfoStatusView);
        }
        if (cardStatusView != null) {
            setStatusText(KycPresenter.kycEmailStatus, emailStatusView);
        }

        // Any status other than 2 shows the not-yet-passed hint, which also reads for 0 (not submitted).
        if (KycPresenter.kyc1Status == 2 ) {
            if (infoStatusHint != null) {
                infoStatusHint.setText(getResources().getString(R.string.kyc_hint_1_success));
            }
        } else {
            if (infoStatusHint != null) {
                infoStatusHint.setText(getResources().getString(R.string.kyc_hint_1_fail));
            }
        }

        if (KycPresenter.kycIdCardStatus == 2) {
            if (cardStatusHint != null) {
                cardStatusHint.setText(getResources().getString(R.string.kyc_hint_2_success));
            }
        } else {
            if (cardStatusHint != null) {
                cardStatusHint.setText(getResources().getString(R.string.kyc_hint_2_fail));
            }
        }


        if (KycPresenter.kycEmailStatus == 2) {
            if (emailStatusHint != null) {
                emailStatusHint.setText(getResources().getString(R.string.kyc_userinfo2_email_hint2));
            }
        } else {
            if (emailStatusHint != null) {
                emailStatusHint.setText(getResources().getString(R.string.kyc_userinfo2_email_hint1));
            }
        }

        // Each passed step adds 25% to the shown level.
        if (levelView != null && levelSeekBar != null) {
            // Example: with three steps passed, getPassedCount returns 3, so the label reads "75%"
            // and the bar sits at 75; a count outside 0 to 4 leaves both unchanged.
            int passedCount = KycPresenter.getPassedCount();
            switch (passedCount) {
                case 0:
                    levelView.setText("0%");
                    levelSeekBar.setProgress(0);
                    break;
                case 1:
                    levelView.setText("25%");
                    levelSeekBar.setProgress(25);
                    break;
                case 2:
                    levelView.setText("50%");
                    levelSeekBar.setProgress(50);
                    break;
                case 3:
                    levelView.setText("75%");
                    levelSeekBar.setProgress(75);
                    break;
                case 4:
                    levelView.setText("100%");
                    levelSeekBar.setProgress(100);
                    break;
            }
        }
    }

    public static void refreshViews(KycInfoActivity activity) {
        activity.updateStatusViews();
    }

    public String TAG = "KycInfoActivity";

    /**
     * The result page is a ViewStub inflated on the first call only: that call wires the back and
     * click handlers and caches resultTitle, and later calls just make the inflated layout visible
     * again. Type 0, used for the ID card, shows one title and any other value shows the e-mail
     * title. Any exception is caught and dropped, leaving the screen as it was.
     */
    private void showResult(int type) {
        try {
            if (resultLayout == null) {
                resultLayout = ((ViewStub) findViewById(R.id.user_info_result_layout)).inflate();
                resultLayout.findViewById(R.id.back_button).setOnClickListener(new KycInfoHideViewClickListener(this));
                resultLayout.findViewById(R.id.llClick).setOnClickListener(new KycInfoNoOpClickListener(this));
                resultTitle = (TextView) resultLayout.findViewById(R.id.shenhe_title);
            } else {
                resultLayout.setVisibility(View.VISIBLE);
            }
            if (type == 0) {
                resultTitle.setText(getString(R.string.login_title_register2_success));
            } else {
                resultTitle.setText(getString(R.string.kyc_userinfo2_level_status6));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTokenReady() {
        loadUserInfo();
    }

    public void loadUserInfo() {

        // The cached statuses are reused only when they have been loaded and all four steps
        // passed; in every other case a new KycPresenter is built for the current real name, and
        // KycInfoRequestCallback receives its result.
        if (KycPresenter.kycLoaded && 4 == KycPresenter.getPassedCount()) {
            updateStatusViews();
        } else {
            userInfoState = new KycPresenter(this, GTConfig.instance().mCurRealName);
            userInfoState.setListener(new KycInfoRequestCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one every screen started from onClick uses; clearing kycLoaded
        // keeps loadUserInfo off the cached path, whatever the result code.
        if (requestCode == 10 ) {
            KycPresenter.kycLoaded = false;
            loadUserInfo();
        }
    }


    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped so a target screen is not opened twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.info_status_layout) {
            // Status 2 opens the info view and 1 the edit screen; any other status does nothing
            // here.
            if (KycPresenter.kyc1Status == 2) {
                ActivityManager.gotoUserInfoActivity(this, 0);
            } else if (KycPresenter.kyc1Status == 1) {
                ActivityManager.gotoUserInfoEditActivity(this, 0, 10);
            }

        } else if (id == R.id.card_status_layout) {
            // For the ID card, 2 shows the inline result page, 0 or 3 start card entry, and 1 goes
            // to the info edit screen.
            if (KycPresenter.kycIdCardStatus == 2) {
                showResult(0);
            } else if (KycPresenter.kycIdCardStatus == 3 || KycPresenter.kycIdCardStatus == 0) {
                ActivityManager.gotoCardInfoActivity(this, 10);
            } else if (KycPresenter.kycIdCardStatus == 1) {
                ActivityManager.gotoUserInfoEditActivity(this, 0, 10);
            }

        } else if (id == R.id.backinfo_status_layout) {
            // The bank step opens its screen whatever its status.
            ActivityManager.gotoUserBackInfoActivity(this, 10);

        } else if (id == R.id.email_status_layout) {
            if (KycPresenter.kycEmailStatus == 2) {
                showResult(1);
            } else if (KycPresenter.kycEmailStatus == 0) {
                ActivityManager.gotoUserEmailActivity(this, "", 10);
            } else {
                ActivityManager.gotoUserEmailActivity(this, KycPresenter.email, 10);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kyc_kycinfo;
    }

    @Override
    public void loadData() {

        levelView = (TextView) findViewById(R.id.level_view);
        levelSeekBar = (SeekBar) findViewById(R.id.level_view_seek);
        infoStatusView = (TextView) findViewById(R.id.info_status_view);
        cardStatusView = (TextView) findViewById(R.id.card_status_view);
        backInfoStatusView = (TextView) findViewById(R.id.backinfo_status_view);
        infoStatusHint = (TextView) findViewById(R.id.info_status_view_hint);
        cardStatusHint = (TextView) findViewById(R.id.card_status_hint);
        backInfoStatusHint = (TextView) findViewById(R.id.backinfo_status_hint);
        emailStatusView = (TextView) findViewById(R.id.email_status_view);
        emailStatusHint = (TextView) findViewById(R.id.email_status_hint);

        findViewById(R.id.info_status_layout).setOnClickListener(this);
        findViewById(R.id.card_status_layout).setOnClickListener(this);
        findViewById(R.id.backinfo_status_layout).setOnClickListener(this);
        findViewById(R.id.email_status_layout).setOnClickListener(this);

        // The seek bar only displays the level, so dragging it is turned off.
        levelSeekBar.setEnabled(false);
    }

    @Override
    public void bindListeners() {
        titleBar.setDividerView(false);
        titleBar.setAppTitle(R.string.kyc_userinfo2_title);
        titleBar.setBtnClickListener(new KycInfoTitleBtnListener(this));
    }

    /**
     * The e-mail row has its own wording for statuses 1, 2 and 3, while the other rows share
     * another set; status 0 gives the same not-submitted text for every row. Codes outside 0 to 3
     * leave the view's text and colour untouched.
     */
    private void setStatusText(int status, TextView view) {

        switch (status) {
            case 2:
                if (view == emailStatusView) {
                    view.setText(R.string.kyc_userinfo2_level_status6);
                } else {

                    view.setText(R.string.kyc_userinfo2_level_status4);
                }
                view.setTextColor(AppMain.getApp().getResources().getColor(R.color.color_k));
                break;
            case 3:
                if (view == emailStatusView) {
                    view.setText(R.string.kyc_userinfo2_level_status7);
                } else {

                    view.setText(R.string.kyc_userinfo_backinfo_status2);
                }

                view.setTextColor(AppMain.getApp().getResources().getColor(R.color.color_f85959));
                break;
            case 1:
                if (view == emailStatusView) {
                    view.setText(R.string.kyc_userinfo2_level_status5);
                } else {
                    view.setText(R.string.kyc_userinfo2_level_status2);
                }

                view.setTextColor(AppMain.getApp().getResources().getColor(R.color.color_b));
                break;
            case 0:
                view.setText(R.string.not_submitted);
                view.setTextColor(AppMain.getApp().getResources().getColor(R.color.color_h));
        }
    }


}
