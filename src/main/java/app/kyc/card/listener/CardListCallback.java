/*
 * Receives the ID card file list. Only while the activity's current fragment is its card fragment
 * does it switch to the info step and hand the list to infoFragment.
 */
package app.kyc.card.listener;

import gw.com.sdk.ui.kyc.bean.IdCardFile;
import gw.com.sdk.ui.kyc.card.UserCardActivity;

import app.account.ui.ResultCallback;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;

public class CardListCallback implements ResultCallback<ArrayList<IdCardFile>> {

    private final UserCardActivity activity;

    public CardListCallback(UserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<IdCardFile> files) {
        PushMsgTabFragment currentFragment = UserCardActivity.getCurrentFragment(activity);
        // This is a reference comparison: if any other fragment is current, the list is dropped
        // and the step stays as it is.
        if (currentFragment == activity.cardFragment) {
            UserCardActivity.openInfoStep(activity);
            activity.infoFragment.setIdCardFiles(files);
        }
    }
}
