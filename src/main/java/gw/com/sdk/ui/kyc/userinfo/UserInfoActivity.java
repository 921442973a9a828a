/*
 * Shows the user's account details and lets them change their e-mail in place. onTokenReady asks
 * the presenter for account info through UserInfoLoadCallback. Tapping the e-mail swaps to the
 * edit layout, clears the input and builds a fresh suffix-suggestion adapter, while isEditing
 * tells the back key whether to return to the details or close the screen. Submitting shows a
 * spinner and sends the trimmed address through updateCustomerEmail with
 * UserInfoEmailModifyCallback, and resetSubmitButton restores the button. Static wrappers at the
 * end give outside classes access to the private view and filter methods.
 */
package gw.com.sdk.ui.kyc.userinfo;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import app.common.ValueUtils;
import app.account.ui.EmailSuffixAdapter;
import app.kyc.userinfo.UserInfoActivityHandler;
import app.kyc.userinfo.UserInfoBackListener;
import app.kyc.userinfo.UserInfoEmailModifyCallback;
import app.kyc.userinfo.UserInfoActivityItemClickListener;
import app.kyc.userinfo.UserInfoLoadCallback;

import gw.com.sdk.ui.TokenBaseActivity;
import gw.com.sdk.ui.tab2_sub_chart.views.ScrollDisabledListView;

import www.com.library.util.CommonTextWatcher;
import www.com.library.util.CommonUtils;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;

public class UserInfoActivity extends TokenBaseActivity {

    public TextView nameView;
    public TextView cardView;
    public TextView emailView;
    public View userInfoLayout;
    public View animLayout;
    public TextView backButton;
    public BoldEditText emailInput;
    public View emailInputLayout;
    public TextView signInButton;
    public ProgressBar progressBar;

    public View emailEditLayout;
    public TextView emailHint;

    public ScrollDisabledListView suggestionList;
    /**
     * True while the e-mail edit layout is shown; the back key reads it to choose between leaving
     * edit mode and finishing.
     */
    public boolean isEditing = false;


    public EmailSuffixAdapter<String> suggestionAdapter;



    /**
     * Clearing filterEnabled here lets the next filterSuggestions call show matches again.
     */
    private void hideSuggestions() {
        if (suggestionList != null && suggestionAdapter != null) {
            suggestionList.setVisibility(View.GONE);
            suggestionAdapter.filterEnabled = false;
        }
    }

    private void updateButtonState() {
        // The raw text is checked without trimming, so input of only spaces still enables the
        // button; empty text blocks taps and shows the inactive background.
        if (!TextUtils.isEmpty(emailInput.getText().toString())) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    private void showEmailEdit() {
        userInfoLayout.setVisibility(View.GONE);
        emailEditLayout.setVisibility(View.VISIBLE);
        titleBar.setAppTitle(R.string.kyc_userinfo_title4);
        isEditing = true;
        emailInput.setText("");
        // A new suggestion adapter is built each time edit mode opens, so filter state from an
        // earlier session is not carried over.
        setupSuggestions();
    }

    private void setupSuggestions(){
        updateButtonState();
        suggestionAdapter = new EmailSuffixAdapter<>(this, R.layout.list_item_email_item);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new UserInfoActivityItemClickListener(this));
        suggestionList.setListViewHeightBasedOnChildren();
    }

    // Splits the input at "@" and shows matching e-mail suggestions.
    private void filterSuggestions(){
        String emailPrefix = emailInput.getText().toString().trim();
        // suggestionAdapter is read here before the null check below, so this relies on
        // showEmailEdit having created it. Input that is empty after trimming, or an adapter whose
        // filterEnabled is set, hides the list.
        if (TextUtils.isEmpty(emailPrefix) || suggestionAdapter.filterEnabled) {
            hideSuggestions();
            return;
        }

        String suffix = "";
        // Example: "anna@gm" gives prefix "anna" and suffix "gm", and "anna" keeps suffix ""; only
        // the first "@" splits, so "a@b@c" gives "a" and "b@c".
        if (emailPrefix.contains("@")) {
            suffix = emailPrefix.substring(emailPrefix.indexOf("@") + 1);
            emailPrefix = emailPrefix.substring(0, emailPrefix.indexOf("@"));
        }

        if (suggestionList != null && suggestionAdapter != null) {
            // The list is shown only when the adapter reports at least one match.
            int filterSize = suggestionAdapter.applyFilter(emailPrefix, suffix);
            if (filterSize > 0) {
                suggestionList.setVisibility(View.VISIBLE);
            } else {
                suggestionList.setVisibility(View.GONE);
            }
        }
    }

    private void showUserInfo() {
        userInfoLayout.setVisibility(View.VISIBLE);
        emailEditLayout.setVisibility(View.GONE);
        titleBar.setAppTitle(R.string.kyc_userinfo2_title);
        isEditing = false;
    }

    @Override
    public void onTokenReady() {
        presenter.getAccountInfo(new UserInfoLoadCallback(this));
    }

    public void resetSubmitButton(){
        // The null check lets this be called before loadData has bound the views without failing.
        if (signInButton != null) {
            signInButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            signInButton.setText(R.string.btn_submit);
        }
    }

    /**
     * Blanks the button text while the spinner shows and blocks further taps until
     * resetSubmitButton runs.
     */
    public void showSubmitLoading(){
        signInButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    @Override
    public void onClick(View v) {
        // With no network the tap is ignored without a toast, before the double-click check.
        if (!NetworkMonitor.hasNetWorkNoToast()) {
            return;
        }
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();

        if (id == R.id.email_view) {

            showEmailEdit();

        } else if (id == R.id.email_edit_layout) {
            hideSuggestions();

        } else if (id == R.id.back_button) {
            finish();

        } else if (id == R.id.sign_in_button) {
            // A second rapid-click guard on submit, on top of isFastDoubleClick above.
            if (ValueUtils.isRapidClick())
                return;

            // Clears any earlier message before the new request is sent.
            emailHint.setText("");

            showSubmitLoading();

            presenter.updateCustomerEmail(emailInput.getText().toString().trim() , new UserInfoEmailModifyCallback(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode, back returns to the details instead of closing; returning true
            // consumes the key in both cases.
            if (isEditing) {
                showUserInfo();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kyc_userinfo;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void loadData() {

        nameView = (TextView) findViewById(R.id.name_view);
        cardView = (TextView) findViewById(R.id.card_view);
        emailView = (TextView) findViewById(R.id.email_view);
        userInfoLayout = findViewById(R.id.user_info_layout);
        animLayout = findViewById(R.id.animLayout);
        backButton = (TextView) findViewById(R.id.back_button);

        emailInput = (BoldEditText) findViewById(R.id.login_email);

        emailInputLayout = findViewById(R.id.login_email_layout);
        signInButton = (TextView) findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) findViewById(R.id.sign_in_progress);

        emailEditLayout = findViewById(R.id.email_edit_layout);
        emailHint = (TextView) findViewById(R.id.login_email_hint);
        suggestionList = (ScrollDisabledListView) findViewById(R.id.list_view);
        // Suggestions stay hidden until filterSuggestions finds matches.
        suggestionList.setVisibility(View.GONE);

        emailView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        emailEditLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        emailInput.setTextFilter();

    }

    @Override
    public void bindListeners() {

        titleBar.setDividerView(false);
        titleBar.setAppTitle(R.string.kyc_userinfo_title);
        titleBar.setBtnClickListener(new UserInfoBackListener(this));
        // CommonTextWatcher ties the input, its clear button and the handler together;
        // updateButtonState then sets the button for the current text.
        CommonTextWatcher.bind(emailInput , R.id.login_email_clean , new UserInfoActivityHandler(this));
        updateButtonState();
    }

    public static boolean isEditing(final UserInfoActivity activity) {
        return activity.isEditing;
    }

    public static void restoreUserInfo(final UserInfoActivity activity) {
        activity.showUserInfo();
    }

    public static void refreshButtonState(final UserInfoActivity activity) {
        activity.updateButtonState();
    }

    public static void applyFilter(final UserInfoActivity activity) {
        activity.filterSuggestions();
    }

    public static void dismissSuggestions(final UserInfoActivity activity) {
        activity.hideSuggestions();
    }

    /**
     * Returns the base class's activity field rather than this object.
     */
    public static FragmentActivity getHostActivity(final UserInfoActivity activity) {
        return activity.activity;
    }

}
