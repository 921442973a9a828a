/*
 * Base class for the "me" tab fragment that declares abstract loading, account-refresh and
 * login-state hooks and supplies the guide dialogs shown over that tab. The three ActionDialog
 * guides share the guideDialog field and build a dialog only while it is null, so once one exists
 * the others do nothing through this path. Two of them store a phone-scoped flag in GTConfig so
 * their dialog appears at most once; the asset and extra-demo highlights use their own fields and
 * are independent of guideDialog.
 */
package gw.com.sdk.ui.tab5_main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.views.highlight.LightTranDialog;

import app.config2.AppConfig;
import app.dialog.ActionDialog;
import app.account.ui2.DepositDialogListener;
import app.account.ui2.FragmentDialogDismissListener;
import app.account.ui2.RechargeDialogListener;
import app.account.ui2.DialogCancelOnDismissListener;
import app.account.ui2.DialogDismissClickListener;
import app.account.ui2.AssetInfoDismissListener;
import app.account.ui2.ResetDialogListener;
import app.account.ui2.DialogCloseListener;

import www.com.library.app.PushMsgTabFragment;

public abstract class BaseMeFragment extends PushMsgTabFragment {
    public ActionDialog guideDialog = null;
    public boolean hasGuide=false;
    public LightTranDialog assetDialog;
    public LightTranDialog moreDemoDialog;

    /**
     * Always returns a MeFragment built with the given activity and an empty argument bundle.
     */
    public static BaseMeFragment newInstance(final BaseActivity activity) {
        Bundle args = new Bundle();
        BaseMeFragment fragment = new MeFragment(activity);
        fragment.setArguments(args);
        return fragment;
    }

    public abstract void loadData();

    public abstract void refreshAccount();

    public abstract void onLoginStateChanged(boolean visible);

    public void onTabHidden() {

    }

    // Shown once for verified accounts that have not deposited yet
    public void showRealGuide(Context context) {
        boolean isGuild = GTConfig.instance().getBooleanByPhoneValue("ToRealGuide", false);
        if (isGuild) {
            return;
        }
        boolean isReal = GTConfig.instance().isHasAuth;
        boolean isDeposit = GTConfig.instance().mHasDeposit;
        // Both conditions are read from GTConfig at call time, e.g. a verified account with
        // mHasDeposit true skips the dialog and leaves the flag unset.
        if (isReal && !isDeposit) {
            if (guideDialog == null) {
                guideDialog = new ActionDialog(context, getString(R.string.dialog_to_btn_contact), R.mipmap.bg_common_dialog_deposit2, R.drawable.dialog_corner_deposit_btn, R.color.color_e);
                // The dialog is shown before its click and dismiss listeners are attached; both
                // listeners receive this fragment.
                guideDialog.show();
                guideDialog.setListener(new RechargeDialogListener(this,context));
                guideDialog.setOnDismissListener(new DialogCancelOnDismissListener(this));
            }
            // The flag is stored whenever the account is verified and has no deposit, even if
            // guideDialog already existed and no new dialog appeared, so this guide is not retried
            // later.
            GTConfig.instance().setBooleanByPhoneValue("ToRealGuide", true);
        }
    }

    /**
     * Unlike the other two guides this one stores no flag, so it can appear again whenever
     * guideDialog is null.
     */
    public void showDepositGuide(Context context){
        if (guideDialog == null) {
            guideDialog = new ActionDialog(context, getString(R.string.order_result_to_deposite), R.mipmap.bg_common_dialog_deposit, R.drawable.dialog_corner_deposit_btn, R.color.color_e);
            guideDialog.show();
            guideDialog.setListener(new DepositDialogListener(this,context));
            guideDialog.setOnDismissListener(new FragmentDialogDismissListener(this));
        }
    }

    // Shown once when no demo account status has been stored yet
    public void showDemoGuide(Context context,MeAssetInfoView assetInfoView){
        boolean isGuild = GTConfig.instance().getBooleanByPhoneValue("ToDemoGuide", false);
        if (isGuild) {
            return;
        }
        boolean hasDemo = GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts", false);
        // The guide only appears while no demo status flag is stored; when that flag is true the
        // ToDemoGuide flag stays unset.
        if (!hasDemo){
            if (guideDialog == null) {
                guideDialog = new ActionDialog(context, getString(R.string.goto_trade), R.mipmap.bg_common_demo, R.drawable.dialog_corner_demo_btn, R.color.color_833D02);
                guideDialog.show();
                guideDialog.setListener(new DialogDismissClickListener(this));
                guideDialog.setOnDismissListener(new AssetInfoDismissListener(this,assetInfoView,context));
            }

            GTConfig.instance().setBooleanByPhoneValue("ToDemoGuide", true);
        }
    }

    /**
     * The highlight is anchored on the given view with the tip text from AppConfig and is created
     * at most once per fragment, while assetDialog is null.
     */
    public void showAssetGuide(Context context,View assetInfo){
        if (assetDialog == null){
            assetDialog = new LightTranDialog(context);
            assetDialog.setView(assetInfo,AppConfig.getInstance().getMyAccountTips(),LightTranDialog.LEFT);
            assetDialog.setClickListener(new ResetDialogListener(this,context));
            assetDialog.show();
        }
    }

    public void showMoreDemoGuide(Context context,View moreDemoRecharge){
        if (moreDemoDialog == null){
            moreDemoDialog = new LightTranDialog(context);
            moreDemoDialog.setView(moreDemoRecharge,getString(R.string.tips_title_more_demo_asset),LightTranDialog.LEFT);
            moreDemoDialog.setClickListener(new DialogCloseListener(this));
            moreDemoDialog.show();
        }
    }


}
