/*
 * Collects a name, ID code and optional email. Submit checks the ID format, then whether the ID
 * shows the person is an adult, then network and rapid clicks, and only then calls
 * presenter.updatePersonInfo. Text handlers bound in initViewData call the static forwarders to
 * refresh the submit button and the email domain suggestions. When suggestions appear, a runnable
 * is posted after a delay. setMode(0) replaces the form with an inflated result layout.
 * initViewData relies on the views found in initLayoutView.
 */
package gw.com.sdk.ui.kyc.userinfo;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.kyc.utils.TokenPushMsgTabFragment;
import gw.com.sdk.ui.tab2_sub_chart.views.ScrollDisabledListView;
import gw.com.sdk.ui.views.CustomScrollView;

import app.common.ValueUtils;
import app.kyc.userinfo.UserInfoItemClickListener;
import app.kyc.userinfo.ScrollToBottomRunnable;
import app.kyc.userinfo.UserInfoFinishClickListener;
import app.kyc.userinfo.UserInfoHelpClickListener;
import app.kyc.userinfo.UserInfoSubmitCallback;
import app.kyc.userinfo.UserInfoNextClickListener;
import app.kyc.userinfo.UserInfoSaveClickListener;
import app.kyc.userinfo.UserInfoCodeFragmentHandler;
import app.kyc.userinfo.UserInfoNameFragmentHandler;
import app.kyc.userinfo.UserInfoEmailFragmentHandler;
import app.account.ui.ResultCallback;
import app.account.ui.EmailSuffixAdapter;
import app.pick.MaskTransformation;

import android.annotation.SuppressLint;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import app.ui.common.TextFormatUtil;

public class UserInfoInputFragment extends TokenPushMsgTabFragment  {
    public TextView submitButton;
    public ProgressBar progressBar;
    public BoldEditText codeEdit;
    public BoldEditText nameEdit;
    public BoldEditText emailEdit;
    public View codeLayout;
    public View nameLayout;
    public View emailLayout;
    public View resultLayout;
    public ScrollDisabledListView suggestionList;
    public EmailSuffixAdapter<String> emailAdapter;
    public CustomScrollView scrollView;
    public String email = "";
    /**
     * Posted on emailEdit 200 ms after the suggestion list becomes visible. The same instance is
     * reused for every post.
     */
    public Runnable hideSuggestionsTask = new ScrollToBottomRunnable(this);
    /**
     * Set by the host through setResultCallback. The fragment itself only stores it.
     */
    public ResultCallback resultCallback;

    // Accessors used by the listener classes of this screen.
    public static void forwardHideSuggestions(UserInfoInputFragment fragment) {
        fragment.hideSuggestions();
    }

    public static void forwardUpdateSubmitState(UserInfoInputFragment fragment) {
        fragment.updateSubmitState();
    }

    public static void updateSuggestionsOf(UserInfoInputFragment fragment) {
        fragment.updateSuggestions();
    }

    public static boolean validateIdCodeOf(UserInfoInputFragment fragment) {
        return fragment.validateIdCode();
    }

    public static FragmentActivity getHostActivity(UserInfoInputFragment fragment) {
        // Returns the inherited mContext for the listener classes.
        return fragment.mContext;
    }

    public static void forwardShowResultView(UserInfoInputFragment fragment) {
        fragment.showResultView();
    }

    /**
     * Unlike the email activity, this does not block clicks on the button while loading.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.btn_submit);
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }


    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        submitButton = (TextView) mRootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.sign_in_progress);
        codeEdit = (BoldEditText) mRootView.findViewById(R.id.codeEditText);
        // The transformation only changes how the code is displayed. getText still returns the
        // typed characters used for validation.
        codeEdit.setTransformationMethod(new MaskTransformation());
        nameEdit = (BoldEditText) mRootView.findViewById(R.id.login_name);
        emailEdit = (BoldEditText) mRootView.findViewById(R.id.login_email);
        codeLayout = mRootView.findViewById(R.id.code_layout);
        nameLayout = mRootView.findViewById(R.id.login_name_layout);
        emailLayout = mRootView.findViewById(R.id.login_email_layout);
        suggestionList = (ScrollDisabledListView) mRootView.findViewById(R.id.list_view);
        scrollView = (CustomScrollView) mRootView.findViewById(R.id.userinfo_layout);
        suggestionList.setVisibility(View.GONE);
        emailEdit.setTextFilter();
        codeEdit.setTextFilter();
        // The ID format is checked first, then the adult check runs on the same trimmed code. A
        // failure at either step shows a popup and skips submit.
        submitButton.setOnClickListener((v) -> {
            if (!validateIdCode()) {
                return;
            }
            boolean idAdult = TextFormatUtil.isAdult(codeEdit.getText().toString().trim());
            if (!idAdult) {
                showToastPopWindow(getString(R.string.adult));
                return;
            }
            submit();
        });
        mRootView.findViewById(R.id.click_layout).setOnClickListener(new UserInfoNextClickListener(this));
        mRootView.findViewById(R.id.click_layout2).setOnClickListener(new UserInfoSaveClickListener(this));
        submitButton.setText(R.string.btn_submit);
        initSuggestions();
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        // The network and rapid-click checks run only after both ID checks have passed.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        if (ValueUtils.isRapidClick()) {
            return;
        }
        // Email may be empty here, because updateSubmitState only requires a name and a code.
        showLoading();
        presenter.updatePersonInfo(name, code, email, new UserInfoSubmitCallback(this));
    }

    private boolean validateIdCode() {
        String code = codeEdit.getText().toString().trim();
        if (!TextFormatUtil.isIdCard(code)) {
            showToastPopWindow(getString(R.string.id_veri));
            return false;
        }
        return true;
    }





    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_edit;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViewData() {
        CommonTextWatcher.bind(codeEdit, R.id.code_clean, new UserInfoCodeFragmentHandler(this));
        CommonTextWatcher.bind(nameEdit, R.id.login_name_clean, new UserInfoNameFragmentHandler(this));
        CommonTextWatcher.bind(emailEdit, R.id.login_email_clean, new UserInfoEmailFragmentHandler(this));
        updateSubmitState();
    }

    /**
     * The button is enabled once the trimmed name and code are both non-empty. Email is not part
     * of this check.
     */
    private void updateSubmitState() {
        String name = nameEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if ((TextUtils.isEmpty(name) || TextUtils.isEmpty(code))) {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
    }

    private void initSuggestions() {
        ((BaseActivity)mContext).setTouchHidesKeyboard(false);
        emailAdapter = new EmailSuffixAdapter<String>(getActivity(), R.layout.list_item_email_item);
        suggestionList.setAdapter(emailAdapter);
        suggestionList.setOnItemClickListener(new UserInfoItemClickListener(this));
        suggestionList.setListViewHeightBasedOnChildren();
    }
    private void updateSuggestions() {
        String email = emailEdit.getText().toString().trim();
        // Unlike the email activity, there is no prefill flag here, so only empty text or a set
        // filterEnabled flag hides the list.
        if (TextUtils.isEmpty(email) || emailAdapter.filterEnabled) {
            hideSuggestions();
            return;
        }
        String domain = "";
        // The text is split at the first "@". For example, "ann@ya" filters prefix "ann" with
        // domain "ya".
        if (email.contains("@")) {
            domain = email.substring(email.indexOf("@") + 1);
            email = email.substring(0,email.indexOf("@"));
        }
        if (suggestionList != null && emailAdapter != null) {
            if (emailAdapter.applyFilter(email, domain) > 0) {
                suggestionList.setVisibility(View.VISIBLE);
                // A post is queued each time matches are shown.
                emailEdit.postDelayed(hideSuggestionsTask, 200);
            } else {
                suggestionList.setVisibility(View.GONE);
            }
        }
    }
    private void hideSuggestions() {
        if (suggestionList != null && emailAdapter != null) {
            suggestionList.setVisibility(View.GONE);
            // Clearing filterEnabled lets the next edit filter again.
            emailAdapter.filterEnabled = false;
        }
    }
    public void setMode(int mode) {
        // Only mode 0 changes the view. Any other value leaves the form showing.
        if (mode == 0) {
            showResultView();
        }
    }

    private void showResultView() {
        // Inflating replaces the stub with its layout, so this lookup only finds the stub the
        // first time it is called.
        resultLayout = ((ViewStub) mRootView.findViewById(R.id.user_info_result_layout)).inflate();
        TextView backBtn = resultLayout.findViewById(R.id.back_button);
        TextView customBt = resultLayout.findViewById(R.id.custom_click);
        customBt.setPaintFlags(customBt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        backBtn.setOnClickListener(new UserInfoFinishClickListener(this));
        customBt.setOnClickListener(new UserInfoHelpClickListener(this));
        // The form scroll view and the second click area are hidden so that only the result layout
        // stays visible.
        scrollView.setVisibility(View.GONE);
        mRootView.findViewById(R.id.click_layout2).setVisibility(View.GONE);
    }
}
