/*
 * Shows the "my" tab: the avatar and masked phone number of the stored account, a status badge,
 * saved-item counts, and entry rows that open other screens or switch the main activity to the
 * recycle tab. Account and avatar values are read from PrefsStore, where the avatar key is derived
 * from the account name. initData draws them once, and onResume reloads them together with the
 * badge and counts. Logout goes through a confirmation dialog that clears the stored credentials
 * and opens login.
 */
package com.dradera.jzyl.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dradera.jzyl.R;
import com.dradera.jzyl.library.app.JZYLPushMsgTabFragment;
import com.dradera.jzyl.ui.activity.JZYLMainActivity;
import com.dradera.jzyl.view.JZYLGlideRoundImage;
import com.dradera.jzyl.view.JZYLShowCheckDialog;

import com.bumptech.glide.Glide;
import app.article.ShopRepository;
import app.article.WasteProductStore;
import app.util.BitmapUtils;
import app.util.IntentNavigator;
import app.util.PrefsStore;
import app.util.ScreenHelper;
import app.util.StringUtils2;

/**
 * 我的Tab
 */
public class JZYLUserCenterFragment extends JZYLPushMsgTabFragment implements View.OnClickListener {

    /**
     * Set from outside through setMainActivity, and must be set before the ask-price or
     * quota-price rows are tapped.
     */
    public JZYLMainActivity mainActivity;

    public ConstraintLayout titleLayout;
    public ConstraintLayout kycLayout;
    public ImageView logoutButton;
    public ImageView avatarImage;
    public TextView phoneText;

    public TextView kycActionText;
    public TextView articleCountText;
    public TextView productCountText;

    public LinearLayout askPriceLayout;
    public LinearLayout quotaPriceLayout;
    public LinearLayout settingLayout;
    public LinearLayout feedbackLayout;

    public TextView aboutUsText;
    public TextView serviceText;
    public TextView privacyText;
    public TextView versionText;

    //配置的存储
    public WasteProductStore configManager;

    public ShopRepository dataManager;

    //当前帐号和头像地址
    public String account;
    public String avatarPath;

    public static JZYLUserCenterFragment newInstance() {
        Bundle args = new Bundle();
        JZYLUserCenterFragment fragment = new JZYLUserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //退出登录的对话框
    private void showLogoutDialog() {
        final JZYLShowCheckDialog mDialog = new JZYLShowCheckDialog(activity);
        mDialog.setTexts(getResources().getString(R.string.jzyl_center_confirm_to_logout),
                getResources().getString(R.string.jzyl_cancel), getResources().getString(R.string.jzyl_confirm));
        // Only the confirm view has a handler here. It blanks the stored account and password,
        // marks the next login as first, then finishes this activity and starts login from it.
        mDialog.agreeView.setOnClickListener(v -> {
            PrefsStore.getInstance().putString("now_account", "", true);
            PrefsStore.getInstance().putString("now_password", "", true);
            PrefsStore.getInstance().putBoolean("is_first_login", true);

            activity.finish();
            IntentNavigator.startLogin(activity);
        });
        mDialog.show();
    }

    private void initData() {
        configManager = WasteProductStore.getInstance();

        dataManager = ShopRepository.getInstance();

        account = PrefsStore.getInstance().getString("now_account","");
        // The avatar preference key is built from the account, so each account keeps its own
        // avatar value, and an empty string means none was saved.
        avatarPath = PrefsStore.getInstance().getString(StringUtils2.appendImageSuffix(account), "");

        // Here a saved value is loaded as a local bitmap and rounded. Without one, the default
        // jzyl_user_image is shown through Glide.
        if (!avatarPath.equals("")) {
            Bitmap bitmap = BitmapUtils.getLocalBitmap(avatarPath);
            avatarImage.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
        } else {
            Glide.with(activity).load(R.mipmap.jzyl_user_image).into(avatarImage);
        }
        //设置电话号码
        phoneText.setText(StringUtils2.maskPhone(account));
    }

    private void initView() {
        titleLayout = rootView.findViewById(R.id.cl_title);
        kycLayout = rootView.findViewById(R.id.cl_kyc);
        logoutButton = rootView.findViewById(R.id.iv_logout);
        avatarImage = rootView.findViewById(R.id.iv_user);
        phoneText = rootView.findViewById(R.id.tv_phone);

        askPriceLayout = rootView.findViewById(R.id.ll_ask_price);
        quotaPriceLayout = rootView.findViewById(R.id.ll_quota_price);
        settingLayout = rootView.findViewById(R.id.ll_setting);
        feedbackLayout = rootView.findViewById(R.id.ll_feedback);

        kycActionText = rootView.findViewById(R.id.tv_kyc_action);
        articleCountText = rootView.findViewById(R.id.tv_my_article_count);
        productCountText = rootView.findViewById(R.id.tv_my_product_count);

        aboutUsText = rootView.findViewById(R.id.tv_about_us);
        serviceText = rootView.findViewById(R.id.tv_service);
        privacyText = rootView.findViewById(R.id.tv_private);
        versionText = rootView.findViewById(R.id.tv_version);

        logoutButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        kycLayout.setOnClickListener(this);
        askPriceLayout.setOnClickListener(this);
        quotaPriceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        articleCountText.setOnClickListener(this);
        productCountText.setOnClickListener(this);

        aboutUsText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        versionText.setOnClickListener(this);

        // Padding is applied once the title layout has been found.
        adjustTitlePadding();
        //设置首次进入我的界面为false
        PrefsStore.getInstance().putBoolean("first_user_center",false);
    }

    /**
     * 适配刘海屏和水滴屏
     */
    private void adjustTitlePadding() {
        // Top padding equals the status bar height and bottom padding is 40 pixels. Left and right
        // padding are set to zero.
        titleLayout.setPadding(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 40);
    }

    public void setMainActivity(JZYLMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void initLayoutView() {
        initView();
    }

    @Override
    public void initViewData() {
        // Needs initView to have run first, because it writes into avatarImage and phoneText.
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logout:
                showLogoutDialog();
                break;
            case R.id.iv_user:
                IntentNavigator.startUserImgEdit(activity);
                break;
            case R.id.cl_kyc:
                IntentNavigator.startKyc(activity);
                break;
            case R.id.ll_ask_price:
                // Both price rows switch the host activity to the recycle tab.
                mainActivity.showRecycleTab();
                break;
            case R.id.ll_quota_price:
                mainActivity.showRecycleTab();
                break;
            case R.id.ll_setting:
                IntentNavigator.startAccount(activity);
                break;
            case R.id.ll_feedback:
                // Opens feedback with 0 as its second argument.
                IntentNavigator.startFeedback(activity, 0);
                break;
            case R.id.tv_my_article_count:
                IntentNavigator.startMyArticles(activity);
                break;
            case R.id.tv_my_product_count:
                IntentNavigator.startMyProducts(activity);
                break;
            case R.id.tv_about_us:
                // The two local asset pages are opened in the web screen with their Chinese
                // titles.
                IntentNavigator.startWeb(activity, "file:///android_asset/about_us.html", "关于我们");
                break;
            case R.id.tv_service:
                IntentNavigator.startWeb(activity, "file:///android_asset/server_greement.html", "服务条款");
                break;
            case R.id.tv_private:
                IntentNavigator.startWeb(activity, "380734", "隐私条款");
                break;
            case R.id.tv_version:
                IntentNavigator.startVersion(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the account on each resume, so changes made while another screen was in front
        // show up here.
        account = PrefsStore.getInstance().getString("now_account","");
        avatarPath = PrefsStore.getInstance().getString(StringUtils2.appendImageSuffix(account), "");
        // With a saved value, the string is decoded and then center-cropped and rounded by
        // JZYLGlideRoundImage with 180. Without one, jzyl_user_icon is loaded.
        if (!avatarPath.equals("")) {
            Glide.with(getActivity())
                    .load(BitmapUtils.decodeFromString(avatarPath))
                    .transform(new BitmapTransformation[]{new CenterCrop(activity), new JZYLGlideRoundImage(activity,180)})
                    .into(avatarImage);
        } else {
            Glide.with(getActivity()).load(R.mipmap.jzyl_user_icon).into(avatarImage);
        }

        phoneText.setText(StringUtils2.maskPhone(account));

        // The per-account flag is stored under the account name plus settle_in_status. True shows
        // the waiting style and text, and false or missing shows the go style.
        if (PrefsStore.getInstance().getBoolean(account + "settle_in_status", false)) {
            kycActionText.setBackgroundResource(R.drawable.jzyl_button_style_7);
            kycActionText.setText(getResources().getString(R.string.jzyl_kyc_wait));
        } else {
            kycActionText.setBackgroundResource(R.drawable.jzyl_button_style_8);
            kycActionText.setText(getResources().getString(R.string.jzyl_kyc_go));
        }
        //设置废品管理条数
        articleCountText.setText(String.valueOf(configManager.getCollectIds().size()));
        productCountText.setText(String.valueOf(dataManager.getBuyCollectIds().size() + dataManager.getSellCollectIds().size()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_fragment_usercenter;
    }

}
