/*
 * Lets the user enter a new password twice and submit it for the phone number passed in.
 * getLayoutId reads the "phone" and "data" extras. initViews finds the views, attaches a
 * ResetPasswordTextWatcher to both inputs and sets the done button's first state, and initData
 * loads the icons. The done button is enabled only while both inputs hold at least 8 characters;
 * when enabled, a click sends both texts through RemoteApi.resetPassword with a
 * ResetPasswordCallback. Each eye icon toggles masking for its input, and showResetDialog shows a
 * single tip that closes the screen when dismissed.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradera.jzyl.R;

import com.bumptech.glide.Glide;
import app.ui.listener2.ResetPasswordTextWatcher;
import app.ui.listener2.ResetPasswordCallback;
import app.util.ScreenHelper;
import app.util.RemoteApi;
import app.privacy.ui.TipDialog;

public class JZYLResetPasswordActivity extends JZYLBaseActivity implements View.OnClickListener
{
    public ImageView backButton, passwordVisibleButton1, passwordVisibleButton2;
    /**
     * true means the input is currently masked; a click reveals the text and flips the flag to
     * false.
     */
    public boolean passwordVisible1 = true, passwordVisible2 = true;;
    public ConstraintLayout titleLayout;
    public EditText passwordInput1, passwordInput2;
    public Button doneButton;

    public TextWatcher watcher;
    public RemoteApi resetRepository;

    public String phone, extraData;
    public TipDialog tipDialog = null;


    // Enables the done button once both passwords have at least 8 characters
    private void updateDoneButton()
    {
        int length1 = passwordInput1.getText().toString().length();
        int length2 = passwordInput2.getText().toString().length();

        // Example: lengths 7 and 9 disable the button, while 8 and 8 enable it. Only length is
        // checked here, and both texts are sent as entered.
        boolean ready = (length1 >= 8 && length2 >= 8);
        if (ready)
        {
            // The listener and clickable state change together with the background, so a disabled
            // button ignores taps as well as looking different.
            doneButton.setOnClickListener(this);
            doneButton.setClickable(true);
            doneButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_1));
        }
        else
        {
            // With the listener removed, clicks while an input is short never reach the btn_done
            // case in onClick.
            doneButton.setOnClickListener(null);
            doneButton.setClickable(false);
            doneButton.setBackground(getResources().getDrawable(R.drawable.jzyl_button_style_2));
        }
    }

    // Moves the title bar below the status bar
    private void applyTopMargin()
    {
        ViewGroup.LayoutParams rawLp = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = (rawLp instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) rawLp : new ViewGroup.MarginLayoutParams(rawLp);
        lp.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(lp);
    }


    @Override
    public int getLayoutId()
    {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // phone and extraData are read here and later passed unchanged to resetPassword.
        extraData = intent.getStringExtra("data");

        return R.layout.jzyl_activity_reset_password;
    }

    @Override
    public void initViews()
    {
        resetRepository = new RemoteApi();

        titleLayout = findViewById(R.id.cl_title);
        backButton = findViewById(R.id.iv_back);
        passwordInput1 = findViewById(R.id.edit_password_1);
        passwordInput2 = findViewById(R.id.edit_password_2);
        doneButton = findViewById(R.id.btn_done);
        passwordVisibleButton1 = findViewById(R.id.iv_password_visible_1);
        passwordVisibleButton2 = findViewById(R.id.iv_password_visible_2);

        applyTopMargin();

        // The watcher receives this activity; refreshDoneButton is the public way back into
        // updateDoneButton.
        watcher = new ResetPasswordTextWatcher(this);
        passwordInput1.addTextChangedListener(watcher);
        passwordInput2.addTextChangedListener(watcher);

        backButton.setOnClickListener(this);
        // Sets the button state to match whatever text the inputs hold at start.
        updateDoneButton();
        passwordVisibleButton1.setOnClickListener(this);
        passwordVisibleButton2.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        Glide.with(context).load(R.mipmap.jzyl_return).into(backButton);
        Glide.with(context).load(R.mipmap.jzyl_pwd_invisible).into(passwordVisibleButton1);
        Glide.with(context).load(R.mipmap.jzyl_pwd_invisible).into(passwordVisibleButton2);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
            {
                case R.id.btn_done:
                    // Both passwords go to the server call as typed, and the callback receives
                    // this activity.
                    resetRepository.resetPassword(this, phone, extraData,
                            passwordInput1.getText().toString(),
                            passwordInput2.getText().toString(),
                            new ResetPasswordCallback(this));
                    break;

                case R.id.iv_password_visible_1:
                    if (passwordVisible1)
                    {
                        Glide.with(context).load(R.mipmap.jzyl_pwd_visible).into(passwordVisibleButton1);
                        // HideReturnsTransformationMethod shows the characters as plain text.
                        passwordInput1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordVisible1 = false;
                    }
                    else
                    {
                        Glide.with(context).load(R.mipmap.jzyl_pwd_invisible).into(passwordVisibleButton1);
                        passwordInput1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passwordVisible1 = true;
                    }
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    passwordInput1.setSelection(passwordInput1.getText().length());
                    break;

                case R.id.iv_password_visible_2:
                    if (passwordVisible2)
                    {
                        Glide.with(context).load(R.mipmap.jzyl_pwd_visible).into(passwordVisibleButton2);
                        passwordInput2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordVisible2 = false;
                    }
                    else
                    {
                        Glide.with(context).load(R.mipmap.jzyl_pwd_invisible).into(passwordVisibleButton2);
                        passwordInput2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passwordVisible2 = true;
                    }
                    // Restores the cursor to the end of the second input in the same way.
                    passwordInput2.setSelection(passwordInput2.getText().length());
                    break;

                case R.id.iv_back:
                    finish();
                    break;
            }
    }


    public void showResetDialog(Context context)
    {
        // While a dialog is held, repeat calls do nothing.
        if (tipDialog == null)
        {
            // The dialog is built with the passed context, but its strings come from the
            // activity's own context field.
            tipDialog = new TipDialog(context,
                    this.context.getResources().getString(R.string.jzyl_reset_password_dialog_title),
                    this.context.getResources().getString(R.string.jzyl_reset_password_dialog_content));
            tipDialog.show();

            tipDialog.setOnDismissListener(dialog ->
            {
                // Clears the field so it no longer refers to the dismissed dialog.
                if (tipDialog != null)
                {
                    tipDialog.cancel();
                    tipDialog = null;
                }

                // Dismissing the tip, by any means, finishes this screen.
                finish();
            });
        }
    }


    /**
     * Lets code outside this class, such as a listener holding the activity, run the private
     * updateDoneButton.
     */
    public static void refreshDoneButton(JZYLResetPasswordActivity activity)
    {
        activity.updateDoneButton();
    }
}
