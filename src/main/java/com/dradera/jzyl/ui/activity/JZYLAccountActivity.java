/*
 * Runs the account settings screen: the base class inflates the layout, then calls initViews and
 * initData in that order, so views and click handlers exist before stored settings are read. Back
 * finishes the screen, while avatar edit and password reset each hand off to one IntentNavigator
 * call. The push switch mirrors a flag held by the WasteProductStore singleton. The unregister row
 * opens a confirm dialog whose confirm button calls accountHelper.fetchUsers.
 */
package com.dradera.jzyl.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradera.jzyl.R;
import com.dradera.jzyl.view.JZYLShowCheckDialog;

import app.article.WasteProductStore;
import app.ui.listener2.AccountLogoutCallback;
import app.util.IntentNavigator;
import app.util.RemoteApi;
import app.util.ScreenHelper;

import com.bumptech.glide.Glide;

public class JZYLAccountActivity extends JZYLBaseActivity implements View.OnClickListener {

    public ConstraintLayout titleLayout;
    public ImageView ivBack;

    public TextView tvEditPicture, tvForgetPassword, tvUnregister;
    public Switch swPush;

    public RemoteApi accountHelper;
    public WasteProductStore pushSettings;


    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_account;
    }

    @Override
    public void initViews() {
        accountHelper = new RemoteApi();

        titleLayout = findViewById(R.id.cl_title);
        ivBack = findViewById(R.id.iv_back);

        tvEditPicture = findViewById(R.id.tv_edit_picture);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        tvUnregister = findViewById(R.id.tv_unregister);
        swPush = findViewById(R.id.sw_push);

        applyTitleMargin();

        ivBack.setOnClickListener(this);
        tvEditPicture.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvUnregister.setOnClickListener(this);

        // The listener reads pushSettings at toggle time. That field is only set in initData,
        // which runs after initViews, so a toggle before then would throw a NullPointerException.
        swPush.setOnCheckedChangeListener((view, isChecked) -> {
            pushSettings.setArticleGuessEnabled(isChecked);
        });

    }

    @Override
    public void initData() {
        pushSettings = WasteProductStore.getInstance();
        // pushSettings is assigned on the line above because setChecked fires the listener
        // registered in initViews whenever the state changes, and that listener writes the same
        // value straight back through pushSettings.
        swPush.setChecked(pushSettings.isArticleGuessEnabled());

        Glide.with(activity).load(R.mipmap.jzyl_return).into(ivBack);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit_picture:
                IntentNavigator.startUserImgEdit(activity);
                break;
            case R.id.tv_forget_password:
                IntentNavigator.startForgetPassword(this);
                break;
            case R.id.tv_unregister:
                showUnregisterDialog();
                break;
        }
    }

    private void showUnregisterDialog() {
        JZYLShowCheckDialog unregisterDialog = new JZYLShowCheckDialog(activity);
        unregisterDialog.setAllTexts(
                getResources().getString(R.string.jzyl_center_confirm_to_unregister),
                getResources().getString(R.string.jzyl_center_confirm_to_unregister_content),
                getResources().getString(R.string.jzyl_cancel),
                getResources().getString(R.string.jzyl_confirm)
        );

        // The dialog closes first, then fetchUsers runs with this screen and an
        // AccountLogoutCallback built on it.
        unregisterDialog.agreeView.setOnClickListener(v -> {
            unregisterDialog.dismiss();
            accountHelper.fetchUsers(JZYLAccountActivity.this, new AccountLogoutCallback(JZYLAccountActivity.this));
        });

        unregisterDialog.show();
    }


    /**
     * Pushes the title bar below the status bar by setting its top margin to the status bar
     * height: a 72 px status bar gives a 72 px top margin, and the other three margins are forced
     * to 0. Params that are not already MarginLayoutParams are wrapped in new ones that copy width
     * and height, so the cast holds for either kind.
     */
    private void applyTitleMargin() {
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (layoutParams instanceof ViewGroup.MarginLayoutParams ? layoutParams : new ViewGroup.MarginLayoutParams(layoutParams));
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }
}
