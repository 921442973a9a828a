/*
 * Hosts the bank-info flow as three fragments from the layout, switching pages by hiding the
 * current one and showing another. pushMsgFragment tracks the visible page. loadData starts on the
 * list, and static helpers expose the page switches and the agreement flag to code outside the
 * class. Each page switch also resets the title bar and installs a new click listener bound to
 * this activity. The back key goes from the second page to the first, from the first to the list,
 * and otherwise finishes the activity.
 */
package gw.com.sdk.ui.kyc.backinfo;

import android.view.KeyEvent;

import com.app.sdk.R;

import gw.com.sdk.ui.TokenBaseActivity;

import app.kyc.backinfo.BackInfoBackListener;
import app.kyc.backinfo.BackInfoButtonListener;
import app.kyc.backinfo.BackInfoTitleClickListener;
import app.kyc.backinfo.BankFileCallback;
import app.kyc.backinfo.EmptyResultCallback;
import app.kyc.backinfo.UserBackInfoPushListener;

import www.com.library.app.PushMsgTabFragment;

public class UserBackInfoActivity extends TokenBaseActivity {
    public UserBackInfoFragment1 infoFragment1;
    public UserBackInfoFragment2 infoFragment2;
    public UserBackListFragment listFragment;

    /**
     * Set through setAgreementChecked. It is read when the second page opens to decide whether
     * that page's upload area is shown.
     */
    public boolean agreementChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kyc_userinfo_backinfo;
    }

    @Override
    public void bindListeners() {

    }

    /**
     * initFragments has to run before the listeners are attached. Because pushMsgFragment is
     * seeded with the list page, showListPage skips the transaction and only sets up the title
     * bar.
     */
    @Override
    public void loadData() {
        titleBar.setDividerView(false);
        initFragments();
        listFragment.setListener(new UserBackInfoPushListener(this));
        infoFragment1.setCallback(new BankFileCallback(this));
        infoFragment2.setListener(new EmptyResultCallback(this));

        pushMsgFragment = listFragment;
        showListPage();
    }

    @Override
    public void onTokenReady() {
        // initFragments only looks up fields that are still null, so calling it here and in
        // loadData finds each fragment whichever runs first.
        initFragments();
        listFragment.setTokenPresenter(presenter);
        infoFragment2.setTokenPresenter(presenter);
        infoFragment1.setPresenter(presenter);
    }

    public void initFragments() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (listFragment == null) {
            listFragment = (UserBackListFragment) fragmentManager.findFragmentById(R.id.userBackListFragment);
        }
        if (infoFragment1 == null) {
            infoFragment1 = (UserBackInfoFragment1) fragmentManager.findFragmentById(R.id.userBackInfoFragment1);
        }
        if (infoFragment2 == null) {
            infoFragment2 = (UserBackInfoFragment2) fragmentManager.findFragmentById(R.id.userBackInfoFragment2);
        }
    }

    @Override
    public void showFragment(PushMsgTabFragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // The current page is hidden and the new one shown in one transaction.
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(pushMsgFragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Updated after the commit so the back key and the page helpers see the new page.
        pushMsgFragment = fragment;
    }

    private void showListPage() {
        if (!(pushMsgFragment instanceof UserBackListFragment)) {
            showFragment(listFragment);
        }
        titleBar.setAppTitle(R.string.kyc_userinfo_backinfo_apptitle1);
        titleBar.setBtnClickListener(new BackInfoTitleClickListener(this));
    }

    private void showInfoPage1() {
        showFragment(infoFragment1);
        // The submit state is refreshed after showing, so the button matches the sides already
        // picked, for example when returning from page two.
        infoFragment1.updateSubmitState();
        titleBar.rightButton.setTextColorValue(getResources().getColor(R.color.color_nav_font_p), getResources().getColor(R.color.color_nav_font_p));
        titleBar.setBtnClickListener(new BackInfoButtonListener(this));
    }

    private void showInfoPage2() {
        // The upload area's visibility is set from agreementChecked before the page is shown.
        infoFragment2.setUploadLayoutVisible(agreementChecked);
        showFragment(infoFragment2);
        infoFragment2.updateSubmitButtonState();
        titleBar.setRightButton(false);
        titleBar.setBtnClickListener(new BackInfoBackListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It steps back one page, and only from the list or
        // an unknown page does it finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pushMsgFragment != null && pushMsgFragment instanceof UserBackInfoFragment2) {
                showInfoPage1();
            } else if (pushMsgFragment != null && pushMsgFragment instanceof UserBackInfoFragment1) {
                showListPage();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /** Returns the fragment shown. */
    public static PushMsgTabFragment getCurrentFragment(UserBackInfoActivity activity) {
        return activity.pushMsgFragment;
    }

    /** Shows the bank list page. */
    public static void openListPage(UserBackInfoActivity activity) {
        activity.showListPage();
    }

    /** Shows the first bank info page. */
    public static void openInfoPage1(UserBackInfoActivity activity) {
        activity.showInfoPage1();
    }

    /** Shows the second bank info page. */
    public static void openInfoPage2(UserBackInfoActivity activity) {
        activity.showInfoPage2();
    }

    /** Sets whether the agreement is checked. */
    public static void setAgreementChecked(UserBackInfoActivity activity, boolean checked) {
        activity.agreementChecked = checked;
    }
}
