/*
 * Drives a settle-in request form whose panels depend on a stored flag and on the chosen tab.
 * selectedTab starts at 0, which shows the tab chooser, becomes 1 for the person tab (basic info
 * only) and 2 for the company tab (basic plus event info); updateVisibility applies this unless
 * the account's settle_in_status flag is true, in which case only the in-request panel shows. A
 * KycTextWatcher on all five inputs can call refreshSubmitState, which enables the request button
 * only when the fields for the current tab are filled. Submitting stores every field under
 * account-prefixed keys and shows a success tip; dismissing it sets the flag and switches to the
 * in-request panel.
 */
package com.dradera.jzyl.ui.activity;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradera.jzyl.R;

import com.bumptech.glide.Glide;
import app.ui.listener2.KycTextWatcher;
import app.util.ScreenHelper;
import app.util.PrefsStore;
import app.privacy.ui.TipDialog;

public class JZYLKYCActivity extends JZYLBaseActivity implements View.OnClickListener {
    public ConstraintLayout titleLayout;
    public ConstraintLayout tabLayout;
    public ConstraintLayout basicInfoLayout;
    public ConstraintLayout eventInfoLayout;
    public ConstraintLayout inRequestLayout;
    public ConstraintLayout personTabLayout;
    public ConstraintLayout companyTabLayout;
    public ImageView backView;
    /**
     * Prefix of every preference key this screen reads or writes; set in initViews from
     * now_account.
     */
    public String account;
    public TextView phoneView;
    public EditText nameEdit;
    public EditText weChatEdit;
    public EditText qqEdit;
    public EditText companyEdit;
    public EditText brandEdit;
    public TextView requestButton;
    public String userName;
    public String wechatId;
    public String qqNumber;
    public String companyName;
    public String brandName;
    /**
     * 0 means no tab chosen, 1 the person tab, 2 the company tab; only onClick changes it.
     */
    public int selectedTab = 0;
    public TextWatcher textWatcher;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_tab_person:
                selectedTab = 1;
                updateVisibility();
                break;
            case R.id.cl_tab_company:
                selectedTab = 2;
                updateVisibility();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_request:
                // Each key is the account string followed by a fixed suffix, so every account
                // keeps its own values; all five fields are stored even on the person tab.
                PrefsStore.getInstance().putString(account + "settle_in_name", nameEdit.getText().toString(), true);
                PrefsStore.getInstance().putString(account + "settle_in_we_chat", weChatEdit.getText().toString(), true);
                PrefsStore.getInstance().putString(account + "settle_in_qq", qqEdit.getText().toString(), true);
                PrefsStore.getInstance().putString(account + "settle_in_company", companyEdit.getText().toString(), true);
                PrefsStore.getInstance().putString(account + "settle_in_brand", brandEdit.getText().toString(), true);
                // The submitted flag is written only when the dialog is dismissed, not here.
                showSuccessDialog();

                break;
            default:
                break;
        }
    }

    private void updateVisibility() {
        // A stored submission overrides the tab choice and leaves only the in-request panel
        // visible.
        if (PrefsStore.getInstance().getBoolean(account + "settle_in_status", false)) {
            tabLayout.setVisibility(View.GONE);
            inRequestLayout.setVisibility(View.VISIBLE);
            basicInfoLayout.setVisibility(View.GONE);
            eventInfoLayout.setVisibility(View.GONE);
            requestButton.setVisibility(View.GONE);
        } else {
            if (selectedTab == 0) {
                tabLayout.setVisibility(View.VISIBLE);
                inRequestLayout.setVisibility(View.GONE);
                basicInfoLayout.setVisibility(View.GONE);
                eventInfoLayout.setVisibility(View.GONE);
                requestButton.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.GONE);
                inRequestLayout.setVisibility(View.GONE);
                basicInfoLayout.setVisibility(View.VISIBLE);
                // The event panel shows only for the company tab, so the person tab shows basic
                // info alone.
                if (selectedTab == 2) {
                    eventInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    eventInfoLayout.setVisibility(View.GONE);
                }
                requestButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSubmitState() {
        // The person tab needs three filled fields; any other tab value needs all five.
        if (selectedTab == 1) {
            if (nameEdit.getText().toString().isEmpty() || weChatEdit.getText().toString().isEmpty() || qqEdit.getText().toString().isEmpty()) {
                requestButton.setClickable(false);
                requestButton.setEnabled(false);
                requestButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_2));
                // The listener is removed as well, so a click cannot reach the tv_request branch
                // of onClick while fields are empty.
                requestButton.setOnClickListener(null);
            } else {
                requestButton.setClickable(true);
                requestButton.setEnabled(true);
                requestButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_1));
                requestButton.setOnClickListener(this);
            }
        } else {
            if (nameEdit.getText().toString().isEmpty() || weChatEdit.getText().toString().isEmpty() || qqEdit.getText().toString().isEmpty() || companyEdit.getText().toString().isEmpty() || brandEdit.getText().toString().isEmpty()) {
                requestButton.setClickable(false);
                requestButton.setEnabled(false);
                requestButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_2));
                requestButton.setOnClickListener(null);
            } else {
                requestButton.setClickable(true);
                requestButton.setEnabled(true);
                requestButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_1));
                requestButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Adjust status bar spacing
     */
    private void adjustTitleMargin() {
        ScreenHelper screenHelper = ScreenHelper.getInstance();
        int btm = screenHelper.getStatusBarHeight(titleLayout);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams lpRoot = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(lp);
        lpRoot.setMargins(0, btm, 0, 0);
        titleLayout.setLayoutParams(lpRoot);
    }

    private void showSuccessDialog() {
        // Title and body come from string resources, loaded through the activity's resources.
        TipDialog successDialog = new TipDialog(activity, activity.getResources().getString(R.string.jzyl_center_kyc_success_title), activity.getResources().getString(R.string.jzyl_center_kyc_success_content));
        successDialog.setOnDismissListener(dialog -> {
            // The flag is stored before updateVisibility runs, so the refresh already shows the
            // in-request panel.
            PrefsStore.getInstance().putBoolean(account + "settle_in_status", true);
            updateVisibility();
            successDialog.dismiss();
        });
        successDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_kyc;
    }

    @Override
    public void initViews() {
        titleLayout = this.findViewById(R.id.cl_title);
        backView = this.findViewById(R.id.iv_back);
        tabLayout = this.findViewById(R.id.cl_tab);
        personTabLayout = this.findViewById(R.id.cl_tab_person);
        companyTabLayout = this.findViewById(R.id.cl_tab_company);
        basicInfoLayout = this.findViewById(R.id.cl_basic_information);
        eventInfoLayout = this.findViewById(R.id.cl_event_information);
        inRequestLayout = this.findViewById(R.id.cl_in_request);
        phoneView = this.findViewById(R.id.tv_phone_number);
        nameEdit = this.findViewById(R.id.edit_name);
        weChatEdit = this.findViewById(R.id.edit_we_chat);
        qqEdit = this.findViewById(R.id.edit_qq);
        companyEdit = this.findViewById(R.id.edit_company);
        brandEdit = this.findViewById(R.id.edit_brand);
        requestButton = this.findViewById(R.id.tv_request);
        // Read before the watcher and listeners are attached, so every key built later carries the
        // account.
        account = PrefsStore.getInstance().getString("now_account", "");
        textWatcher = new KycTextWatcher(this);
        personTabLayout.setOnClickListener(this);
        companyTabLayout.setOnClickListener(this);
        // requestButton gets no listener here; it becomes clickable only through
        // updateSubmitState.
        backView.setOnClickListener(this);

        nameEdit.addTextChangedListener(textWatcher);
        weChatEdit.addTextChangedListener(textWatcher);
        qqEdit.addTextChangedListener(textWatcher);
        companyEdit.addTextChangedListener(textWatcher);
        brandEdit.addTextChangedListener(textWatcher);
        adjustTitleMargin();
    }

    @Override
    public void initData() {
        // Loads the dark return icon into the back view.
        Glide.with(this).load(Integer.valueOf(R.mipmap.jzyl_return)).into(backView);
        phoneView.setText(account);
        // Applies the stored flag and the starting tab value 0 to the panels on entry.
        updateVisibility();
    }

    /**
     * Lets outside code, such as the text watcher, re-run updateSubmitState after an input
     * changes.
     */
    public static void refreshSubmitState(JZYLKYCActivity kycActivity) {
        kycActivity.updateSubmitState();
    }
}
