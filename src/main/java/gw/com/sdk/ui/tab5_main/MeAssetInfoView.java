/*
 * Shows the account's asset summary: equity, balance, available margin, profit, locked money,
 * stop-loss ratio, and a risk gauge driven by the margin level. Construction inflates the layout
 * (skipped in the layout editor), applies the bold typeface if one is configured, fills values
 * through updateAssetInfo using the stored "KeepAssetsshow" flag, and picks the demo or real
 * button row through updateDemoLayout. Values come from DataManager's userInfo detail, and guests
 * or missing data get "---" placeholders. onClick opens tips dialogs that are built once and
 * reused, and toggles and saves equity masking. It also routes deposit and withdraw either to an
 * account switch for demo or to the funds screens, and forwards account change taps to an outside
 * listener.
 */
package gw.com.sdk.ui.tab5_main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import app.data2.DataManager;
import app.presenter.AccountSwitchPresenter;
import app.dialog.NoteDialog;
import app.util2.StringUtils2;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DoubleConverter;
import www.com.library.view.BtnClickListener;

public class MeAssetInfoView extends RelativeLayout implements View.OnClickListener  {
    public LayoutInflater inflater;
    public View rootView;

    public TextView equityValue, balanceValue, levelTitle, stopTitle, availMarginValue, profitValue, lockMoneyValue, stopLossRatioValue, levelValue;
    public ImageView levelImage1,levelImage2;
    public ImageView simulationIcon;
    public TextView assetLevelView;
    public View demoTitleView;
    public View realBtnLayout;
    public TextView withdrawButton ;
    public TextView depositButton;
    public TextView assetTitleView ;
    public ProgressBar progressBar;
    /**
     * Last userInfo read by updateAssetInfo; showStopTips reads it too, so it must have been set
     * before the stop tips are opened.
     */
    public DataItemDetail accountDetail;
    public ViewGroup accountAnimLayout;
    /**
     * Both dialogs are built on first use and then reused, so the text they show is fixed at build
     * time.
     */
    public NoteDialog stopTipsDialog;
    public NoteDialog ratioTipsDialog;
    public TextView changeAccountBtn;
    public TextView changeAccountBtn2;
    public View assetTipsLayout;

    public BtnClickListener btnClickListener;
    /**
     * Cast to Activity in onClick for account switching and withdrawal, and used for strings in
     * updateRiskLevel, so those taps need an Activity context.
     */
    public Context context;
    public MeAssetInfoView( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public MeAssetInfoView( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public MeAssetInfoView (Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        // In layout preview tools nothing is inflated, and every view field stays null.
        if (!isInEditMode()) {
            inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.more_account_info_fix, this, true);
            equityValue = (TextView) rootView.findViewById(R.id.equity_value);
            balanceValue = (TextView) rootView.findViewById(R.id.balance_value);
            levelTitle = (TextView) rootView.findViewById(R.id.level_title);
            stopTitle = (TextView) rootView.findViewById(R.id.stop_title);
            availMarginValue = (TextView) rootView.findViewById(R.id.avail_margin_value);
            profitValue = (TextView) rootView.findViewById(R.id.profit_value);
            lockMoneyValue = (TextView) rootView.findViewById(R.id.lock_money_vlaue);
            stopLossRatioValue = (TextView) rootView.findViewById(R.id.stop_loss_ratio_value);
            levelValue = (TextView) rootView.findViewById(R.id.level_value);
            levelImage1 = rootView.findViewById(R.id.leve1_image1);
            levelImage2 = rootView.findViewById(R.id.leve1_image2);
            simulationIcon = rootView.findViewById(R.id.ivSimulation);
            assetLevelView = (TextView) rootView.findViewById(R.id.asset_level_view);
            demoTitleView = rootView.findViewById(R.id.demo_title_view);
            realBtnLayout = rootView.findViewById(R.id.real_btn_layout);
            withdrawButton = (TextView) rootView.findViewById(R.id.tv_me_main_withdraw);
            depositButton = (TextView) rootView.findViewById(R.id.tv_me_main_deposit);
            assetTitleView = (TextView) rootView.findViewById(R.id.tv_asset_title);
            progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
            accountAnimLayout = rootView.findViewById(R.id.accountAnimLayout);
            assetTipsLayout = rootView.findViewById(R.id.asset_tips_layout);
            changeAccountBtn = (TextView) rootView.findViewById(R.id.change_account_btn);
            changeAccountBtn2 = (TextView) rootView.findViewById(R.id.change_account_btn2);

            // Only the value texts and the first change button get the bold face; labels keep the
            // layout's font.
            if(GTConfig.instance().typefaceBold != null) {
                equityValue.setTypeface(GTConfig.instance().typefaceBold);
                balanceValue.setTypeface(GTConfig.instance().typefaceBold);
                availMarginValue.setTypeface(GTConfig.instance().typefaceBold);
                lockMoneyValue.setTypeface(GTConfig.instance().typefaceBold);
                profitValue.setTypeface(GTConfig.instance().typefaceBold);
                stopLossRatioValue.setTypeface(GTConfig.instance().typefaceBold);
                changeAccountBtn.setTypeface(GTConfig.instance().typefaceBold);
            }
            // The stored flag defaults to true, so equity is shown unless the user has turned
            // masking on.
            updateAssetInfo(GTConfig.instance().getBooleanValue("KeepAssetsshow",true));

            // 判断账户类型显示
            updateDemoLayout();

            stopTitle.setOnClickListener(this);
            levelTitle.setOnClickListener(this);
            withdrawButton.setOnClickListener(this);
            depositButton.setOnClickListener(this);
            assetTitleView.setOnClickListener(this);
            changeAccountBtn.setOnClickListener(this);
            changeAccountBtn2.setOnClickListener(this);
        }
    }
    /**
     * Nothing here makes the layout visible again once it has been hidden.
     */
    private void hideAnimLayout() {
        if (accountAnimLayout.getVisibility()==VISIBLE) {
            accountAnimLayout.setVisibility(GONE);
        }
    }

    /**
     * Only the equity figure honours assetsshow. updateRiskLevel is always given true, and
     * balance, margin and profit are never masked. Any exception is logged, and the views keep
     * whatever they already showed.
     */
    public void updateAssetInfo(boolean assetsshow) {
        try {
            accountDetail = DataManager.getInstance().userInfo;
            if (GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_GUEST) {
                hideAnimLayout();
            }

            // Guests and missing data blank every value and stop here, so the gauge needle keeps
            // its last rotation.
            if (GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_GUEST || accountDetail == null) {
                availMarginValue.setText("---");
                profitValue.setText("---");
                lockMoneyValue.setText("---");
                equityValue.setText("---");
                balanceValue.setText("---");
                stopLossRatioValue.setText("---");
                levelValue.setText("---");
                return;
            }

            // Locked money and stop-loss ratio need only valid data; the remaining values also
            // need the "positionType" switch to be on.
            if(!accountDetail.isValidDetailData())
            {
                //设置默认值
                lockMoneyValue.setText("---");
                stopLossRatioValue.setText("---");
            }
            else{
                if (accountDetail == null) return;

                lockMoneyValue.setText(accountDetail.getString("Occupy"));
                stopLossRatioValue.setText(accountDetail.getString("ForceLevel"));
            }

            if (accountDetail.isValidDetailData() && DataManager.getInstance().isSwitchOn("positionType")){
                balanceValue.setText(accountDetail.getString("Balance"));

                equityValue.setText(assetsshow?accountDetail.getString("Networth"):"****");
                availMarginValue.setText(accountDetail.getString("Available"));
                // The profit text and ProfitState are passed together to StringUtils2, which
                // decides the prefix.
                profitValue.setText(StringUtils2.prefixPlusIfOne(accountDetail.getString("Profit"), accountDetail.getInt("ProfitState")));
                hideAnimLayout();
                updateRiskLevel(accountDetail.getString("MarginLevel"),true);
            }
            else{
                equityValue.setText("---");
                availMarginValue.setText("---");
                profitValue.setText("---");
                balanceValue.setText("---");
                levelValue.setText("---");
            }
        }catch (Exception exception) {
            Logger.i("Exception" + exception.getMessage());
        }
    }

    /**
     * Builds the margin level tips dialog once from string resources against the current activity,
     * which must be a BaseActivity. If there is no current activity, nothing is built or shown,
     * and the next tap tries again.
     */
    public void showLevelTips() {
        if (ratioTipsDialog == null) {
            String title = getResources().getString(R.string.user_info_level_tips_title);
            NoteDialog.NoteDialogBuilder noteDialogBuilder = new NoteDialog.NoteDialogBuilder();
            noteDialogBuilder.setTitle(getResources().getString(R.string.user_info_margin_level_ratio_new));
            noteDialogBuilder.setContent(title);
            noteDialogBuilder.setBtn2Text(getResources().getString(R.string.btn_know));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity==null) return;
            ratioTipsDialog = noteDialogBuilder.build(activity);

        }

        if (ratioTipsDialog !=null) ratioTipsDialog.show();
    }

    @Override
    public void onClick(View v) {
        if(CommonUtils.isFastDoubleClick()){
            return;
        }
        int vID = v.getId();
        if (vID == R.id.stop_title) {
            showStopTips();
        }else if(vID == R.id.level_title) {
            showLevelTips();
        }else if (vID==R.id.tv_asset_title ) {

            // 切换资产显示功能
            if (!DataManager.getInstance().hasMultipleAccounts()) return;

            // Flips the stored flag. The view is redrawn with the new value first, and the value
            // is then saved so the next construction starts from it.
            boolean   beProtect = GTConfig.instance().getBooleanValue("KeepAssetsshow",true);
            toggleAssetVisibility(!beProtect);
            //更新GTConfig中的状态
            GTConfig.instance().setBooleanValue("KeepAssetsshow",!beProtect);
        }else if (vID == R.id.tv_me_main_deposit || vID == R.id.tv_me_main_withdraw) {
            // For demo accounts the tap starts an account change tagged "draw" or "deposit"
            // instead of opening the funds screens.
            if ( GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO) {  //如果是模拟账户  即可切换
                AccountSwitchPresenter helper = new AccountSwitchPresenter((Activity) context);
                if (vID == R.id.tv_me_main_withdraw){
                    helper.changeAccount(1, "draw"); //切换到提现
                    return;
                }
                helper.changeAccount(1, "deposit");
            }
            else {
                if (vID == R.id.tv_me_main_withdraw) {
                    ActivityManager.showToDraw((Activity) context, withdrawButton, progressBar);   //跳转

                } else {
                    ActivityManager.showDeposit(context, 0.0, true, false, "");  //跳入充值
                }
            }
        }else if(vID ==R.id.change_account_btn ||vID ==R.id.change_account_btn2 ) {
            // Both change buttons pass their own view id, so the listener can tell them apart.
            if (btnClickListener != null){
                btnClickListener.onBtnClick(vID);
            }
        }
    }

    public void setBtnClickListener(BtnClickListener clickListener){
        btnClickListener = clickListener;
    }



    /**
     * The ForceLevel value is written into the dialog text on first build, with an empty value
     * shown as "---". Later taps reuse that dialog, so the number does not follow data updates.
     */
    public void showStopTips() {
        if (stopTipsDialog == null) {
            String stopLossRatioStr = accountDetail.getString("ForceLevel");
            if (stopLossRatioStr.equals("")) stopLossRatioStr = "---";
            String stopTipsContent = getResources().getString(R.string.user_info_stop_tips_title) + stopLossRatioStr;
            String stopTipsContent1 = getResources().getString(R.string.user_info_stop_tips_title2);

            NoteDialog.NoteDialogBuilder noteDialogBuilder = new NoteDialog.NoteDialogBuilder();
            noteDialogBuilder.setTitle(getResources().getString(R.string.user_info_stop_loss_ratio_new));
            noteDialogBuilder.setContent(stopTipsContent + "\n" + stopTipsContent1);
            noteDialogBuilder.setBtn2Text(getResources().getString(R.string.btn_know));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity==null) return;
            stopTipsDialog = noteDialogBuilder.build(activity);

        }

        if (stopTipsDialog!=null)
        stopTipsDialog.show();
    }

    /**
     * 根据用户类型更新Demo样式
     */
    public void updateDemoLayout() {
        // Guests keep the layout's default visibility for both rows.
        if (GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_GUEST) {
            return;
        }

        // Demo shows its title row and hides the deposit and withdraw row; every other non-guest
        // type does the reverse.
        if (GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO) {
            demoTitleView.setVisibility(View.VISIBLE);
            realBtnLayout.setVisibility(View.GONE);
        }
        else {
            demoTitleView.setVisibility(View.GONE);
            realBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    /******
     * 设置资产显示与隐藏
     * @param show   设置资产显示与隐藏
     */
    public void toggleAssetVisibility(boolean show){
        int accountType = GTConfig.instance().getAccountType();

        // Does nothing for guests or when the title view is missing.
        if(assetTitleView != null  && accountType != GTConfig.ACC_TYPE_GUEST){
            if (show){
                //设置为显示状态
                assetTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_icon_asset_eyes,0);
            }
            else {
                assetTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_icon_asset_uneyes,0);
            }

            // Copies Name from userInfo into the shared GTConfig cache only when the cache holds
            // an empty string; any other value, including null, is left as it is.
            if ("".equals(GTConfig.instance().mCurName)){  //如果没有数据  此值不存在
                GTConfig.instance().mCurName = DataManager.getInstance().userInfo.getString("Name");
            }

            // Redraws the values in the new mode; updateAssetInfo itself masks only equity.
            updateAssetInfo(show);
        }
    }


    // 根据保证金比例更新风险等级
    private void updateRiskLevel(String marginLevel,boolean assetsShow) {

        // A placeholder or zero level resets the needle to 0 degrees with the first risk label.
        // This is the only branch that masks the level label when assetsShow is false.
        if(marginLevel.equals("---") ||marginLevel.equals("0.00")){
            levelImage2.animate().rotation((float)(22.5 * 0.0));
            levelValue.setText(assetsShow?context.getString(R.string.fenxian_1):"****");
            assetLevelView.setTextColor(Color.parseColor("#00A266"));
            assetLevelView.setText(assetsShow?context.getString(R.string.fenxian_title, marginLevel):context.getString(R.string.fenxian_title, "****"));
            return;
        }
        // The percent sign is stripped before parsing, so "150.00%" becomes 150.0.
        double level =  DoubleConverter.toDoubleData(marginLevel.replace("%",""));  //去掉%
        // Bands are checked from the lowest up, and negative values also land here. Up to 60 turns
        // the needle 22.5×11 = 247.5 degrees with fenxian_5, and up to 100 gives 202.5 with
        // fenxian_4. Up to 200 gives 157.5 and up to 300 gives 112.5, both with fenxian_3. Up to
        // 1000 gives 67.5, and anything above gives 22.5, both with fenxian_2. So 150.0 lands at
        // 157.5 degrees.
        if (level<=60.0) {
            levelImage2.animate().rotation((float)(22.5 * 11.0));
            levelValue.setText(context.getString(R.string.fenxian_5));
            assetLevelView.setTextColor(Color.parseColor("#F40028"));
        } else if(level<=100.0) {
            levelImage2.animate().rotation((float)(22.5 * 9.0));
            levelValue.setText(context.getString(R.string.fenxian_4));
            assetLevelView.setTextColor(Color.parseColor("#FF353D"));
        } else if(level<=200.0) {
            levelImage2.animate().rotation((float)(22.5 * 7.0));
            levelValue.setText(context.getString(R.string.fenxian_3));
            assetLevelView.setTextColor(Color.parseColor("#FF7B2A"));
        } else if (level<=300.0) {
            levelImage2.animate().rotation((float)(22.5 * 5.0));
            levelValue.setText(context.getString(R.string.fenxian_3));
            assetLevelView.setTextColor(Color.parseColor("#FFB700"));
        } else if(level<=1000.0) {
            levelImage2.animate().rotation((float)(22.5 * 3.0));
            levelValue.setText(context.getString(R.string.fenxian_2));
            assetLevelView.setTextColor(Color.parseColor("#00BA71"));
        } else {
            levelImage2.animate().rotation((float)(22.5 * 1.0));
            levelValue.setText(context.getString(R.string.fenxian_2));
            assetLevelView.setTextColor(Color.parseColor("#00A266"));

        }
        // The gauge caption shows the raw margin level string, or stars when masked.
        assetLevelView.setText(assetsShow?context.getString(R.string.fenxian_title, marginLevel):context.getString(R.string.fenxian_title, "****"));
    }
}
