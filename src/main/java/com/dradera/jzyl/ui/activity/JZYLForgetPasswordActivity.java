/*
 * Runs the first step of a password reset: the user enters a phone number and a code, one button
 * asks RemoteApi to send a code and the other asks it to check phone and code. initViews puts one
 * ForgetPasswordTextWatcher on both inputs, and refreshNextButton lets outside code run
 * updateNextButton to enable or disable the next button. Both buttons check the phone length first
 * and switch the field's error look before any request goes out. Outcomes go to the callback
 * objects given to RemoteApi, each built with this activity.
 */
package com.dradera.jzyl.ui.activity;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradera.jzyl.R;

import com.bumptech.glide.Glide;
import app.ui.listener2.ForgetPasswordTextWatcher;
import app.ui.listener2.ForgetPasswordCallback;
import app.ui.listener2.ForgetPasswordResultCallback;
import app.util.ScreenHelper;
import app.util.RemoteApi;

public class JZYLForgetPasswordActivity extends com.dradera.jzyl.ui.activity.JZYLBaseActivity implements View.OnClickListener {
    public ImageView backView;
    public EditText phoneEdit;
    public EditText verificationEdit;
    public TextView wrongPhoneView;
    public Button nextButton;
    public Button verificationButton;
    public ConstraintLayout titleLayout;
    /**
     * Created in initViews; both button branches send their requests through it.
     */
    public RemoteApi verifyApi;
    /**
     * One watcher instance is shared by the phone and code fields.
     */
    public TextWatcher textWatcher;

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_forget_password;
    }

    @Override
    public void initViews() {
        verifyApi = new RemoteApi();
        titleLayout = this.findViewById(R.id.cl_title);
        backView = this.findViewById(R.id.iv_back);
        phoneEdit = this.findViewById(R.id.edit_phone);
        verificationEdit = this.findViewById(R.id.edit_verification);
        wrongPhoneView = this.findViewById(R.id.tv_wrong_phone);
        nextButton = this.findViewById(R.id.btn_next);
        verificationButton = this.findViewById(R.id.btn_verification);
        // Adjust status bar spacing
        adjustTitleMargin();

        textWatcher = new ForgetPasswordTextWatcher(this);

        phoneEdit.addTextChangedListener(textWatcher);
        verificationEdit.addTextChangedListener(textWatcher);
        backView.setOnClickListener(this);
        // Next starts out clickable; only a run of updateNextButton gates it.
        nextButton.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Loads the white return icon into the back view.
        Glide.with(activity).load(Integer.valueOf(R.mipmap.jzyl_return_white)).into(backView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_verification) {
            // Verification button
            if (!isPhoneValid()) {
                // Too short: show the error background and hint, then return without a request.
                phoneEdit.setBackground(getResources().getDrawable(R.drawable.jzyl_background_style_3));
                wrongPhoneView.setVisibility(View.VISIBLE);
                return;
            } else {
                phoneEdit.setBackground(getResources().getDrawable(R.drawable.jzyl_background_style_2));
                wrongPhoneView.setVisibility(View.GONE);
            }
            // Runs only after the phone check passed; the third argument is forwarded to sendCode
            // unchanged, and ForgetPasswordCallback gets the outcome.
            verifyApi.sendCode(this, phoneEdit.getText().toString(), 1, new ForgetPasswordCallback(this));
        } else if (view.getId() == R.id.btn_next) {
            if (!isPhoneValid()) {
                phoneEdit.setBackground(getResources().getDrawable(R.drawable.jzyl_background_style_3));
                wrongPhoneView.setVisibility(View.VISIBLE);
                return;
            } else {
                phoneEdit.setBackground(getResources().getDrawable(R.drawable.jzyl_background_style_2));
                wrongPhoneView.setVisibility(View.GONE);
            }
            String phone = phoneEdit.getText().toString();
            String verificationCode = verificationEdit.getText().toString();
            // Phone and code are sent as typed, without trimming, and ForgetPasswordResultCallback
            // gets the outcome.
            verifyApi.validateResetCode(this, phone, verificationCode, new ForgetPasswordResultCallback(this));
        }
    }

    // Phone format correctness
    private boolean isPhoneValid() {
        // Only length is checked: 11 or more characters pass, so "12345678901" passes and
        // "1234567890" fails; the characters themselves are not checked.
        return phoneEdit.getText().toString().length() >= 11;
    }

    // Next button state change
    private void updateNextButton() {
        String phoneNumber = phoneEdit.getText().toString();
        String verificationCode = verificationEdit.getText().toString();
        // Needs exactly 11 phone and 4 code characters; a 12-character phone keeps next disabled
        // although isPhoneValid would accept it.
        if (phoneNumber.length() == 11 && verificationCode.length() == 4) {
            nextButton.setOnClickListener(this);
            nextButton.setClickable(true);
            nextButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_1));
        } else {
            // Removing the listener as well as clicks keeps the btn_next branch of onClick
            // unreachable while the inputs are incomplete.
            nextButton.setOnClickListener(null);
            nextButton.setClickable(false);
            nextButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_2));
        }
    }

    /**
     * Adjust status bar spacing
     */
    private void adjustTitleMargin() {
        ScreenHelper screenHelper = ScreenHelper.getInstance();
        int btm = screenHelper.getStatusBarHeight(titleLayout);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        // Layout params without margin support are wrapped in new MarginLayoutParams, so
        // setMargins always has a target.
        ViewGroup.MarginLayoutParams lpRoot = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(lp);
        lpRoot.setMargins(0, btm, 0, 0);
        titleLayout.setLayoutParams(lpRoot);
    }

    /**
     * Static accessors give outside helpers the phone field and the error view.
     */
    public static EditText getPhoneEdit(JZYLForgetPasswordActivity forgetPasswordActivity) {
        return forgetPasswordActivity.phoneEdit;
    }
    public static TextView getWrongPhoneView(JZYLForgetPasswordActivity forgetPasswordActivity) {
        return forgetPasswordActivity.wrongPhoneView;
    }

    /**
     * Lets outside code, such as a text watcher holding this activity, re-run updateNextButton.
     */
    public static void refreshNextButton(JZYLForgetPasswordActivity forgetPasswordActivity) {
        forgetPasswordActivity.updateNextButton();
    }
}
