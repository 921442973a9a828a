/*
 * Collects photos of both sides of an ID card and hands their uploaded paths on. A tap on the
 * front or back area records the target side in currentSide and currentImageView and then opens
 * the picker. The gallery result (request 3) or camera result (request 4) is shown in that side's
 * view and marks the side as selected. Submit stays disabled until both sides are picked. It then
 * runs one upload task per side on the worker pool, and submitIdCard turns the two remote paths
 * into IdCardFile entries for submitCallback.
 */
package gw.com.sdk.ui.kyc.card;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.sdk.R;
import com.google.gson.Gson;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.IdCardFile;

import app.common.ValueUtils;
import app.common.ToastUtil;
import app.kyc.card.listener.FrontUploadTask;
import app.kyc.card.listener.BackUploadTask;
import app.main.core.ui.kyc.photo.ImagePicker;
import app.account.ui.ResultCallback;
import app.util2.WorkerThreadPool;

import java.io.File;
import java.util.ArrayList;

import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.NetworkMonitor;
import androidx.fragment.app.FragmentActivity;

public class UserCardFragment1 extends PushMsgTabFragment implements View.OnClickListener {
    public TextView submitButton;
    public ProgressBar progressBar;

    public ImageView frontImageView;
    public View frontAlphaMask;
    public RelativeLayout frontContainer;

    public ImageView backImageView;
    public View backAlphaMask;
    public RelativeLayout backContainer;

    public ImageView currentImageView;
    public ImagePicker imagePicker;

    public boolean frontSelected = false;
    public boolean backSelected = false;

    public Gson gson = new Gson();

    public ResultCallback submitCallback;

    /**
     * Per-side local source paths and remote paths, with index 0 for the front and 1 for the back;
     * this class only reads localFilePaths and only clears filePaths entries, and an empty remote
     * path marks a side as not yet uploaded.
     */
    public String[] localFilePaths = new String[2];
    public String[] filePaths = new String[2];
    /**
     * Set by the tap before the picker opens and read when its result returns, so a result always
     * lands on the last side tapped.
     */
    public int currentSide = 0;

    public Uri frontUri = null;
    public Uri backUri = null;

    public TokenPresenter presenter;
    /**
     * True between showSubmitLoading and resetSubmitButton.
     */
    public boolean submitting = false;

    private void submitIdCard(){
        // With either remote path missing it returns before resetting the button, so the loading
        // state stays on.
        if (TextUtils.isEmpty(filePaths[0]) || TextUtils.isEmpty(filePaths[1])) {
            return;
        }
        // The button is restored before the callback runs, so it is usable again whatever the
        // callback does next.
        resetSubmitButton();
        ArrayList<IdCardFile> idCardFiles = buildIdCardFiles();
        if(submitCallback != null){
            submitCallback.onResult(idCardFiles);
        }else{
            ToastUtil.showToast(mContext,"上传失败");
        }
    }

    private void onSubmitClicked() {
        if(frontUri == null || backUri == null){
            return;
        }
        // Both sides are still uploaded from an earlier submit and no photo has changed since, so
        // the files go straight to the callback without a new upload.
        if (!TextUtils.isEmpty(filePaths[0]) && !TextUtils.isEmpty(filePaths[1])) {
            // 文件已上传，直接提交
            showSubmitLoading();
            submitIdCard();
            return;
        }
        showSubmitLoading();
        //并发上传文件
        WorkerThreadPool.getInstance().execute(new FrontUploadTask(this));
        WorkerThreadPool.getInstance().execute(new BackUploadTask(this));
    }

    public ArrayList<IdCardFile> buildIdCardFiles() {
        ArrayList<IdCardFile> idCardFiles = new ArrayList<>();
        for (int i = 0; i < localFilePaths.length; i++) {
            // For example, a local path ending in /x/front.jpg gives fileName "front.jpg", while
            // filePath takes the remote path at the same index.
            File file = new File(localFilePaths[i]);
            IdCardFile idCardFile = new IdCardFile();
            idCardFile.fileName = file.getName();
            idCardFile.filePath = filePaths[i];
            if (i == 0) {
                idCardFile.fileType = "FILE_TYPE_IDCARD_FRONT";
            } else if (i == 1) {
                idCardFile.fileType = "FILE_TYPE_IDCARD_BACK";
            }
            idCardFiles.add(idCardFile);
        }
        return idCardFiles;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_card1;
    }

    public void resetSubmitButton(){
        // Does nothing before initLayoutView has bound the button.
        if(submitButton != null){
            submitting = false;
            submitButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            submitButton.setText(R.string.btn_submit);
        }
    }

    public void updateSubmitButton(){
        // Clickable state and background change together, so a disabled button also looks
        // disabled; unlike resetSubmitButton there is no null check, so the views must already be
        // bound.
        if(frontSelected && backSelected){
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }else{
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    @Override
    public void initViewData() {
        imagePicker = new ImagePicker(getActivity(),this);
    }

    @Override
    public void initLayoutView() {
        submitButton = mRootView.findViewById(R.id.sign_in_button);
        progressBar = mRootView.findViewById(R.id.sign_in_progress);

        frontImageView = mRootView.findViewById(R.id.card_image_view);
        frontAlphaMask = mRootView.findViewById(R.id.card_image_alpha_1);
        frontContainer = mRootView.findViewById(R.id.ll_card_image_view);

        backImageView = mRootView.findViewById(R.id.card_back_image_view);
        backAlphaMask = mRootView.findViewById(R.id.card_back_image_alpha_2);
        backContainer = mRootView.findViewById(R.id.ll_card_back_image_view);

        submitButton.setOnClickListener(this);
        frontContainer.setOnClickListener(this);
        backContainer.setOnClickListener(this);

        // Neither side is selected yet, so the button starts disabled.
        updateSubmitButton();
    }

    public void showSubmitLoading() {
        submitting = true;
        // Blocking clicks while loading keeps a second tap from starting another pair of uploads,
        // and clearing the text leaves only the progress bar visible.
        submitButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current photo and selection state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if(requestCode == 3){
            // 相册选图
            try {
                Uri uri = null;
                // The gallery's URI is preferred. Failing that, a path is read from the intent,
                // then the picker's camera file is tried, and if neither exists the camera path is
                // cleared and nothing is shown.
                if(data != null){
                    uri = data.getData();
                }
                if(uri == null){
                    String filePath = imagePicker.getPathFromIntent(data);
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()){
                        filePath = imagePicker.cameraFilePath;
                        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()){
                            imagePicker.cameraFilePath = null;
                            return;
                        }
                    }
                    uri = Uri.fromFile(new File(filePath));
                }

                // A URI containing "video" is taken as a video pick and rejected with a tip
                // instead of being shown.
                if(uri.toString().contains("video")){
                    showToastPopWindow(AppMain.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                }else{
                    showCardImage(uri);
                }
            } catch (Exception e) {
                // Any failure is only logged, and the side keeps its earlier state.
                e.printStackTrace();
            }
        }else if(requestCode == 4){
            // 拍照
            try {
                Uri uri = null;
                // From Android Q the picker's cameraUri is used as is with no file check, while
                // earlier versions use the same file path fallback as the gallery branch.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    if (imagePicker.cameraUri != null) {
                        uri = imagePicker.cameraUri;
                    } else {
                        return;
                    }
                } else {
                    String filePath = imagePicker.getPathFromIntent(data);
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()){
                        filePath = imagePicker.cameraFilePath;
                        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()){
                            imagePicker.cameraFilePath = null;
                            return;
                        }

                    }
                    uri = Uri.fromFile(new File(filePath));
                }

                showCardImage(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            // Passed on so the picker receives the outcome of permission requests it made.
            imagePicker.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onClick(View view) {
        // Checked first, so while offline even choosing a photo is blocked.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }

        // Taps that come too fast are dropped, for example a double tap on submit.
        if (ValueUtils.isRapidClick()) {
            return;
        }

        int viewID = view.getId();
        if (viewID == R.id.sign_in_button) {
            onSubmitClicked();
        }else if (viewID == R.id.ll_card_image_view) {
            // The target is recorded before the picker opens because the result arrives later
            // through onActivityResult.
            currentImageView = frontImageView;
            currentSide = 0;

            if (imagePicker != null) {
                imagePicker.openPicker();
            }
        } else if (viewID == R.id.ll_card_back_image_view) {
            currentImageView = backImageView;
            currentSide = 1;
            if (imagePicker != null) {
                imagePicker.openPicker();
            }
        }
    }

    public void setSubmitCallback(ResultCallback cardSubmitCallback){
        submitCallback = cardSubmitCallback;
    }

    private void showCardImage(Uri uri) {
        // 图片展示
        if (uri == null || currentImageView == null) {
            return;
        }

        // Glide loads the image asynchronously, while the selection state below is updated at
        // once.
        Glide.with(getActivity()).load(uri).into(currentImageView);
        // 更新按钮状态
        filePaths[currentSide] = null;
        if (currentSide == 0) {
            frontUri = uri;
            frontSelected = true;
            frontAlphaMask.setVisibility(View.VISIBLE);
        } else if (currentSide == 1) {
            backUri = uri;
            backSelected = true;
            backAlphaMask.setVisibility(View.VISIBLE);
        }
        updateSubmitButton();
    }

    public void setPresenter(TokenPresenter tokenPresenter){
        this.presenter = tokenPresenter;
    }

    /** Returns the host activity. */
    public static FragmentActivity getHostActivity(UserCardFragment1 fragment) {
        return fragment.getActivity();
    }

    /** Hands the card files on once both sides are uploaded. */
    public static void submitFromActivity(UserCardFragment1 fragment) {
        fragment.submitIdCard();
    }
}
