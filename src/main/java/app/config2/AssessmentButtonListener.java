/*
 * Click listener for a button that routes through HomeMenu's static delegates. The clicked id is
 * ignored, and fromMe alone picks the target page.
 */
package app.config2;

import androidx.fragment.app.FragmentActivity;

import www.com.library.view.BtnClickListener;

public class AssessmentButtonListener implements BtnClickListener {
    public final HomeMenu presenter;
    public final boolean fromMe;
    public final FragmentActivity activity;

    public AssessmentButtonListener(HomeMenu presenter, boolean fromMe, FragmentActivity activity) {
        this.presenter=presenter;
        this.fromMe=fromMe;
        this.activity=activity;
    }

    @Override
    public void onBtnClick(int v) {
        // When fromMe is true, the login page opens with the fromMeTop tag. Otherwise the me-top
        // page opens.
        if (fromMe) {
            HomeMenu.delegateLaunchLoginPage(presenter, activity, "fromMeTop");
        } else {
            HomeMenu.delegateLaunchMeTopPage(presenter, activity);
        }

    }
}
