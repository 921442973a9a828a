/*
 * When a dialog is dismissed, cancels and clears the fragment's guideDialog if one is open. Then,
 * if an asset view was supplied, it asks the fragment to show its next demo guide anchored on that
 * view's assetTipsLayout.
 */
package app.account.ui2;

import android.content.Context;
import android.content.DialogInterface;

import gw.com.sdk.ui.tab5_main.BaseMeFragment;
import gw.com.sdk.ui.tab5_main.MeAssetInfoView;

public class AssetInfoDismissListener implements DialogInterface.OnDismissListener {
    public final BaseMeFragment fragment;
    public final MeAssetInfoView assetView;
    public final Context context;
    public AssetInfoDismissListener(BaseMeFragment f, MeAssetInfoView mView, Context c){
        fragment = f;
        assetView = mView;
        context = c;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(fragment.guideDialog != null){
            fragment.guideDialog.cancel();
            fragment.guideDialog = null;
        }
        // With a null asset view only the cleanup above runs and no further guide is shown.
        if(assetView != null){
            fragment.showMoreDemoGuide(context,assetView.assetTipsLayout);
        }
    }
}
