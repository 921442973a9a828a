/*
 * Runs a user-info form with name, ID number and email fields. It enables submit only when the
 * name and ID fields are non-empty, and shows email suffix suggestions while the email field
 * changes. A submit tap checks the ID format and then isAdult, then the network. It then sets
 * isSubmitting and calls AccountPresenter.updateAccount with a UserInfoReqCallback. The result
 * layout is inflated from a ViewStub and replaces the form. Public static wrappers let outside
 * classes call the private methods, and setting up the suggestion list casts mContext to
 * BaseActivity, so the host must be one.
 */
package gw.com.sdk.ui.main_account.fragment;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.tab2_sub_chart.views.ScrollDisabledListView;
import gw.com.sdk.ui.views.CustomScrollView;

import app.presenter.AccountPresenter;
import app.account.ui.ResultCallback;

import app.account.listener.UserInfoOkClickListener;
import app.account.listener.UserInfoCancelClickListener;
import app.account.listener.UserInfoCodeStateHandler;
import app.account.listener.UserInfoNameStateHandler;
import app.account.listener.UserInfoActionHandler;
import app.account.listener.UserInfoAccountItemClickListener;
import app.account.listener.ScrollDownRunnable;
import app.account.listener.UserInfoTabClickListener;
import app.account.listener.UserInfoHelpClickListener;
import app.account.listener.UserInfoReqCallback;
import app.account.ui.EmailSuffixAdapter;
import app.pick.MaskTransformation;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;
import app.ui.common.TextFormatUtil;

public class UserInfoFragment extends PushMsgTabFragment implements View.OnClickListener
{
    public TextView submitButton;
    public ProgressBar progressBar;
    public BoldEditText verifyCodeInput;
    public BoldEditText nameInput, emailInput;
    public View codeLayout;
    public View nameLayout, emailLayout;
    public View userInfoLayout;
    public TextView titleHint;

    public CustomScrollView scrollView;

    public ScrollDisabledListView emailSuggestList;
    /**
     * Built in setupEmailSuggestList; its filterEnabled flag decides whether the next text change
     * filters or hides the list.
     */
    public EmailSuffixAdapter<String> emailSuggestAdapter;


    /**
     * Passed as the last argument to updateAccount; nothing in this class assigns it, so it is
     * empty unless set from outside.
     */
    public String sessionToken = "";


    public boolean isSubmitting = false;
    /**
     * Posted on the email field 200 ms after suggestions become visible.
     */
    public Runnable hideSuggestTask = new ScrollDownRunnable(this);

    public View resultView;


    public AccountPresenter registerController;
    /**
     * Stored by setResultCallback and read only through the static getResultCallback; this class
     * never invokes it.
     */
    public ResultCallback resultCallback;

    /**
     * Static forwarders give outside callers access to the private methods; each acts on the
     * fragment it is given.
     */
    public static void invokeHideSuggestions(UserInfoFragment fragment)
    {
        fragment.hideEmailSuggestions();
    }

    public static void invokeUpdateSubmitButton(UserInfoFragment fragment)
    {
        fragment.updateSubmitButton();
    }

    public static void invokeUpdateSuggestions(UserInfoFragment fragment)
    {
        fragment.updateEmailSuggestions();
    }

    public static boolean invokeValidateIdNumber(UserInfoFragment fragment)
    {
        return fragment.validateIdNumber();
    }

    public static ResultCallback getResultCallback(UserInfoFragment fragment)
    {
        return fragment.resultCallback;
    }

    public static void invokeShowResultView(UserInfoFragment fragment)
    {
        fragment.showResultView();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_login_userinfo;
    }


    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView()
    {
        submitButton = (TextView) mRootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.sign_in_progress);
        verifyCodeInput = (BoldEditText) mRootView.findViewById(R.id.codeEditText);
        // 验证码是输入password样式的
        verifyCodeInput.setTransformationMethod(new MaskTransformation());
        nameInput = (BoldEditText) mRootView.findViewById(R.id.login_name);
        emailInput = (BoldEditText) mRootView.findViewById(R.id.login_email);
        codeLayout = mRootView.findViewById(R.id.code_layout);
        nameLayout = mRootView.findViewById(R.id.login_name_layout);
        emailLayout = mRootView.findViewById(R.id.login_email_layout);
        userInfoLayout = mRootView.findViewById(R.id.userinfo_layout);
        titleHint = (TextView) mRootView.findViewById(R.id.tv_register_title_hint);
        emailSuggestList = (ScrollDisabledListView) mRootView.findViewById(R.id.list_view);
        scrollView = (CustomScrollView) mRootView.findViewById(R.id.userinfo_layout);
        // The suggestion list starts hidden and appears only when a filter yields matches.
        emailSuggestList.setVisibility(View.GONE);

        submitButton.setOnClickListener(this);
        scrollView.setOnClickListener(this);

        emailInput.setTextFilter();
        verifyCodeInput.setTextFilter();

        mRootView.findViewById(R.id.click_layout).setOnClickListener(new UserInfoOkClickListener(UserInfoFragment.this));
        mRootView.findViewById(R.id.click_layout2).setOnClickListener(new UserInfoCancelClickListener(UserInfoFragment.this));

        // 验证码
        CommonTextWatcher.bind(verifyCodeInput, R.id.code_clean, new UserInfoCodeStateHandler(UserInfoFragment.this));

        // 姓名
        CommonTextWatcher.bind(nameInput, R.id.login_name_clean, new UserInfoNameStateHandler(UserInfoFragment.this));

        // 邮箱
        CommonTextWatcher.bind(emailInput, R.id.login_email_clean, new UserInfoActionHandler(UserInfoFragment.this));
        // Called after the views are looked up, because it reads nameInput and verifyCodeInput;
        // with both empty the button starts disabled.
        updateSubmitButton();
        //初始化邮箱建议适配器
        setupEmailSuggestList();
        // The subtitle joins two string resources around a colored HTML font segment, and
        // Html.fromHtml renders the markup.
        titleHint.setText(Html.fromHtml(getResources().getString(R.string.login_title_register3_sub) + "<font color=\"#FB2E3B\">50元</font>" + getResources().getString(R.string.login_title_register3_sub_2)));

    }

    // 初始化邮箱建议列表
    private void setupEmailSuggestList()
    {

        ((BaseActivity) mContext).setTouchHidesKeyboard(false);

        // The adapter is attached before the item-click listener, and sized to its children
        // afterwards.
        emailSuggestAdapter = new EmailSuffixAdapter<>(getActivity(), R.layout.list_item_email_item);

        emailSuggestList.setAdapter(emailSuggestAdapter);

        emailSuggestList.setOnItemClickListener(new UserInfoAccountItemClickListener(this));
        emailSuggestList.setListViewHeightBasedOnChildren();
    }

    // 更新邮箱建议列表
    private void updateEmailSuggestions()
    {
        // Filters only when the trimmed text is non-empty and filterEnabled is false; otherwise it
        // hides the list and resets filterEnabled to false.
        String email = emailInput.getText().toString().trim();

        if (!TextUtils.isEmpty(email) && !emailSuggestAdapter.filterEnabled)
        {
            String suffix = "";
            if (email.contains("@"))
            {
                // Splits at the first '@': "bob@gm" filters with name "bob" and suffix "gm", while
                // "bob" gives an empty suffix.
                suffix = email.substring(email.indexOf("@") + 1);
                email = email.substring(0, email.indexOf("@"));
            }

            if (emailSuggestList != null && emailSuggestAdapter != null)
            {
                int count = emailSuggestAdapter.applyFilter(email, suffix);
                if (count > 0)
                {
                    emailSuggestList.setVisibility(View.VISIBLE);
                    // When applyFilter reports at least one match, hideSuggestTask is queued; with
                    // zero matches the list is simply hidden.
                    emailInput.postDelayed(hideSuggestTask, 200);
                }
                else
                {
                    emailSuggestList.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            hideEmailSuggestions();
        }
    }

    // 隐藏邮箱建议列表
    private void hideEmailSuggestions()
    {
        // Resetting filterEnabled to false lets the next text change filter again.
        if (emailSuggestList != null && emailSuggestAdapter != null)
        {
            emailSuggestList.setVisibility(View.GONE);
            emailSuggestAdapter.filterEnabled = false;
        }
    }

    @Override
    public void initViewData()
    {
        registerController = new AccountPresenter();
    }

    private void updateSubmitButton()
    {
        // Despite the local names, this reads the name field and the ID field; email is not
        // required for the button to enable.
        String authCode = nameInput.getText().toString().trim();

        String verifyCode = verifyCodeInput.getText().toString().trim();

        boolean hasAuthCode = !TextUtils.isEmpty(authCode);
        boolean hasVerifyCode = !TextUtils.isEmpty(verifyCode);

        if (hasAuthCode && hasVerifyCode)
        {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
        else
        {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    @Override
    public void onClick(View view)
    {

        // While a request runs, every click is dropped, including taps on the scroll view.
        if (isSubmitting)
        {
            return;
        }
        int viewId = view.getId();

        if (viewId == R.id.sign_in_button)
        {
            // The ID format is checked before age, so a malformed number shows only the id_veri
            // message.
            if (!validateIdNumber())
            {
                return;
            }
            // isAdult gets the same trimmed ID text that isIdCard just accepted.
            if (!TextFormatUtil.isAdult(verifyCodeInput.getText().toString().trim()))
            {
                showToastPopWindow(getString(R.string.adult));
                return;
            }
            submitUserInfo();
        }
    }

    public void showLoading()
    {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
        isSubmitting = true;
    }

    public void hideLoading()
    {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.login_title_register3_btn2);
        isSubmitting = false;
    }

    // 验证身份证号
    private boolean validateIdNumber()
    {
        // A failed isIdCard check shows the id_veri toast and returns false.
        String idNumber = verifyCodeInput.getText().toString().trim();

        if (!TextFormatUtil.isIdCard(idNumber))
        {
            showToastPopWindow(getString(R.string.id_veri));
            return false;
        }
        return true;
    }

    private void submitUserInfo()
    {
        String name = nameInput.getText().toString().trim();
        String idNumber = verifyCodeInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();

        // The network check comes after validation, so invalid input is reported even when
        // offline.
        if (!NetworkMonitor.hasNetWork())
        {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }

        showLoading();
        // The argument order is name, email, ID number, sessionToken; the email may be empty.
        registerController.updateAccount(getActivity(), name, email, idNumber, sessionToken, new UserInfoReqCallback(UserInfoFragment.this));
    }
    private void showResultView()
    {
        // The stub can be inflated only once, so this is meant to run at most once per view
        // hierarchy; resultView keeps the inflated root.
        ViewStub stub = (ViewStub) mRootView.findViewById(R.id.user_info_result_layout);
        resultView = stub.inflate();

        TextView backButton = (TextView) resultView.findViewById(R.id.back_button);
        TextView customClick = (TextView) resultView.findViewById(R.id.custom_click);
        //设置下划线
        customClick.setPaintFlags(customClick.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        backButton.setOnClickListener(new UserInfoTabClickListener(UserInfoFragment.this));

        customClick.setOnClickListener(new UserInfoHelpClickListener(UserInfoFragment.this));

        // The form container is hidden only after the result view's listeners are wired.
        userInfoLayout.setVisibility(View.GONE);

    }

    public void setResultCallback(ResultCallback callback)
    {
        this.resultCallback = callback;
    }


}
