/*
 * Shows the asset guide anchored to the asset tips layout, then removes the fragment's global
 * layout listener from the asset view.
 */
package app.account.ui2;

import gw.com.sdk.ui.tab5_main.MeFragment;

public class MeAccountRefreshRunnable implements Runnable {
    public final MeFragment meFragment;

    public MeAccountRefreshRunnable(MeFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void run() {
        if (meFragment.assetInfoView != null) {
            // With no attached activity the guide is skipped, but the listener is still removed.
            if (MeFragment.getFragmentActivity(meFragment) != null) {
                meFragment.showAssetGuide(
                        MeFragment.getFragmentActivity(meFragment),
                        meFragment.assetInfoView.assetTipsLayout);
            }
            meFragment.assetInfoView.getViewTreeObserver().removeOnGlobalLayoutListener(
                    meFragment.globalLayoutListener);
        }
    }
}
