/*
 * Collects the bank binding form (the login-name and code text fields, a bank, a card type, a city
 * and a card image) and submits it through TokenPresenter.addBank. initLayoutView binds the views
 * and attaches the text watchers, and initViewData creates the image and city pickers. Both must
 * run before taps or picker results arrive, because onClick and onActivityResult use those
 * objects. The selection dialogs, the city picker and the upload callback are separate listener
 * objects built with this fragment, so they can reach its public fields and methods.
 * updateSubmitButtonState decides whether the button is enabled, and startSubmitProgress and
 * resetSubmitButton switch it around a request.
 */
package gw.com.sdk.ui.kyc.backinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.BankFile;
import gw.com.sdk.ui.kyc.dialog.SelectBankDialog;
import gw.com.sdk.ui.kyc.dialog.SelectBankTypeDialog;
import gw.com.sdk.ui.views.CustomScrollView;

import app.common.ValueUtils;
import app.dialog.TipDialog;
import app.kyc.backinfo.BackInfoUploadCallback;
import app.kyc.backinfo.BankSelectedListener;
import app.kyc.backinfo.BankTypeSelectedListener;
import app.kyc.backinfo.CityPickerHelper;
import app.kyc.backinfo.DetailMessageHandler;
import app.kyc.backinfo.DialogButtonListener;
import app.kyc.backinfo.BankDialogDismissListener;
import app.kyc.backinfo.FinishClickListener;
import app.kyc.backinfo.FragmentMessageHandler;
import app.kyc.backinfo.OpenHelpClickListener;
import app.kyc.backinfo.RegionSelectedHandler;
import app.kyc.backinfo.BankTypeDialogDismissListener;
import app.main.core.ui.kyc.photo.ImagePicker;
import app.account.ui.ResultCallback;

import java.io.File;
import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.CommonTextWatcher;
import www.com.library.util.NetworkMonitor;
import www.com.library.view.BoldEditText;

/**
 * 银行卡信息
 */
public class UserBackInfoFragment2 extends PushMsgTabFragment implements View.OnClickListener {
    public TextView submitButton;
    public ProgressBar progressBar;
    public ImageView backInfoImageView;
    public View uploadBackLayout;
    public BoldEditText codeEditText;
    public BoldEditText loginNameEditText;
    public View codeLayout;
    public View loginNameLayout;
    public CustomScrollView userInfoLayout;
    public ViewStub userInfoResultStub;
    public View resultLayout;
    public ImagePicker imagePicker;
    /**
     * Starts empty rather than null and is passed to addBank unchecked, because
     * updateSubmitButtonState does not test it.
     */
    public String frontImageUrl = "";
    /**
     * Must be non-empty before updateSubmitButtonState enables submission; it changes only through
     * setBackImageUrl, clearFields or direct writes to this public field.
     */
    public String backImageUrl = "";
    public ArrayList<BankFile> bankFiles;
    public ResultCallback listener;
    public TokenPresenter tokenPresenter;
    /**
     * Sent to addBank together with bankFiles; it starts at 1 and is replaced whenever
     * setBankFiles is called.
     */
    public int fileType = 1;
    public TipDialog resultDialog;
    public SelectBankDialog bankDialog;
    public TextView backInfoLayout;
    public TextView backInfoTypeLayout;
    public TextView backInfoAddressLayout;
    public SelectBankTypeDialog bankTypeDialog;
    /**
     * Empty until a bank is chosen; clearFields resets it and bankCity to empty, which disables
     * the button at the next state check.
     */
    public String bankCode = "";
    public String bankCity = "";
    public CityPickerHelper addressPicker;

    /**
     * Reads every view from mRootView, so it needs the inflated root; only the image, the submit
     * button and the three selector text views send clicks to onClick.
     */
    private void bindViews() {
        submitButton = mRootView.findViewById(R.id.sign_in_button);
        progressBar = mRootView.findViewById(R.id.sign_in_progress);
        backInfoImageView = mRootView.findViewById(R.id.backinfo_image_view);
        uploadBackLayout = mRootView.findViewById(R.id.upload_back_layout);
        codeEditText = mRootView.findViewById(R.id.codeEditText);
        loginNameEditText = mRootView.findViewById(R.id.login_name);
        codeLayout = mRootView.findViewById(R.id.code_layout);
        loginNameLayout = mRootView.findViewById(R.id.login_name_layout);
        backInfoLayout = mRootView.findViewById(R.id.backinfo_layout);
        backInfoTypeLayout = mRootView.findViewById(R.id.backinfo_type_layout);
        backInfoAddressLayout = mRootView.findViewById(R.id.backinfo_address_layout);
        userInfoLayout = mRootView.findViewById(R.id.userinfo_layout);
        userInfoResultStub = (ViewStub) mRootView.findViewById(R.id.user_info_result_layout);

        backInfoImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backInfoLayout.setOnClickListener(this);
        backInfoTypeLayout.setOnClickListener(this);
        backInfoAddressLayout.setOnClickListener(this);

        // 设置codeEditText过滤器
        codeEditText.setTextFilter();
    }


    /**
     * The dialog is built on the first tap and reused afterwards, so its selection and dismiss
     * listeners are attached only once for the fragment's life.
     */
    private void showBankDialog() {
        if (bankDialog == null) {
            bankDialog = new SelectBankDialog(getActivity(),false, false,
                    new BankSelectedListener(this));
            bankDialog.setOnDismissListener(new BankDialogDismissListener(this));
        }
        bankDialog.show();
    }

    /**
     * Uses the same build-once pattern as showBankDialog, keeping one card-type dialog and its
     * listeners for later taps.
     */
    private void showBankTypeDialog() {
        if (bankTypeDialog == null) {
            bankTypeDialog = new SelectBankTypeDialog(getActivity(),false, false,
                    new BankTypeSelectedListener(this));
            bankTypeDialog.setOnDismissListener(new BankTypeDialogDismissListener(this));
        }
        bankTypeDialog.show();
    }

    /**
     * 显示认证结果界面
     */
    private void showUserInfoResult() {
        // Hides the form and then inflates the stub. A ViewStub leaves the hierarchy once
        // inflated, so a second call would find no stub and this method is meant to run once per
        // view.
        userInfoLayout.setVisibility(View.GONE);
        resultLayout = ((ViewStub) mRootView.findViewById(R.id.user_info_result_layout)).inflate();
        TextView backBtn = (TextView) resultLayout.findViewById(R.id.back_button);
        TextView customBtn = (TextView) resultLayout.findViewById(R.id.custom_click);
        // ORs in the underline flag so the existing paint flags are kept.
        customBtn.setPaintFlags(customBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        backBtn.setOnClickListener(new FinishClickListener(this));
        customBtn.setOnClickListener(new OpenHelpClickListener(this));
    }

    /**
     * 提交银行卡信息
     */
    private void submitInfo() {
        String loginName = loginNameEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        // Values are trimmed before sending, and updateSubmitButtonState checks the trimmed
        // text.
        if (ValueUtils.isRapidClick()) return;

        // With no network the user sees a toast and no progress is started, so the button keeps
        // its current state.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }

        String frontImg = frontImageUrl;
        String backImg = backImageUrl;

        // If setTokenPresenter was never called, the method returns without showing progress or
        // sending anything.
        if (tokenPresenter != null) {
            //显示进度条
            startSubmitProgress();
            // The callback is built with this fragment so it can reach the fragment's public
            // members when the request completes.
            tokenPresenter.addBank(loginName, bankCode, code, bankCity, frontImg, backImg, fileType, bankFiles, new BackInfoUploadCallback(this));
        }
    }

    /**
     * Undoes startSubmitProgress. The null check makes the call do nothing before bindViews has
     * run.
     */
    public void resetSubmitButton() {
        if (submitButton != null) {
            submitButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            submitButton.setText(R.string.btn_submit);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_backinfo2;
    }

    /**
     * The button is enabled only when all five values are non-empty after trimming. For example,
     * name "A", code "123" and a chosen bank and city with backImageUrl still "" leave it
     * disabled. frontImageUrl and bankFiles are not part of this check.
     */
    public void updateSubmitButtonState() {
        String loginName = loginNameEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();

        boolean isLoginNameNull = TextUtils.isEmpty(loginName);
        boolean isCodeNull = TextUtils.isEmpty(code);
        boolean isBankNull = TextUtils.isEmpty(bankCode);
        boolean isBankCityNull = TextUtils.isEmpty(bankCity);
        boolean isBackImageNull = TextUtils.isEmpty(backImageUrl);

        if (!isLoginNameNull && !isCodeNull && !isBankNull && !isBankCityNull && !isBackImageNull) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    /**
     * Leaves bankFiles, fileType and the preview image as they are, and does not recompute the
     * button state itself.
     */
    public void clearFields() {
        loginNameEditText.setText("");
        codeEditText.setText("");
        bankCode = "";
        bankCity = "";
        frontImageUrl = "";
        backImageUrl = "";
        backInfoLayout.setText("");
        backInfoAddressLayout.setText("");
        backInfoTypeLayout.setText("");
    }


    @SuppressLint("HandlerLeak")
    @Override
    public void initLayoutView() {
        // Must come first because the watchers below attach to the edit texts that bindViews looks
        // up.
        bindViews();

        // Links each field to its clear button id; the handler is given this fragment so it can
        // react to text changes.
        CommonTextWatcher.bind(codeEditText, R.id.code_clean,
                new FragmentMessageHandler(this));

        CommonTextWatcher.bind(loginNameEditText, R.id.login_name_clean,
                new DetailMessageHandler(this));
    }

    @Override
    public void initViewData() {
        // The pickers are created here, not in bindViews, so taps before initViewData would find
        // addressPicker null.
        imagePicker = new ImagePicker(getActivity(), this);
        addressPicker = new CityPickerHelper(getActivity());
        // Sets the initial button state, which is disabled because every value starts empty.
        updateSubmitButtonState();
    }

    public void startSubmitProgress() {
        submitButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave cameraFilePath untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //相册选图
        if (requestCode == 3) {
            try {
                Uri uri = null;
                // When an intent is present, its data Uri is used first.
                if (data != null) {
                    uri = data != null ? data.getData() : null;
                }
                if (uri == null) {
                    // With no picked Uri, this first tries the path lookup and then the camera
                    // file path.
                    String path = imagePicker.getPathFromIntent(data);
                    // Only a path to a file that exists is accepted; an empty or missing path
                    // falls through to cameraFilePath.
                    if (!TextUtils.isEmpty(path)
                            && new File(path).exists()) {
                        uri = Uri.fromFile(new File(path));
                    } else {
                        path = imagePicker.cameraFilePath;
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            uri = Uri.fromFile(new File(path));
                        } else {
                            // Clearing the camera path when neither source gives a file keeps an
                            // old path from being picked up by a later result.
                            imagePicker.cameraFilePath = null;
                            return;
                        }
                    }
                }

                if (uri != null) {
                    if (backInfoImageView != null) {
                        // Only shows a preview; this branch does not set backImageUrl, so the
                        // submit state does not change here.
                        Glide.with(getActivity()).load(uri).into(backInfoImageView);
                    }
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, and the previous preview stays.
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            //拍照
            try {
                Uri uri = null;
                // On Android 10 (Q) and later the photo comes from imagePicker.cameraUri. Earlier
                // versions resolve a file path from the intent and fall back to cameraFilePath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (imagePicker.cameraUri != null) {
                        uri = imagePicker.cameraUri;
                    }
                } else {
                    String path = imagePicker.getPathFromIntent(data);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        path = imagePicker.cameraFilePath;
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            imagePicker.cameraFilePath = null;
                            return;
                        }
                    }
                    // Reached only after one of the two paths proved to be an existing file.
                    uri = Uri.fromFile(new File(path));
                }

                if (uri != null) {
                    if (backInfoImageView != null) {
                        Glide.with(getActivity()).load(uri).into(backInfoImageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the rapid-click check, so with no network every tap,
        // including image and dialog taps, only shows the toast.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        if (ValueUtils.isRapidClick()) return;

        int viewId = v.getId();
        if (viewId == R.id.sign_in_button) {
            submitInfo();
        } else if (viewId == R.id.backinfo_image_view) {
            if (imagePicker != null) {
                imagePicker.openPicker();
            }
        } else if (viewId == R.id.backinfo_layout) {
            showBankDialog();
        } else if (viewId == R.id.backinfo_type_layout) {
            showBankTypeDialog();
        } else if (viewId == R.id.backinfo_address_layout) {
            // The handler is given this fragment so the chosen region can be written back.
            addressPicker.showCityPicker(new RegionSelectedHandler(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on so the picker can continue an open request that was waiting for
        // permission.
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    /**
     * 显示Result的Dialog
     */
    private void showResultDialog(boolean success) {
        // The icon and title are fixed when the dialog is first built. Later calls show that same
        // dialog whatever success is passed.
        if (resultDialog == null) {
            TipDialog.Builder builder = new TipDialog.Builder();
            if (success) {
                builder.setIconRes(R.mipmap.a_icon_dialog_success);
                builder.setTitle(getResources().getString(R.string.kyc_userinfo_suc_tips));
            } else {
                builder.setIconRes(R.mipmap.a_icon_dialog_fail);
                builder.setTitle(getResources().getString(R.string.kyc_userinfo_fail_tips));
            }
            builder.setButton1Text(getResources().getString(R.string.btn_back));
            resultDialog = builder.build(getActivity());
            resultDialog.setClickListener(new DialogButtonListener(this));
        }
        resultDialog.show();
    }

    /**
     * Stores the files and their type for the next addBank call, then rechecks the button.
     */
    public void setBankFiles(ArrayList<BankFile> bankFiles, int fileType) {
        this.bankFiles = bankFiles;
        this.fileType = fileType;
        updateSubmitButtonState();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * GONE removes the upload area from the layout rather than only hiding it.
     */
    public void setUploadLayoutVisible(boolean visible) {
        if (visible) {
            uploadBackLayout.setVisibility(View.VISIBLE);
        } else {
            uploadBackLayout.setVisibility(View.GONE);
        }
    }

    public void setTokenPresenter(TokenPresenter tokenPresenter) {
        this.tokenPresenter = tokenPresenter;
    }

    /** Returns the host activity. */
    public static Activity getHostActivity(UserBackInfoFragment2 fragment) {
        // Fragment.getActivity returns null while the fragment is detached.
        return fragment.getActivity();
    }

    /** Shows the submit result page. */
    public static void triggerShowUserInfoResult(UserBackInfoFragment2 fragment) {
        // Gives code outside the class a way to call the private result-page method; the
        // single-use stub rule of showUserInfoResult still applies.
        fragment.showUserInfoResult();
    }
}
