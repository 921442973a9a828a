/*
 * Shows the second step of the ID card flow, a form for name, ID number and address that is sent
 * with the card files from the photo step. Text watchers on the three fields are bound to their
 * handlers, and the submit button goes to NextStepClickListener. The static helpers expose the
 * private check, submit and result steps to code outside the class. submitInfo sends the trimmed
 * values and idCardFiles through the presenter, so setIdCardFiles and setPresenter must be called
 * first.
 */
package gw.com.sdk.ui.kyc.card;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.IdCardFile;

import app.dialog.TipDialog;
import app.kyc.card.listener.CardStatusHandler;
import app.kyc.card.listener.ButtonStateHandler;
import app.kyc.card.listener.ViewStateHandler;
import app.kyc.card.listener.NextStepClickListener;
import app.kyc.card.listener.CloseClickListener;
import app.kyc.card.listener.HelpClickListener;
import app.kyc.card.listener.CardSubmitCallback;
import app.kyc.card.listener.DialogButtonListener;
import app.account.ui.ResultCallback;
import app.pick.MaskTransformation;

import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CommonTextWatcher;
import www.com.library.view.BoldEditText;
import android.app.Activity;

public class UserCardFragment2 extends PushMsgTabFragment {
    public BoldEditText nameEditText;
    public BoldEditText idNumberEditText;
    public BoldEditText addressEditText;
    public TextView submitButton;
    public ProgressBar progressBar;

    public View codeLayout;
    public View nameLayout;
    public View addressLayout;
    public View resultLayout;
    public View userInfoLayout;

    public String emptyText = "";
    public TipDialog resultDialog;

    public ResultCallback submitCallback;
    public TokenPresenter presenter;

    public ArrayList<IdCardFile> idCardFiles;
    public boolean submitting = false;
    public boolean resultShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_card2;
    }

    @Override
    public void initViewData() {

    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initLayoutView() {
        // Views are bound first because the watchers below attach to them.
        bindViews();

        // Each field is paired with its own clear button id and its own handler.
        CommonTextWatcher.bind(idNumberEditText,R.id.code_clean, new CardStatusHandler(this));
        CommonTextWatcher.bind(nameEditText,R.id.login_name_clean, new ButtonStateHandler(this));
        CommonTextWatcher.bind(addressEditText,R.id.login_address_clean, new ViewStateHandler(this));

        // The fields start empty, so the button starts disabled.
        updateSubmitButton();
    }

    public void resetSubmitButton(){
        // Only the progress bar and text change here, and clickability is left to
        // updateSubmitButton, so the button stays clickable while loading.
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(R.string.btn_submit);
    }

    public void showSubmitLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    private boolean isIdNumberValid() {
        String idNumber = idNumberEditText.getText().toString().trim();
        // Empty input passes here because the button already requires an ID number; otherwise the
        // trimmed length must be 15 to 18, so 14 or 19 characters fail and 18 passes.
        if ((idNumber.length() > 0) && (idNumber.length() < 15 || idNumber.length() > 18)) {
            showToastPopWindow(getString(R.string.id_veri));
            return false;
        }
        return true;
    }

    private void bindViews() {
        submitButton = mRootView.findViewById(R.id.sign_in_button);
        progressBar = mRootView.findViewById(R.id.sign_in_progress);
        idNumberEditText = mRootView.findViewById(R.id.codeEditText);
        idNumberEditText.setTransformationMethod(new MaskTransformation());

        nameEditText = mRootView.findViewById(R.id.login_name);
        addressEditText = mRootView.findViewById(R.id.login_address);

        codeLayout = mRootView.findViewById(R.id.code_layout);

        idNumberEditText.setTextFilter();
        nameLayout = mRootView.findViewById(R.id.login_name_layout);

        addressLayout = mRootView.findViewById(R.id.login_address_layout);
        userInfoLayout = mRootView.findViewById(R.id.userinfo_layout);

        // Taps on submit go to NextStepClickListener, which is given this fragment.
        submitButton.setOnClickListener(new NextStepClickListener(this));
    }

    /**
     * The address is optional. The check is trimmed like the values sent, so a name of only spaces
     * leaves the button disabled.
     */
    public void updateSubmitButton(){
        String name = nameEditText.getText().toString().trim();
        String identityCode = idNumberEditText.getText().toString().trim();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(identityCode)){
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
    }

    private void showResultLayout(){
        // 显示提交信息结果
        ViewStub viewStub = mRootView.findViewById(R.id.user_info_result_layout);
        resultLayout = viewStub.inflate();
        TextView backButton = resultLayout.findViewById(R.id.back_button);
        TextView customClick = resultLayout.findViewById(R.id.custom_click);
        customClick.setPaintFlags(customClick.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        backButton.setOnClickListener(new CloseClickListener(this));
        customClick.setOnClickListener(new HelpClickListener(this));
        userInfoLayout.setVisibility(View.GONE);
    }

    private void submitInfo() {
        String name = nameEditText.getText().toString().trim();
        String idNumber = idNumberEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        // Without a presenter nothing is sent and no loading is shown.
        if (presenter != null) {
            showSubmitLoading();
            // The address may be empty, and idCardFiles is the list that setIdCardFiles last
            // stored.
            presenter.addIdCard(idNumber, name, address, idCardFiles, new CardSubmitCallback(this));
        }
    }

    private void showResultDialog(final boolean result) {
        // The dialog is built only once, so the icon and title come from the first call's result
        // and later calls show that same dialog again.
        if (resultDialog == null) {
            TipDialog.Builder builder = new TipDialog.Builder().setContent((CharSequence) getResources().getString(R.string.login_title_register2_tips2_new));
            if (result) {
                builder.setIconRes(R.mipmap.a_icon_dialog_success);
                builder.setTitle(getResources().getString(R.string.kyc_userinfo_suc_tips));
            } else {
                builder.setIconRes(R.mipmap.a_icon_dialog_fail);
                builder.setTitle(getResources().getString(R.string.kyc_userinfo_fail_tips));
            }
            // The dialog has a single back button, and its clicks go to DialogButtonListener.
            builder.setButton1Text(getResources().getString(R.string.btn_back));
            resultDialog = builder.build(getActivity());
            resultDialog.setClickListener(new DialogButtonListener(this));
        }
        resultDialog.show();
    }

    public void setIdCardFiles(ArrayList<IdCardFile> files) {
        // The list reference is kept as given, so later changes to that list show up at submit.
        this.idCardFiles = files;
    }

    public void setSubmitCallback(ResultCallback cardSubmitCallback){
        submitCallback = cardSubmitCallback;
    }

    public void setPresenter(TokenPresenter tokenPresenter){
        this.presenter = tokenPresenter;
    }

    /** Returns the host activity. */
    public static Activity getHostActivity(UserCardFragment2 fragment) {
        return fragment.getActivity();
    }

    /** Returns the callback told about the submit result. */
    public static ResultCallback getSubmitCallback(UserCardFragment2 fragment) {
        return fragment.submitCallback;
    }

    /** Checks the ID number; false (with a toast) when it is invalid. */
    public static boolean checkInputValid(UserCardFragment2 fragment) {
        return fragment.isIdNumberValid();
    }

    /** Sends the entered card info. */
    public static void submitFromActivity(UserCardFragment2 fragment) {
        fragment.submitInfo();
    }

    /** Shows the submit result dialog. */
    public static void showResult(UserCardFragment2 fragment, boolean result) {
        fragment.showResultDialog(result);
    }
}
