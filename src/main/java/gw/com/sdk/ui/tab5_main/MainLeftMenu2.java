/*
 * Builds a side menu panel with two alternative blocks: a guest block offering login and account
 * opening, and an account block with user info, account status and KYC state, plus three link
 * lists built from menu data. Construction runs init, then initViews, then bindGuestView and
 * bindRealView, which loads the lists and applies KYC status. refreshAccountView later re-reads
 * the account type and login flag from GTConfig and decides which block is visible. Every tap goes
 * through onClick, which drops it when there is no network or on a fast double tap, dispatches by
 * view id to navigation, and then calls notifyBtnClick so the listener given to setBtnClick can
 * react.
 */
package gw.com.sdk.ui.tab5_main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab1_main.AccountStatusView;
import gw.com.sdk.ui.views.TextNoticeView2;

import app.config2.AppConfig;
import app.config2.HomeMenu;
import app.config2.SettingsPresenter;
import app.presenter.AccountSwitchPresenter;
import app.account.ui2.LeftMenuClickListener;
import app.account.ui2.MenuButtonListener;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BtnClickListener;

public class MainLeftMenu2 extends RelativeLayout implements
        View.OnClickListener {
    public String TAG = "MainLeftMenu2";
    public Activity activity;
    /**
     * Cached copy of the stored "userLogin" flag, read in initViews and again in
     * refreshAccountView. onClick relies on it to pick which screen each guest button opens, so it
     * must match the labels last set on those buttons.
     */
    public boolean isLoggedIn = false; //是否已登录

    // guest
    public View guestLayout;
    public RelativeLayout dialogLayout;
    public TextView tipsTitleView;
    public TextView titleView;
    public TextNoticeView2 subTitleView;
    public ImageView guestImageView;
    public TextView loginButton;
    public TextView openAccountButton;

    // login
    public View realLayout;
    public AccountInfoView realUserLayout;
    public AccountStatusView realStatusLayout;

    // customer service
    public View customView;

    /**
     * Three containers filled by addMenuItems from the "leftMenuTabList", "leftMenuTabList2" and
     * "leftMenuTabList3" entries, in that order.
     */
    public LinearLayout linearLayout; //左侧导航一栏布局
    public LinearLayout linearLayout2;
    public LinearLayout linearLayout3;
    public HomeMenu dataStore;
    /**
     * Only refreshAccountView updates this field, so setKYCStatus, which runs during construction,
     * compares against this initial value rather than the stored account type.
     */
    public int accountType = 0;

    public boolean initialized = false;
    /**
     * All three constructors end in init, so the view is set up the same way whether it is created
     * in code or inflated from XML.
     */
    public MainLeftMenu2(Context context) {
        super(context);
        init(context);
    }

    public MainLeftMenu2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainLeftMenu2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.i(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.i(TAG, "onDetachedFromWindow");
    }

    /**
     * The context is cast to Activity, so the view must be created with an Activity context or the
     * cast throws ClassCastException. Inflating with attachToRoot true puts the layout's children
     * directly under this RelativeLayout.
     */
    public void init(Context context) {
        activity = (Activity) context;
        initialized = true;

        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_main_menu_view, this, true);
        initViews(layoutView);
    }

    public void initViews(View layoutView){
        Logger.i(TAG, "initView");
        isLoggedIn = GTConfig.instance().getBooleanValue("userLogin", false);  //确定当前用户登录的状态

        dialogLayout = layoutView.findViewById(R.id.dialog_layout);
        //左侧控件
        linearLayout = layoutView.findViewById(R.id.linearLayout);
        linearLayout2 = layoutView.findViewById(R.id.linearLayout2);
        linearLayout3 = layoutView.findViewById(R.id.linearLayout3);


        customView = layoutView.findViewById(R.id.custom_view);
        customView.setOnClickListener(this);



        // Created before bindRealView runs, because loadMenuLists reads its entries from it.
        dataStore = new HomeMenu();

        // Both blocks are bound whatever the account type is; refreshAccountView later hides one
        // of them.
        bindGuestView(layoutView); //登陆和注册
        bindRealView(layoutView);  //账户详情
    }

    /**
     * Wires the guest block's five tappable views to onClick and sets its texts according to the
     * login flag. When logged in, the buttons read login and open account, and the subtitle gets a
     * single entry. When logged out, the labels are swapped and the subtitle may get several
     * entries.
     */
    private void bindGuestView(View rootView) {
        guestLayout = rootView.findViewById(R.id.guest_layout);
        tipsTitleView = rootView.findViewById(R.id.tips_title_view);
        titleView =  rootView.findViewById(R.id.title_view);
        subTitleView = rootView.findViewById(R.id.sub_title_view);
        guestImageView= rootView.findViewById(R.id.guest_image_view);
        loginButton = rootView.findViewById(R.id.button1);
        openAccountButton = rootView.findViewById(R.id.button2);

        loginButton.setOnClickListener(this);
        openAccountButton.setOnClickListener(this);
        guestImageView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);

        titleView.setText(AppMain.getAppString(R.string.menu_title_login2));
        if(isLoggedIn){
            tipsTitleView.setText(R.string.menu_title_tips1);
            loginButton.setText(R.string.btn_login);  //已登录
            openAccountButton.setText(R.string.guide_open_account);
            //肯定是1个部分
            String acc = AppConfig.getInstance().getMyAccountTitle2();
            List<String> temlist = new ArrayList<>();
            temlist.add(acc);
            subTitleView.setNoticeList(temlist, activity.getResources().getColor(R.color.color_h));
        }
        else{
            tipsTitleView.setText(R.string.menu_title_tips2);
            loginButton.setText(R.string.guide_open_account);
            openAccountButton.setText(R.string.btn_login);
            String acc = AppConfig.getInstance().getMyAccountTitle();
            List<String> temlist = new ArrayList<>();
            // Split example: "a;b" gives ["a","b"] and "a" gives ["a"]; String.split drops
            // trailing empty parts, so "a;b;" also gives ["a","b"].
            if(acc.contains(";")){
                String[] strings = acc.split(";");
                List<String> strLists = new ArrayList<String>(Arrays.asList(strings));
                temlist = strLists;
            }
            else{
                temlist.add(acc);
            }
            subTitleView.setNoticeList(temlist, activity.getResources().getColor(R.color.color_h));
        }
    }

    /**
     * Makes the account block visible and registers a MenuButtonListener on the status view, then
     * fills the menu lists and KYC state. refreshAccountView decides later whether the block stays
     * visible.
     */
    private void bindRealView(View rootView) {
        realLayout = rootView.findViewById(R.id.real_layout);
        realUserLayout = (AccountInfoView) rootView.findViewById(R.id.real_user_layout);
        realStatusLayout = (AccountStatusView) rootView.findViewById(R.id.real_statu_layout);

        realLayout.setVisibility(View.VISIBLE);

        realStatusLayout.setBtnClick(new MenuButtonListener(this));  //KYC
        //对控件进行赋值
        loadMenuLists();
        setKYCStatus();

    }

    /**
     * Re-reads account type and login flag, then switches between the guest and account blocks;
     * the customer service entry stays visible either way. For guests it rebuilds the button
     * labels and subtitle the same way bindGuestView does, and also picks the icon beside the tips
     * title. For other types it fills the masked phone number and then the level display.
     */
    public void refreshAccountView(){
        accountType = GTConfig.instance().getAccountType();
        Logger.i(TAG, "accountType=" + accountType);
        isLoggedIn = GTConfig.instance().getBooleanValue("userLogin", false);  //确定当前用户登录的状态
        if(accountType == GTConfig.ACC_TYPE_GUEST){
            guestLayout.setVisibility(View.VISIBLE);
            realLayout.setVisibility(View.GONE);
            customView.setVisibility(View.VISIBLE);
            if(isLoggedIn){
                // The drawable goes to the right of the text; a 0 leaves the other three sides
                // without a drawable.
                tipsTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_menu_new2, 0);
                loginButton.setText(R.string.btn_login);  //已登录
                openAccountButton.setText(R.string.guide_open_account);
                //肯定是1个部分
                String acc = AppConfig.getInstance().getMyAccountTitle2();
                List<String> temlist = new ArrayList<>();
                temlist.add(acc);
                subTitleView.setNoticeList(temlist, activity.getResources().getColor(R.color.color_h));
            }
            else{
                tipsTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_menu_new, 0);
                loginButton.setText(R.string.guide_open_account);
                openAccountButton.setText(R.string.btn_login);
                String acc = AppConfig.getInstance().getMyAccountTitle();
                List<String> temlist = new ArrayList<>();
                if(acc.contains(";")){
                    String[] strings = acc.split(";");
                    List<String> strLists = new ArrayList<String>(Arrays.asList(strings));
                    temlist = strLists;
                }
                else{
                    temlist.add(acc);
                }
                subTitleView.setNoticeList(temlist, activity.getResources().getColor(R.color.color_h));
            }
        }
        else{
            guestLayout.setVisibility(View.GONE);
            realLayout.setVisibility(View.VISIBLE);
            customView.setVisibility(View.VISIBLE);
            if(realUserLayout != null){
                //有可能没有初始化
                realUserLayout.nameView.setText(StringUtils2.maskDigits(GTConfig.instance().mCurLoginPhone));
            }

            // Demo accounts get the demo level badge; other non-guest types let the account info
            // view set its own status display.
            if (accountType==GTConfig.ACC_TYPE_DEMO){
                realUserLayout.nameTypeView.setImageResource(R.mipmap.a_icon_level_demo);
                //模拟账户的显示
                realUserLayout.nameTypeView.setVisibility(View.VISIBLE);
            }
            else if (realUserLayout != null){
                realUserLayout.setAccountStaus();
            }

            refreshMenu();
        }

    }

    public void refreshMenu(){
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setBtnClick(BtnClickListener btnClick){
        btnClickListener = btnClick;
    }

    /**
     * The network check shows no toast, so a tap made while offline is dropped silently. Fast
     * repeated taps are ignored as well. After these guards, the clicked view id picks the action.
     */
    public void onClick(View v) {
        if (!NetworkMonitor.hasNetWorkNoToast())
            return;
        if(CommonUtils.isFastDoubleClick()){
            return;
        }

        int id = v.getId();
        // button1 and button2 swap roles with the login flag, matching their labels. When logged
        // in, button1 opens login and button2 opens registration; when logged out, it is the
        // reverse.
        if(id == R.id.button1){
            if(isLoggedIn) {
                ActivityManager.toLoginResult(activity, 200, 1);
            }
            else{
                ActivityManager.showRegister(activity, "");
            }
            notifyBtnClick();
        }
        else if(id == R.id.button2){
            if(isLoggedIn) {
                ActivityManager.showRegister(activity, "");
            }
            else{
                ActivityManager.toLoginResult(activity, 200, 1);
            }
            notifyBtnClick();
        }
        else if (id == R.id.image_edit_view) {  // kyc 跳转
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){ //如果是模拟账户
                openKyc(activity,"onKyc");
            }
            else {
                ActivityManager.toKycActivity(activity);
            }
            notifyBtnClick();
        }
        else if (id == R.id.custom_view) {  // 在线客服 kf5
            new SettingsPresenter().checkKf5Entry((Context) activity);
            notifyBtnClick();
        }
        else if (id==R.id.guest_image_view || id==R.id.title_view ||
                id==R.id.sub_title_view) {
            // Header taps act only for guest accounts, and only then notify the listener; for
            // other types the tap does nothing.
            if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
                if(isLoggedIn) {
                    ActivityManager.toLoginResult(activity, 200, 1);
                }
                else{
                    ActivityManager.showRegister(activity, "");
                }
                notifyBtnClick();
            }
        }
    }

    /**
     * Holds the presenter from the latest openKyc call; each call replaces it.
     */
    public AccountSwitchPresenter kycHelper;
    /**
     * Passes 1 and the source tag to changeAccount on a new AccountSwitchPresenter bound to the
     * given activity.
     */
    private void openKyc(Activity activity,String from){
        kycHelper = new AccountSwitchPresenter(activity);
        kycHelper.changeAccount(1,from);
    }

    public BtnClickListener btnClickListener;
    /**
     * Always reports id 0, so the listener learns that a menu action ran but not which one; with
     * no listener set it does nothing.
     */
    public void notifyBtnClick(){
        if(btnClickListener != null){
            btnClickListener.onBtnClick(0);
        }
    }

    /**
     * Acts only for real accounts and only when the account info view exists. It uses the cached
     * accountType field, so it depends on refreshAccountView having stored the current type.
     */
    public void setKYCStatus(){
        if(realUserLayout!=null && accountType ==GTConfig.ACC_TYPE_REAL) {
            realUserLayout.setKYCStatus();
        }

    }

    /**
     * Reads the account type fresh from GTConfig instead of the cached field. For any non-guest
     * type it passes the status, tagged "fromMenu", to the status view, shows that view and
     * refreshes the account info view; guests are skipped.
     */
    public void updateAccountStatus(int accountStatus){
        Logger.i(TAG,"账户状态类型="+accountStatus);
        int mAccountType = GTConfig.instance().getAccountType();
        if(mAccountType != GTConfig.ACC_TYPE_GUEST ){
            realStatusLayout.setAccountStatus(accountStatus,"fromMenu");
            realStatusLayout.setVisibility(VISIBLE);
            realUserLayout.setAccountStaus();
        }
    }


    /**
     * A null or empty result leaves its container untouched, so items from an earlier load stay; a
     * non-empty result replaces them.
     */
    public void loadMenuLists(){
        DataItemResult itemResult = dataStore.buildItemsByKey("leftMenuTabList");

        if(itemResult != null && itemResult.getDataCount() > 0) {
            addMenuItems(itemResult,linearLayout);
        }


        DataItemResult itemResult2 = dataStore.buildItemsByKey("leftMenuTabList2");
        if(itemResult2 != null && itemResult2.getDataCount() > 0) {
            addMenuItems(itemResult2,linearLayout2);
        }


        DataItemResult itemResult3 = dataStore.buildItemsByKey("leftMenuTabList3");
        if(itemResult3 != null && itemResult3.getDataCount() > 0) {
            addMenuItems(itemResult3,linearLayout3);
        }

    }
    private void addMenuItems(DataItemResult aList,LinearLayout linearLayout ){
        // Clearing first keeps repeated loads from duplicating items.
        linearLayout.removeAllViews();  // 清空数据
        for (int i = 0; i < aList.getDataCount(); i++) {
            DataItemDetail detail = aList.getItem(i);

            // attachToRoot is false so the container's layout params are applied while the item is
            // added explicitly at the end of the loop.
            View itemHome = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_left_menu, linearLayout, false);
            TextView textView = itemHome.findViewById(R.id.item_title);
            textView.setText(detail.getString("title"));

            TextView textView_redcount = itemHome.findViewById(R.id.item_redcount);
            String key = detail.getString("key");  //根据key取值

            itemHome.setTag(key);
            // Each item gets its own LeftMenuClickListener holding this menu, the item data and
            // its key.
            itemHome.setOnClickListener(new LeftMenuClickListener(this, detail, key));

            // ActiveFriends shows the badge with whatever text the layout gives it, pointTask
            // shows it with the hot label, and every other key hides it.
            if(key.equals("ActiveFriends")){
                textView_redcount.setVisibility(View.VISIBLE);
            }
            //积分配置
            else if(key.equals("pointTask")){
                textView_redcount.setText(AppMain.getAppString(R.string.menu_point_hot)); //设置文字
                textView_redcount.setVisibility(View.VISIBLE);
            }
            else{

                textView_redcount.setVisibility(View.GONE);
            }

            ImageView itemImageView = itemHome.findViewById(R.id.item_icon);

            itemImageView.setImageResource(getMenuIcon(key));

            linearLayout.addView(itemHome);
        }
    }


    /**
     * Maps known keys to their icons; any unknown key falls back to the same icon that myInfo
     * uses.
     */
    private int getMenuIcon(String key){
        if(key.equals("myInfo")){  //我的资料
            return R.mipmap.a_icon_left_menu1;
        }
        else if(key.equals("ActiveFriends")){  //邀请好友
            return R.mipmap.a_icon_left_menu2;
        }
        else if(key.equals("RiskAssessment")){   //风险评估
            return R.mipmap.a_icon_left_menu3;
        }
        else if(key.equals("helpUser")){  //帮助中心
            return R.mipmap.a_icon_left_menu4;
        }
        else if(key.equals("aboutUs")){  //关于我们
            return R.mipmap.a_icon_left_menu5;
        }
        else if(key.equals("systemSetting")){  //系统设置
            return R.mipmap.a_icon_left_menu7;
        }
        else if(key.equals("pointTask")){  //积分任务
            return R.mipmap.a_icon_left_menu8;
        }
        else if(key.equals("accountUpdate")){  //开户资料
            return R.mipmap.a_icon_left_menu9;
        }
        return R.mipmap.a_icon_left_menu1;

    }


    /** Returns the menu data helper. */
    public static HomeMenu getDataStore(MainLeftMenu2 menu) {
        return menu.dataStore;
    }
}
