/*
 * First bank-info page, where the user picks front and back card images and submits them. Tapping
 * a container records which side (currentSide) and which image view are in play, then opens the
 * ImagePicker. onActivityResult resolves the returned uri, and setImage displays it, marks that
 * side ready and clears its upload id. The submit button becomes clickable only when both sides
 * are ready. submit either hands on ids that already exist or starts FrontUploadTask and
 * BackUploadTask on the worker pool. submitIfReady builds BankFile entries from filePaths and
 * fileIds and passes them, with bankType, to the callback.
 */
package gw.com.sdk.ui.kyc.backinfo;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.kyc.bean.BankFile;

import app.common.ToastUtil;
import app.common.ValueUtils;
import app.kyc.backinfo.BackUploadTask;
import app.kyc.backinfo.FrontUploadTask;
import app.kyc.backinfo.DataResultCallback;
import app.main.core.ui.kyc.photo.ImagePicker;
import app.util2.WorkerThreadPool;

import java.io.File;
import java.util.ArrayList;

import www.com.library.app.Logger;
import www.com.library.app.PushMsgTabFragment;
import www.com.library.util.NetworkMonitor;
import androidx.fragment.app.FragmentActivity;

public class UserBackInfoFragment1 extends PushMsgTabFragment implements View.OnClickListener {

    public TokenPresenter presenter;

    public TextView submitButton;
    public ProgressBar progressBar;
    public ImageView frontImageView;
    public View frontAlphaView;
    public RelativeLayout frontContainer;
    public ImageView backImageView;
    public View backAlphaView;
    public RelativeLayout backContainer;

    public DataResultCallback<ArrayList<BankFile>> callback;

    /**
     * Per-side flags that gate the submit button; setImage sets them and reset clears them.
     */
    public boolean frontReady = false;
    public boolean backReady = false;
    public int bankType = 0;

    /**
     * Index 0 is the front and 1 the back, matching currentSide. In buildBankFiles, filePaths
     * supplies the file names and fileIds the uploaded paths.
     */
    public String[] filePaths = new String[2];
    public String[] fileIds = new String[2];
    /**
     * The side the next picked image belongs to: 0 for front, 1 for back, set when a container is
     * tapped.
     */
    public int currentSide = 0;
    public Uri frontUri = null;
    public Uri backUri = null;
    public ImageView currentImageView;
    public ImagePicker imagePicker;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kyc_userinfo_backinfo1;
    }

    @Override
    public void initLayoutView() {
        submitButton = (TextView) mRootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.sign_in_progress);

        frontImageView = (ImageView) mRootView.findViewById(R.id.backinfo_image_view);
        frontAlphaView = mRootView.findViewById(R.id.backinfo_image_alpha_1);
        frontContainer = (RelativeLayout) mRootView.findViewById(R.id.ll_backinfo_image_view);
        backImageView = (ImageView) mRootView.findViewById(R.id.backinfo_back_image_view);
        backAlphaView = mRootView.findViewById(R.id.backinfo_back_image_alpha_2);
        backContainer = (RelativeLayout) mRootView.findViewById(R.id.ll_backinfo_back_image_view);

        submitButton.setOnClickListener(this);
        frontContainer.setOnClickListener(this);
        backContainer.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // The picker gets both the activity and this fragment; permission results reach it through
        // onRequestPermissionsResult.
        imagePicker = new ImagePicker(getActivity(),this);
        // Neither side is ready at this point, so the button starts unclickable.
        updateSubmitState();
    }

    /**
     * Restores both placeholders and clears the ready flags, paths and ids. updateSubmitState is
     * not called here, so the button keeps its look until the next refresh.
     */
    public void reset() {
        frontReady = false;
        backReady = false;
        frontImageView.setImageResource(R.mipmap.a_icon_kyc_backinfo1);
        backImageView.setImageResource(R.mipmap.a_icon_kyc_backinfo2);
        frontAlphaView.setVisibility(View.GONE);
        backAlphaView.setVisibility(View.GONE);
        filePaths[0] = null;
        filePaths[1] = null;
        fileIds[0] = null;
        fileIds[1] = null;
    }

    private void submit() {
        // Both images must have been picked; otherwise the tap does nothing.
        if (frontUri == null || backUri == null) {
            return;
        }
        // When both sides already have upload ids, the files are handed on without uploading
        // again. setImage clears a side's id whenever that side is picked again, so only changed
        // images are uploaded anew.
        if (!TextUtils.isEmpty(fileIds[0]) && !TextUtils.isEmpty(fileIds[1])) {
            showSubmitLoading();
            submitFiles();
        } else {
            Logger.d(TAG, "fileIDPaths[0]=" + filePaths[0]);
            Logger.d(TAG, "fileIDPaths[1]=" + filePaths[1]);
            showSubmitLoading();
            // Both uploads run on the worker pool while the loading state is shown.
            WorkerThreadPool.getInstance().execute(new FrontUploadTask(this));
            WorkerThreadPool.getInstance().execute(new BackUploadTask(this));
        }
    }

    private void submitFiles() {
        // Proceeds only when both ids are present, so a call made after just one upload has
        // finished does nothing.
        if (!TextUtils.isEmpty(fileIds[0]) && !TextUtils.isEmpty(fileIds[1]) ) {
            restoreSubmitButton();
            ArrayList<BankFile> fileList =  buildBankFiles();
            if (callback != null) {
                callback.onResult(fileList, bankType);
            } else {
                // With no callback, the loading state is still cleared and a toast is shown.
                ToastUtil.showToast(mContext, "上传失败");
            }
        }
    }

    /**
     * Builds one entry per side in index order. Each filePaths entry must be set, because new File
     * throws on null. With bankType 2, the types are FILE_TYPE_BANK_2_CARD_FRONT and
     * FILE_TYPE_BANK_2_CARD_BACK.
     */
    public ArrayList<BankFile> buildBankFiles() {
        ArrayList<BankFile> fileList = new ArrayList<>();
        for (int i = 0; i < filePaths.length; i++) {
            File file = new File(filePaths[i]);
            BankFile bankFile = new BankFile();
            bankFile.fileName = file.getName();
            bankFile.filePath = fileIds[i];
            if (i == 0) {
                bankFile.fileType = "FILE_TYPE_BANK_" + bankType + "_CARD_FRONT";
            } else if (i == 1) {
                bankFile.fileType = "FILE_TYPE_BANK_" + bankType + "_CARD_BACK";
            }
            fileList.add(bankFile);
        }
        return fileList;
    }

    public void restoreSubmitButton() {
        // Guards against calls made before initLayoutView; progressBar is found together with
        // submitButton.
        if (submitButton != null) {
            submitButton.setClickable(true);
            progressBar.setVisibility(View.INVISIBLE);
            submitButton.setText(R.string.btn_next);
        }
    }

    public void updateSubmitState() {
        // Clickability and background both follow the two ready flags. With only the front picked,
        // the button stays unclickable with the untext background.
        if (frontReady && backReady) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        }
    }

    public void showSubmitLoading() {
        // Blanks the label and shows the spinner in its place until restoreSubmitButton reverses
        // this.
        submitButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                // picked from the gallery
                try {
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    if (uri == null) {
                        // Without a picked uri, falls back to the picker's photoPath. If neither
                        // file exists, photoPath is cleared and the case exits.
                        String path = imagePicker.getPathFromIntent(data);
                        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
                            path = imagePicker.cameraFilePath;
                            if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
                                imagePicker.cameraFilePath = null;
                                break;
                            }
                        }
                        uri = Uri.fromFile(new File(path));
                    }
                    // A uri whose text contains "video" is rejected with a tip, and no image is
                    // set.
                    if (uri.toString().contains("video")) {
                        showToastPopWindow(AppMain.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                        break;
                    }
                    setImage(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4: {
                // taken with the camera
                try {
                    Uri uri = null;
                    // On Android 10 and later the result is read from the uri the picker prepared;
                    // when that is null, setImage returns without changes. Earlier versions
                    // resolve a file path, as the gallery case does.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if(imagePicker.cameraUri != null) uri = imagePicker.cameraUri;
                    }else {
                        String path = imagePicker.getPathFromIntent(data);
                        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
                            path = imagePicker.cameraFilePath;
                            if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
                                imagePicker.cameraFilePath = null;
                                // This break leaves the switch and skips setImage.
                                break;
                            }
                        }
                        uri = Uri.fromFile(new File(path));
                    }
                    setImage(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    private void setImage(Uri uri) {
        // Ignores the result when no container was tapped first, which leaves currentImageView
        // null.
        if (uri == null || currentImageView == null) {
            return;
        }
        Glide.with(getActivity()).load(uri).into(currentImageView);
        // Clearing this side's id forces the new image to be uploaded at the next submit.
        fileIds[currentSide] = null;
        if (currentSide == 0) {
            frontUri = uri;
            frontReady = true;
            frontAlphaView.setVisibility(View.VISIBLE);
        } else if (currentSide == 1) {
            backUri = uri;
            backReady = true;
            backAlphaView.setVisibility(View.VISIBLE);
        }
        updateSubmitState();
    }

    private void checkNetwork(boolean unCheckNetwork) {
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, on submit or on either container, is refused with a tip while offline; rapid
        // repeats are then dropped.
        if (!NetworkMonitor.hasNetWork()) {
            showToastPopWindow(getString(R.string.no_network_error2));
            return;
        }
        if(ValueUtils.isRapidClick())
            return;
        int vid = v.getId();
        if (vid == R.id.sign_in_button) {
            try {
                submit();
            }catch (Exception e){

            }
        } else if (vid == R.id.ll_backinfo_image_view) {
            // Side and target view are recorded before the picker opens, so setImage sends the
            // result to the right slot.
            currentImageView = frontImageView;
            currentSide = 0;
            if(imagePicker != null) imagePicker.openPicker();
        } else if (vid == R.id.ll_backinfo_back_image_view) {
            currentImageView = backImageView;
            currentSide = 1;
            if(imagePicker != null) imagePicker.openPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the picker, which opens the camera or gallery.
        if(imagePicker != null) imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setCallback(DataResultCallback<ArrayList<BankFile>> callback){
        this.callback = callback;
    }

    /**
     * bankType is inserted into each file type string in buildBankFiles.
     */
    public void setBankType(int bankType){
        this.bankType = bankType;
    }

    public void setPresenter(TokenPresenter presenter) {
        this.presenter = presenter;
    }


    /** Returns the host activity. */
    public static FragmentActivity getHostActivity(UserBackInfoFragment1 fragment) {
        return fragment.getActivity();
    }

    /** Hands the bank files on once both sides are uploaded. */
    public static void submitIfReady(UserBackInfoFragment1 fragment) {
        fragment.submitFiles();
    }
}
