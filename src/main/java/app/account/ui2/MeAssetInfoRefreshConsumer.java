/*
 * After an account switch, reapplies the stored asset-visibility preference to the asset view and
 * refreshes the account; a false signal does nothing.
 */
package app.account.ui2;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_main.MeFragment;

import io.reactivex.functions.Consumer;
import www.com.library.app.Logger;

public class MeAssetInfoRefreshConsumer implements Consumer<Boolean> {
    public final MeFragment meFragment;

    public MeAssetInfoRefreshConsumer(MeFragment fragment) {
        meFragment = fragment;
    }

    @Override
    public void accept(Boolean shouldRefresh) throws Exception {
        if (shouldRefresh) {
            Logger.i(MeFragment.getFragmentTag(meFragment), "切换账户成功，刷新行情页头部分类");
            if (meFragment.assetInfoView != null) {
                meFragment.assetInfoView.toggleAssetVisibility(
                        GTConfig.instance().getBooleanValue("KeepAssetsshow", true));
            }
            meFragment.refreshAccount();
        }
    }
}
