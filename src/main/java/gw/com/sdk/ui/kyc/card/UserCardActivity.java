/*
 * Hosts the two ID card steps as fragments declared in the layout and switches between them by
 * hiding the visible one and showing the other, with pushMsgFragment naming the step on screen.
 * loadData looks up both fragments, gives each its submit callback and opens the card photo step,
 * while onTokenReady hands both the token presenter. The back key leads from the info step to the
 * photo step and closes the screen from the photo step.
 */
package gw.com.sdk.ui.kyc.card;

import android.view.KeyEvent;

import com.app.sdk.R;

import app.kyc.card.listener.CardListCallback;
import app.kyc.card.listener.FinishCallback;
import app.kyc.card.listener.TitleBackListener;
import app.kyc.card.listener.TitleCancelListener;

import gw.com.sdk.ui.TokenBaseActivity;

import www.com.library.app.PushMsgTabFragment;

/**
 * Token用户信息确认Activity
 */
public class UserCardActivity extends TokenBaseActivity {
    public UserCardFragment2 infoFragment;
    public UserCardFragment1 cardFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kyc_userinfo_card;
    }

    @Override
    public void onTokenReady() {
        // findFragments only looks up references that are still null, so onTokenReady and loadData
        // can each call it, in either order.
        findFragments();
        cardFragment.setPresenter(presenter);
        infoFragment.setPresenter(presenter);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void loadData() {
        titleBar.setDividerView(false);
        findFragments();
        cardFragment.setSubmitCallback(new CardListCallback(this));
        infoFragment.setSubmitCallback(new FinishCallback(this));
        // Marking the card fragment as current first makes showCardFragment skip its transaction
        // and only set the title and back button.
        pushMsgFragment = cardFragment;
        showCardFragment();
    }

    @Override
    public void showFragment(final PushMsgTabFragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        // hide uses the step recorded in pushMsgFragment, so loadData must set it before the first
        // switch; commitAllowingStateLoss lets the switch run even after the activity state has
        // been saved.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(pushMsgFragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        pushMsgFragment = fragment;
    }

    public void findFragments() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        if (cardFragment == null) {
            cardFragment = (UserCardFragment1) fragmentManager.findFragmentById(R.id.userCardFragment1);
        }
        if(infoFragment == null){
            infoFragment = (UserCardFragment2) fragmentManager.findFragmentById(R.id.userCardFragment2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在信息页时返回证件照页
            if (pushMsgFragment instanceof UserCardFragment2 && pushMsgFragment != null) {
                showCardFragment();
            }else {
                finish();
            }

            // Consuming the key in both branches keeps the default back handling from also
            // running.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showInfoFragment(){
        showFragment(infoFragment);
        infoFragment.updateSubmitButton();
        titleBar.setBtnClickListener(new TitleCancelListener(this));
    }

    private void showCardFragment(){
        // When the photo step is already on screen there is no transaction, but the title and
        // listener are still reset because showInfoFragment replaced the title button listener.
        if(!(pushMsgFragment instanceof UserCardFragment1)){
            showFragment(cardFragment);
            cardFragment.updateSubmitButton();
        }
        titleBar.setAppTitle(R.string.kyc_userinfo_card_title);
        titleBar.setBtnClickListener(new TitleBackListener(this));
    }

    /** Returns the fragment shown. */
    public static PushMsgTabFragment getCurrentFragment(UserCardActivity activity) {
        return activity.pushMsgFragment;
    }

    /** Shows the card info step. */
    public static void openInfoStep(UserCardActivity activity) {
        activity.showInfoFragment();
    }

    /** Shows the card photo step. */
    public static void openCardStep(UserCardActivity activity) {
        activity.showCardFragment();
    }
}
