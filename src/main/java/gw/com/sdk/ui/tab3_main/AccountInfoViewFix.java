/*
 * Shows the account's funds summary: a custom RelativeLayout inflates its layout, sets bold
 * typefaces and fills its value fields from DataManager's userInfo detail through
 * updateAccountInfo. The constructors, refreshAccountInfo and toggleAssetVisibility all refresh
 * through updateAccountInfo. They pass either the saved KeepAssetsTradeshow flag or its new value,
 * which decides whether profit is shown or masked as ****. Guest accounts, a null detail, or a
 * detail without valid data get --- placeholders instead. Taps on the stop, level and asset titles
 * open NoteDialogs that are built on first use, or flip the asset-visibility flag stored in
 * GTConfig.
 */
package gw.com.sdk.ui.tab3_main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.BaseActivity;

import app.data2.DataManager;
import app.dialog.NoteDialog;
import app.util2.ColorTheme;
import app.util2.StringUtils2;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.util.CommonUtils;
import www.com.library.util.DoubleConverter;

public class AccountInfoViewFix extends RelativeLayout implements View.OnClickListener {

    //View
    public ViewGroup accountAnimLayout;
    public TextView equityValue;
    public TextView balanceValue;
    public TextView availMarginValue;
    public TextView profitValue;
    public TextView lockMoneyValue;
    public TextView stopLossRatioValue;
    public TextView levelValue;

    //账户信息数据
    public DataItemDetail accountDetail;

    //Context
    public Context context;

    public TextView levelTitle, stopTitle, assetTitle;
    /**
     * 弹出对话框
     */
    public NoteDialog levelTipsDialog;
    /**
     * Built once, so the ForceLevel figure in its text stays as it was on the first show.
     */
    public NoteDialog stopTipsDialog;


    public AccountInfoViewFix(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public AccountInfoViewFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AccountInfoViewFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    //图标视图:
    public ImageView levelImage1;
    public ImageView levelImage2;
    public ImageView simulationIcon; // 模拟按钮

    public TextView assetLevelView;

    /**
     * In the layout editor (isInEditMode) nothing is inflated, so none of the view fields get
     * assigned.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {

            // With attachToRoot true, inflate returns this layout itself, so the lookups below
            // search the inflated children.
            View view = LayoutInflater.from(context).inflate(R.layout.position_account_info_fix, this, true);
            this.equityValue = (TextView) view.findViewById(R.id.equity_value);
            this.balanceValue = (TextView) view.findViewById(R.id.balance_value);
            this.levelTitle = (TextView) view.findViewById(R.id.level_title);
            this.stopTitle = (TextView) view.findViewById(R.id.stop_title);
            this.availMarginValue = (TextView) view.findViewById(R.id.avail_margin_value);
            this.profitValue = (TextView) view.findViewById(R.id.profit_value);
            this.lockMoneyValue = (TextView) view.findViewById(R.id.lock_money_vlaue);
            this.stopLossRatioValue = (TextView) view.findViewById(R.id.stop_loss_ratio_value);
            this.levelValue = (TextView) view.findViewById(R.id.level_value);
            this.levelImage1 = (ImageView) view.findViewById(R.id.leve1_image1);
            this.levelImage2 = (ImageView) view.findViewById(R.id.leve1_image2);
            this.simulationIcon = (ImageView) view.findViewById(R.id.ivSimulation);
            this.assetLevelView = (TextView) view.findViewById(R.id.asset_level_view);
            this.accountAnimLayout = (ViewGroup) view.findViewById(R.id.accountAnimLayout);
            this.assetTitle = (TextView) view.findViewById(R.id.tv_asset_title);

            // The bold typeface is applied only when GTConfig has one loaded; otherwise the
            // layout's own typeface stays.
            if (GTConfig.instance().typefaceBold != null) {
                equityValue.setTypeface(GTConfig.instance().typefaceBold);
                balanceValue.setTypeface(GTConfig.instance().typefaceBold);
                availMarginValue.setTypeface(GTConfig.instance().typefaceBold);
                lockMoneyValue.setTypeface(GTConfig.instance().typefaceBold);
                profitValue.setTypeface(GTConfig.instance().typefaceBold);
                stopLossRatioValue.setTypeface(GTConfig.instance().typefaceBold);
            }

            // The first fill uses the saved asset-visibility flag, which defaults to true (shown)
            // when it has never been stored.
            updateAccountInfo(GTConfig.instance().getBooleanValue("KeepAssetsTradeshow",true));
            hideSimulationIcon();
        }
        // All three title taps go to onClick, which tells them apart by view id.
        stopTitle.setOnClickListener(this);
        levelTitle.setOnClickListener(this);
        assetTitle.setOnClickListener(this);
    }

    /**
     * Called for guest accounts and once real figures are shown. It only changes the layout when
     * it is currently visible.
     */
    private void hideAnimLayout() {
        if (accountAnimLayout.getVisibility() == View.VISIBLE) {
           accountAnimLayout.setVisibility(View.GONE);
        }
    }

    public void hideSimulationIcon() {
        this.simulationIcon.setVisibility(GONE);
    }

    /**
     * 设置风险率ui表现
     *
     * @param level
     */
    private void setMarginLevelView(String level) {
        // A placeholder or zero level resets the needle to 0°, uses fenxian_1 and the same text
        // color as the top band, and skips the numeric banding.
        if (level.equals("---") || level.equals("0.00")) {
            levelImage2.animate().rotation(0);
            levelValue.setText(context.getString(R.string.fenxian_1));
            assetLevelView.setTextColor(Color.parseColor("#00A266"));
            assetLevelView.setText(context.getString(R.string.fenxian_title, level));
            return;
        }
        // Strips the percent sign before parsing, so "250%" becomes 250.0. The bands below step
        // the needle down by 45° as the level rises: ≤60 → 247.5, ≤100 → 202.5, ≤200 → 157.5, ≤300
        // → 112.5, ≤1000 → 67.5, above → 22.5. For example, 250 lands in the ≤300 band with
        // rotation 112.5 and fenxian_3.
        double levelNum = DoubleConverter.toDoubleData(level.replace("%", ""));
        if (levelNum <= 60) {
            levelImage2.animate().rotation(247.5f);
            levelValue.setText(context.getString(R.string.fenxian_5));
            assetLevelView.setTextColor(Color.parseColor("#F40028"));
        } else if (levelNum <= 100) {
            levelImage2.animate().rotation(202.5f);
            levelValue.setText(context.getString(R.string.fenxian_4));
            assetLevelView.setTextColor(Color.parseColor("#FF353D"));
        } else if (levelNum <= 200) {
            levelImage2.animate().rotation(157.5f);
            levelValue.setText(context.getString(R.string.fenxian_3));
            assetLevelView.setTextColor(Color.parseColor("#FF7B2A"));
        } else if (levelNum <= 300) {
            levelImage2.animate().rotation(112.5f);
            levelValue.setText(context.getString(R.string.fenxian_3));
            assetLevelView.setTextColor(Color.parseColor("#FFB700"));
        } else if (levelNum <= 1000) {
            levelImage2.animate().rotation(67.5f);
            levelValue.setText(context.getString(R.string.fenxian_2));
            assetLevelView.setTextColor(Color.parseColor("#00BA71"));
        } else {
            levelImage2.animate().rotation(22.5f);
            levelValue.setText(context.getString(R.string.fenxian_2));
            assetLevelView.setTextColor(Color.parseColor("#00A266"));
        }
        // The title shows the raw level string, percent sign included, not the parsed number.
        assetLevelView.setText(context.getString(R.string.fenxian_title, level));
    }

    /**
     * 根据数据刷新帐户信息UI
     */

    public void updateAccountInfo(boolean isShow) {
        // Any exception is logged and swallowed, so a failure partway leaves some fields with new
        // text and others with old.
        try {
            accountDetail = DataManager.getInstance().userInfo;

            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST) {
                hideAnimLayout();
            }

            // Guests and a missing detail both get --- in every value field and stop here, before
            // the margin-level view is touched.
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST || null == accountDetail) {
                availMarginValue.setText("---");
                profitValue.setText("---");
                lockMoneyValue.setText("---");
                equityValue.setText("---");
                balanceValue.setText("---");
                stopLossRatioValue.setText("---");
                levelValue.setText("---");
                return;
            }
            // Occupy and ForceLevel are filled only once the detail reports valid data; until then
            // they show ---.
            if (!accountDetail.isValidDetailData()) { //获取到详细数据才刷新
                lockMoneyValue.setText("---");
                stopLossRatioValue.setText("---");
            } else {
                if (accountDetail == null) return;
                lockMoneyValue.setText(accountDetail.getString("Occupy"));
                stopLossRatioValue.setText(accountDetail.getString("ForceLevel"));
            }
            // The other figures also need the positionType switch to be on. If either condition
            // fails, the else branch blanks them and resets the needle. Occupy and ForceLevel keep
            // whatever the previous step wrote.
            if(accountDetail.isValidDetailData() && DataManager.getInstance().isSwitchOn("positionType")){
                balanceValue.setText(accountDetail.getString("Balance"));
                equityValue.setText(accountDetail.getString("Networth"));
                availMarginValue.setText(accountDetail.getString("Available"));
                profitValue.setText(accountDetail.getString("Profit"));
                // When isShow is false, profit is masked as ****. Otherwise the Profit text is
                // passed with ProfitState through prefixPlusIfOne before display.
                profitValue.setText(isShow ? (StringUtils2.prefixPlusIfOne((accountDetail.getString("Profit")), accountDetail.getInt("ProfitState"))) : "****");

                // ProfitState 0 gets the flat color; any other state is colored by its sign.
                if (accountDetail.getInt("ProfitState") == 0) {
                    profitValue.setTextColor(ColorTheme.getInstance().flatColor);
                } else {
                    ColorTheme.getInstance().setSignTextColor(profitValue, accountDetail.getInt("ProfitState"));
                }
                // Equity turns down-colored only for NetworthState -1.
                if (accountDetail.getInt("NetworthState") == -1) {
                    equityValue.setTextColor(ColorTheme.getInstance().downColor);
                } else {
                    equityValue.setTextColor(ColorTheme.getInstance().flatColor);
                }

                // The animation layout is hidden once real figures have been written.
                hideAnimLayout();
                //风险率
                setMarginLevelView(accountDetail.getString("MarginLevel"));
            }
            else {
                equityValue.setText("---");
                availMarginValue.setText("---");
                profitValue.setText("---");
                balanceValue.setText("---");
                levelValue.setText("---");
                // Resets the needle to 0°; the asset-level title text is left as it was.
                levelImage2.animate().rotation(0);
            }

        } catch (Exception e) {
            Logger.i("Exception" + e.getMessage());
        }

    }

    /**
     * 显示风险级别提示对话框
     */
    public void showLevelTipsDialog() {
        // If no current activity exists, no dialog is built and nothing shows, and the next call
        // tries to build it again.
        if (levelTipsDialog == null) {
            String leveTipstTitle = getResources().getString(R.string.user_info_level_tips_title);
            NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
            builder.setTitle(getResources().getString(R.string.user_info_margin_level_ratio_new));
            builder.setContent(leveTipstTitle);
            builder.setBtn2Text(getResources().getString(R.string.btn_know));
            // The cast requires the current activity to be a BaseActivity.
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                levelTipsDialog = builder.build(activity);
            }
        }
        if (null != levelTipsDialog) {
            levelTipsDialog.show();
        }
    }

    /**
     * 按资产显示设置刷新账户信息
     */

    public void refreshAccountInfo() {
        updateAccountInfo(GTConfig.instance().getBooleanValue("KeepAssetsTradeshow", true));
    }

    @Override
    public void onClick(View view) {
        // Taps that CommonUtils treats as a fast double click are ignored, so one tap cannot open
        // a dialog twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int vId = view.getId();
        if (vId == R.id.stop_title) {
            showStopTipsDialog();
        } else if (vId == R.id.level_title) {
            showLevelTipsDialog();
        } else if (vId == R.id.tv_asset_title) {
            // With a single account, tapping the asset title does nothing.
            if (!DataManager.getInstance().hasMultipleAccounts()) {
                return;
            }
            // Reads the current flag, refreshes the view with its negation, and then saves the
            // negation. The view gets the new value directly, so the order of the refresh and the
            // save does not change what is shown.
            boolean show = GTConfig.instance().getBooleanValue("KeepAssetsTradeshow", true);
            toggleAssetVisibility(!show);
            GTConfig.instance().setBooleanValue("KeepAssetsTradeshow",!show);
        }

    }

    /**
     * 切换资产显示图标并刷新账户信息
     */

    public void toggleAssetVisibility(boolean isShow) {
        // An account type of 0 skips the icon swap and the refresh entirely.
        int m = GTConfig.instance().getAccountType();
        if (null != assetTitle && 0 != m) {
            if (isShow) {
                // The eye icon is set as the right-hand compound drawable: open eyes when shown,
                // closed when hidden.
                assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_asset_eyes, 0);
            } else {
                assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_asset_uneyes, 0);
            }
            // Fills GTConfig's current name from userInfo's Name only while it is still empty.
            if ("".equals(GTConfig.instance().mCurName)) {
                GTConfig.instance().mCurName = DataManager.getInstance().userInfo.getString("Name");
            }
            updateAccountInfo(isShow);
        }
    }

    /**
     * 显示止损对话框
     */
    public void showStopTipsDialog() {

        if (stopTipsDialog == null) {
            // A missing detail or an empty ForceLevel shows --- in the dialog text.
            String stopLoss = accountDetail == null ? "" : accountDetail.getString("ForceLevel");
            String forceLevel = stopLoss.equals("") ? "---" : stopLoss;
            String stoptipsTitle = getResources().getString(R.string.user_info_stop_tips_title) + forceLevel;
            String stoptipsTitle2 = getResources().getString(R.string.user_info_stop_tips_title2);
            NoteDialog.NoteDialogBuilder builder = new NoteDialog.NoteDialogBuilder();
            builder.setTitle(getResources().getString(R.string.user_info_stop_loss_ratio_new));
            // The two tip strings are joined by a newline to make the dialog body.
            builder.setContent(stoptipsTitle + "\n" + stoptipsTitle2);
            builder.setBtn2Text(getResources().getString(R.string.btn_know));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                stopTipsDialog = builder.build(activity);
            }
        }
        if (null != stopTipsDialog) {
            stopTipsDialog.show();
        }
    }

}
