/*
 * Shows one account-status card and sends taps to the next onboarding step. The card's title,
 * subtitle, button text and title icon come from a config JSON block, chosen by an integer status
 * (0 to 3) and by the page the card sits on. setAccountStatus must run after inflation, because it
 * writes to the child views that onFinishInflate looks up. It also stores status, fromPage and
 * groupName, which onClick later reads to pick where to go. On the "fromHome" page a Lottie
 * animation takes the place of the title icon, and for statuses 1 to 3 an optional
 * BtnClickListener gets the clicked view id after navigation.
 */
package gw.com.sdk.ui.tab1_main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.anim.ImageAnim;

import app.config2.AppConfigReader;
import app.presenter.AccountSwitchPresenter;
import app.data2.DataManager;

import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

/**
 * 账号状态视图：按账号状态显示标题、副标题和按钮，点击后跳转到对应页面
 */
public class AccountStatusView extends RelativeLayout implements View.OnClickListener {
    /**
     * Cast to Activity for navigation and for the account switch in openPage, so the view has to
     * be created with an Activity context.
     */
    public Context context;
    public String tag="AccountStatusView";
    public TextView titleView,subTitleView,buttonView;
    public ImageAnim animView;
    public LottieAnimationView lottieView;
    public BtnClickListener btnClickListener;
    /**
     * Account-status config, loaded on the first setAccountStatus call and reused by every later
     * call.
     */
    public JSONObject statusJson=null;

    /**
     * Status 0 to 3 as set by setAccountStatus; any other value matches no case in onClick, so a
     * tap only logs.
     */
    public int accountStatus=0;
    /**
     * Compared with "fromHome" and "fromMe" through equals, so it must not be null once
     * setAccountStatus has run.
     */
    public String fromPage="";
    /**
     * Its "VIP", "DIA" or "STD" substrings pick the status-3 text and click target;
     * setAccountStatus fills it for status 3 off the home page.
     */
    public String groupName="";

    public AccountStatusView(Context context) {
        super(context);
        this.context=context;
    }

    public AccountStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public AccountStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Loads and starts a clip only when nothing is playing, so repeated calls never restart a
     * running animation. Statuses 2 and 3 share one asset set, and a repeat count of 11 plays each
     * clip 12 times in all. A status outside 0 to 3 loads nothing new and replays the composition
     * set before.
     */
    public void startAnimation(){
        if(lottieView==null)
            return;

        boolean inPlaying=lottieView.isAnimating();
        Logger.i(tag,"startAnima="+"inPlaying="+inPlaying);
        if(! inPlaying){
            switch (accountStatus){
                case 0:
                    lottieView.setImageAssetsFolder("aa/images");
                    lottieView.setAnimation("aa/data.json");
                    lottieView.setRepeatCount(11);
                    break;
                case 1:
                    lottieView.setImageAssetsFolder("kk/images");
                    lottieView.setAnimation("kk/data.json");
                    lottieView.setRepeatCount(11);
                    break;
                case 2:
                case 3:
                    lottieView.setImageAssetsFolder("dd/images");
                    lottieView.setAnimation("dd/data.json");
                    lottieView.setRepeatCount(11);
                    break;
            }
            // Rewinds to the first frame so each start plays from the beginning.
            lottieView.setProgress(0.0f);
            lottieView.playAnimation();
        }
    }

    /**
     * Cancels only a running animation; setAccountStatus calls it first so that startAnimation's
     * isAnimating check does not skip loading the new status's clip.
     */
    public void stopAnimation(){
        if(lottieView==null)
            return;

        boolean inPlaying=lottieView.isAnimating();
        Logger.i(tag,"stopAnima="+"inPlaying="+inPlaying);
        if(inPlaying)
            lottieView.cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while offline and when they follow the previous tap too closely.
        if(!NetworkMonitor.hasNetWorkNoToast())
            return;

        if(CommonUtils.isFastDoubleClick())
            return;

        int viewId=v.getId();
        // The button and the whole card lead to the same action.
        if(viewId==R.id.statu_btn_view || viewId==R.id.root_layout){
                Logger.i(tag,"status===="+accountStatus);
                switch (accountStatus){
                    // Guest status: the home card opens registration and any other page opens the
                    // index screen, with no listener callback.
                    case 0:
                        if(fromPage.equals("fromHome")){
                            ActivityManager.showRegister((Activity) getContext(),fromPage);
                        }
                        else{
                            ActivityManager.showActivityIndex((Activity) getContext());
                        }
                        break;
                    case 1:
                        Logger.i(tag,"完善资料");
                        // Demo accounts reach the page through openPage; the other account types
                        // open the KYC screen directly.
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            openPage("onKyc");
                        } else {
                            //KYC
                            ActivityManager.toKycActivity((Activity) context);
                        }
                        if(btnClickListener!=null)
                            btnClickListener.onBtnClick(v.getId());
                        break;
                    case 2:
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            openPage("deposit");
                        } else {
                            ActivityManager.showDeposit(context, 0D);
                        }
                        //去存款
                        if(btnClickListener!=null)
                            btnClickListener.onBtnClick(v.getId());
                        break;
                    case 3:
                        // Status 3 on the home card always goes to deposit. Elsewhere the group
                        // decides: "VIP" or "DIA" leads to active friends, "STD" to the account
                        // upgrade, and any other group to the upgrade if isHasAuth is set, or else
                        // to KYC or profile editing.
                        if(fromPage.equals("fromHome")){
                            if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO)
                                openPage("deposit");
                            else
                                ActivityManager.showDeposit(this.context,0D);
                        }
                        else{
                            if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_DEMO){
                                if(groupName.contains("VIP") || groupName.contains("DIA")){
                                    openPage("ActiveFriends");
                                }
                                else {
                                    if (groupName.contains("STD")) {
                                        openPage("onAccountUpdate");
                                    }else{
                                        if(GTConfig.instance().isHasAuth)
                                            openPage("onAccountUpdate");
                                        else
                                            openPage("onKyc");
                                    }
                                }
                            }
                            else {
                                // Non-demo accounts read the group name from user info again at
                                // tap time, and overwrite the field set by setAccountStatus.
                                groupName= DataManager.getInstance().userInfo.getString("GroupName");
                                if(groupName.contains("VIP") || groupName.contains("DIA")){
                                    ActivityManager.goToActiveFriends((Activity) context,false);
                                }
                                else {
                                    if (groupName.contains("STD")) {
                                        //账户升级
                                        ActivityManager.ShowAccountGradeActivity(context);
                                    } else {
                                        if (GTConfig.instance().isHasAuth)
                                            ActivityManager.ShowAccountGradeActivity(context);
                                        else
                                            ActivityManager.gotoUserInfoEditActivity((Activity) context, 1, 10);
                                    }
                                }
                            }
                        }
                        if(btnClickListener!=null)
                            btnClickListener.onBtnClick(v.getId());
                        break;
                }
        }
    }

    /**
     * Uses a new AccountSwitchPresenter to call changeAccount with 1 and the named page.
     */
    private void openPage(String fragmentPageName) {
        new AccountSwitchPresenter((Activity) context).changeAccount(1, fragmentPageName);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Every id looked up here must exist in the layout: rootLayout, buttonView and animView
        // are used right away without null checks, and setAccountStatus writes to the text views
        // the same way.
        View rootLayout=findViewById(R.id.root_layout);
        animView=(ImageAnim)findViewById(R.id.status_anim);
        titleView=(TextView)findViewById(R.id.statu_title_view);
        subTitleView=(TextView)findViewById(R.id.statu_sub_view);
        buttonView=(TextView)findViewById(R.id.statu_btn_view);
        lottieView=(LottieAnimationView)findViewById(R.id.statu_image_view);

        rootLayout.setOnClickListener(this);
        buttonView.setOnClickListener(this);

        animView.setOnClickListener(this);
        
    }

    /**
     * Block key per status: 0 "guestStatus", 1 "openAccountStatus", 2 "kycStatus", and 3
     * "kycStatus" on home or a group-based key elsewhere. On home each status starts the
     * animation; elsewhere it sets a status icon left of the title.
     */
    public void setAccountStatus(int status,String fromPage){
        AppConfigReader appConfigReader;
        if(statusJson==null){
            appConfigReader=new AppConfigReader();
            statusJson=appConfigReader.getAccountStatus();
        }

        JSONObject statusSubJson=null;
        this.accountStatus=status;
        this.fromPage=fromPage;
        Logger.i(tag,"setAccountStatus="+"fromPage="+fromPage);

        // Must come before the switch; otherwise a clip still playing would make startAnimation
        // keep the old status's animation.
        stopAnimation();


        switch (status){
            case 0:
                //游客
                statusSubJson=statusJson.optJSONObject("guestStatus");
                if(fromPage.equals("fromHome"))
                    startAnimation();
                else
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_statu0,0,0,0);
                break;
            case 1:
                //已开户未存款未认证
                statusSubJson=statusJson.optJSONObject("openAccountStatus");
                if(fromPage.equals("fromHome"))
                    startAnimation();
                else
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_statu1,0,0,0);
                break;
            case 2:
                //已注册未认证
                statusSubJson=statusJson.optJSONObject("kycStatus");
                if(fromPage.equals("fromHome"))
                    startAnimation();
                else
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_statu2,0,0,0);
                break;
            case 3:
                //已认证存款未交易
                if(fromPage.equals("fromHome")) {
                    statusSubJson=statusJson.optJSONObject("kycStatus");
                    startAnimation();
                }
                else {
                    // Real accounts take the group from user info and cache it in
                    // GTConfig.mCurGroupName for other account types to reuse. The "" + prefix
                    // turns a null result into the text "null", so the contains calls below get a
                    // string.
                    if(GTConfig.instance().getAccountType()==GTConfig.ACC_TYPE_REAL) {
                        groupName = "" + DataManager.getInstance().userInfo.getString("GroupName");
                        GTConfig.instance().mCurGroupName = groupName;
                    }
                    else
                        groupName= GTConfig.instance().mCurGroupName;

                    // For example, "VIP1" gives "recommendAwardStatus" with icon 3, "STD" gives
                    // "normalStatus", and any other group gives "depositStatus"; the last two
                    // share icon 4.
                    if(groupName.contains("VIP") || groupName.contains("DIA")){
                        statusSubJson=statusJson.optJSONObject("recommendAwardStatus");
                        titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_statu3,0,0,0);
                    }
                    else {
                        if (groupName.contains("STD")) {
                            statusSubJson = statusJson.optJSONObject("normalStatus");
                            titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_statu4,0,0,0);
                        } else {
                            statusSubJson = statusJson.optJSONObject("depositStatus");
                            titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_statu4,0,0,0);
                        }
                    }
                }
                break;
        }

        // The home card takes "statusHomeTitle" and, for status 3 only, a fixed string resource as
        // subtitle instead of the JSON. Its button text and style are left as they were.
        if(fromPage.equals("fromHome")){
            String title=statusSubJson.optString("statusHomeTitle");
            titleView.setText(title);

            if(status==3)
                subTitleView.setText(getResources().getString(R.string.deposit_index_retrun_title_activite));
            else
                subTitleView.setText(statusSubJson.optString("statusHomeSubTitle"));
        }
        else{
            // Other pages use the Me title, and fall back to "statusHomeSubTitle" when
            // "statusMeSubTitle" is missing or empty.
            titleView.setText(statusSubJson.optString("statusMeTitle"));
            String subTitle=statusSubJson.optString("statusMeSubTitle");
            if(TextUtils.isEmpty(subTitle))
                subTitle=statusSubJson.optString("statusHomeSubTitle");

            subTitleView.setText(subTitle);
            
            buttonView.setText(statusSubJson.optString("statusBtnTitle"));
            // Only "fromMe" restyles the button: guest status gets color_k on the second
            // background, and every other status gets color_c on the first.
            if(fromPage.equals("fromMe")){
                if(status==0){
                    buttonView.setTextColor(getResources().getColor(R.color.color_k));
                    buttonView.setBackgroundResource(R.drawable.menu_statu_bg_btn2);
                }
                else{
                    buttonView.setTextColor(getResources().getColor(R.color.color_c));
                    buttonView.setBackgroundResource(R.drawable.menu_statu_bg_btn);
                }
            }
        }

        // The ImageAnim view is hidden after each refresh, whatever the status.
        animView.setVisibility(View.GONE);
        
        Logger.i(tag,"refresh===="+status);
    }

    public void setBtnClick(BtnClickListener btnClickListener){
        this.btnClickListener=btnClickListener;
    }
    
    /**
     * Without a super call this never changes the card's own visibility; it only toggles animView,
     * hiding it for VISIBLE (0) and showing it for any other value. Before inflation sets animView
     * it does nothing.
     */
    @Override
    public void setVisibility(int outVisibility) {
        if(animView==null)
            return;

        if(outVisibility==0){
            animView.setVisibility(View.GONE);
        }
        else
            animView.setVisibility(View.VISIBLE);
    }
}
