/*
 * Waits for a global layout pass in which the fragment is not hidden, then passes the current
 * TokenPresenter session flag to onLoginStateChanged. Passes that run while the fragment is hidden
 * do nothing and leave the listener registered.
 */
package app.account.ui2;

import android.view.ViewTreeObserver;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.tab5_main.MeFragment;

public class MeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MeFragment fragment;

    public MeLayoutListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (!fragment.isHidden()) {
            fragment.onLoginStateChanged(TokenPresenter.sessionFlag);
            // only needed once, after the first visible layout pass
            fragment.assetInfoView.changeAccountBtn2.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.moreMenuLayoutListener);
        }
    }
}
