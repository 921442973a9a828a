/*
 * Lets the user replace the avatar stored for the current account. Tapping the avatar or the add
 * label opens a bottom popup offering camera, album or cancel. Camera and album each check their
 * runtime permission first; when it is missing, onRequestPermissionsResult resumes the flow once
 * it is granted. onActivityResult shows the chosen image rounded, decodes it into avatarBitmap,
 * and uploadAvatar saves BitmapUtils.encodeToString of it in PrefsStore. initViews later decodes
 * that string back for display. The static imageUri carries the camera's output URI from
 * openCamera to the result handler.
 */
package com.dradera.jzyl.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dradera.jzyl.R;
import com.dradera.jzyl.view.JZYLGlideRoundImage;

import app.core.base.manager.common.Logger2;
import app.util.BitmapUtils;
import app.util.PrefsStore;
import app.util.ScreenHelper;
import app.util.StringUtils2;

import gw.com.sdk.app.AppMain;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户头像编辑activity
 */
public class JZYLUserImgEditActivity extends JZYLBaseActivity implements View.OnClickListener{
    public ConstraintLayout titleLayout;
    public ImageView userImageView;
    public TextView addView;
    public ImageView backView;
    /**
     * The encoded avatar stored for the account; empty when none is saved, in which case the
     * default icon is shown.
     */
    public String avatarPath;
    /**
     * The last decoded image; uploadAvatar saves it only when it is not null.
     */
    public Bitmap avatarBitmap;
    /**
     * Created anew by each showPopup call and null until the first one.
     */
    public PopupWindow popupWindow;
    public TextView cameraView;
    public TextView albumView;
    public TextView cancelView;
    /**
     * Read from "now_account", empty by default; StringUtils2.appendImageSuffix turns it into the
     * key the avatar is stored under.
     */
    public String account;

    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_userimgedit;
    }

    public static final int REQUEST_CAMERA_PERMISSION = 0;//相机权限请求码
    public static final int REQUEST_STORAGE_PERMISSION = 1;//相册权限请求码
    public static final int REQUEST_PICK_IMAGE = 99;
    public static final int REQUEST_CAPTURE = 100;
    /**
     * Request code for the crop intent started by startCrop; its result goes to loadPickedImage.
     */
    public static final int REQUEST_CROP = 2;

    /**
     * Static so the static openCamera can set it. For the camera result, this URI is read instead
     * of the returned intent.
     */
    public static Uri imageUri;
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // Starts the picker only when some activity can handle the intent; otherwise nothing
        // happens and the popup is already closed.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
            // Both the label and the avatar image open the same chooser popup.
            case R.id.user_img:
                //显示选择头像的窗口
                showPopup();
                break;
            case R.id.camera:
                requestCameraPermission();
                break;
            case R.id.album:
                requestStoragePermission();
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
        }
    }
    public void requestCameraPermission() {
        // Runtime permissions apply from API 23. On API 22 and below the camera opens directly.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // When the permission is missing, the popup stays open and the request's result is
            // handled in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                popupWindow.dismiss();
                openCamera(this);
            }
        } else {
            popupWindow.dismiss();
            openCamera(this);
        }
    }
    public void requestStoragePermission() {
        // On API 22 and below this logs and opens the gallery directly.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            } else {
                Logger2.show("已经获取了权限");
                popupWindow.dismiss();
                openGallery();
            }
        } else {
            Logger2.show("这个说明系统版本在6.0之下，不需要动态获取权限。");
            popupWindow.dismiss();
            openGallery();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick or capture leaves the current
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    imageUri = data.getData();
                    // A missing URI, or one containing "video", is rejected with an error instead
                    // of being used as the avatar.
                    if(imageUri == null || imageUri.toString().contains("video")){
                        showError(AppMain.getAppString(R.string.jzyl_image_error_hint));
                    }else{
                        Glide.with(this).load(imageUri)
                                .transform(new CenterCrop(context), new JZYLGlideRoundImage(context, 180))
                                .into(userImageView);

                        //更新头像
                        avatarBitmap = decodeUri(imageUri);
                        uploadAvatar();
                    }
                    break;
                case REQUEST_CAPTURE:
                    // Null when openCamera found no mounted external storage and passed no output
                    // URI, so there is nothing to load.
                    if (imageUri == null) {
                        break;
                    }
                    if(imageUri.toString().contains("video")){
                        showError(AppMain.getAppString(R.string.jzyl_image_error_hint));
                    }else{
                        //加载圆形图片
                        Glide.with(this).load(imageUri)
                                .transform(new CenterCrop(context), new JZYLGlideRoundImage(context, 180))
                                .into(userImageView);

                        //更新头像
                        avatarBitmap = decodeUri(imageUri);
                        uploadAvatar();
                    }
                    break;
                case REQUEST_CROP:
                    // Unlike the pick and capture paths, a cropped image is only shown and
                    // decoded, not saved by uploadAvatar.
                    if (data != null) {
                        loadPickedImage(data.getData());
                    }
                    break;
            }
        }
    }
    public static void openCamera(Activity context) {   //调用照相机
        int sdkVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = null;
        // The output file is set only when external storage is mounted; otherwise no EXTRA_OUTPUT
        // is passed and imageUri stays null.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // The file name is the current time with every field separated by underscores, plus
            // ".jpg", so each capture gets its own file.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm_ss");
            String strImgPath = simpleDateFormat.format(new Date());
            File file = new File(Environment.getExternalStorageDirectory(), strImgPath + ".jpg");//存放照片的文件夹
            // From Android 7 a file URI may not leave the app, so the camera gets a content URI.
            imageUri = sdkVersion >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
                    : Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The camera is started even when no output URI was set.
        context.startActivityForResult(intent, REQUEST_CAPTURE);    //启动照相
    }
    /**
     * Returns null when the stream cannot be opened or the data cannot be decoded. The
     * try-with-resources closes the stream in all cases.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.cl_title);
        userImageView = findViewById(R.id.user_img);
        addView = findViewById(R.id.tv_add);
        backView = findViewById(R.id.iv_back);
        account = PrefsStore.getInstance().getString("now_account", "");
        // The saved value is decoded by BitmapUtils before Glide loads it; an empty value shows
        // the default user icon.
        avatarPath = PrefsStore.getInstance().getString(StringUtils2.appendImageSuffix(account), "");
        if (!avatarPath.equals("")) {
            Glide.with(this).load(BitmapUtils.decodeFromString(avatarPath))
                    .transform(new CenterCrop(context), new JZYLGlideRoundImage(context, 180))
                    .into(userImageView);
        }else {
            Glide.with(this).load(R.mipmap.jzyl_user_icon).into(userImageView);
        }

        adjustTitlePadding();

        // Cleared so that only an image chosen on this screen can be saved by uploadAvatar.
        avatarBitmap = null;
        userImageView.setOnClickListener(this);
        addView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Glide.with(this).load(R.mipmap.jzyl_return).into(backView);
    }

    /**
     * 选择头像的窗口
     */
    private void showPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.jzyl_popupwindow_userimgedit, null);
        // Full width and wrap-content height; the final true makes the popup focusable, so it
        // takes touch and key input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.jzyl_color_00000000));
        // Touches outside the popup do not dismiss it, so cancel, or a camera or album choice, is
        // the way to close it.
        popupWindow.setOutsideTouchable(false);
        //popupWindow View被显示前提设置其内容
        popupWindow.setContentView(popupView);
        cameraView = popupView.findViewById(R.id.camera);
        albumView = popupView.findViewById(R.id.album);
        cancelView = popupView.findViewById(R.id.cancel);

        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        //显示位置
        View view = getWindow().getDecorView();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 0.8 while the popup shows, and the dismiss listener sets it back
        // to 1.
        setWindowAlpha(0.8f);

        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    /**
     * Sets the window's alpha and the dim-behind flag, then reapplies the attributes so the change
     * takes effect.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Offsets the title bar by the status bar height, wrapping the params in MarginLayoutParams
     * when they have no margins.
     */
    private void adjustTitlePadding() {
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (layoutParams instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) layoutParams
                : new ViewGroup.MarginLayoutParams(layoutParams);
        marginLayoutParams.setMargins(0, ScreenHelper.getInstance().getStatusBarHeight(titleLayout), 0, 0);
        titleLayout.setLayoutParams(marginLayoutParams);
    }

    /**
     * Asks a crop activity for a square 1:1 crop scaled to 150 by 150, with output to image.jpg in
     * external storage; the result comes back under REQUEST_CROP.
     */
    private void startCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, REQUEST_CROP);
    }
    /**
     * Shows the image without the rounding transform and does not save it.
     */
    private void loadPickedImage(Uri uri) {
        avatarBitmap = decodeUri(uri);
        Glide.with(this).load(uri).into(userImageView);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (popupWindow != null) popupWindow.dismiss();
                openGallery();
            } else {
                // The first denial only clears the flag "first_req_permission_sd". From the second
                // denial on, a dialog offers the system settings page; for example, deny, then tap
                // album again and deny, and the dialog appears.
                boolean isfirst_request = PrefsStore.getInstance().getBoolean("first_req_permission_sd", true);
                if(isfirst_request){
                    PrefsStore.getInstance().putBoolean("first_req_permission_sd", false);
                }else{
                    showPermissionDeniedDialog("需要开启储存权限才能使用此功能");
                }
            }
        }
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (popupWindow != null) popupWindow.dismiss();
                openCamera(this);
            } else {
                // Same first-denial rule as storage, tracked separately under
                // "first_req_permission_camera".
                boolean isfirst_request = PrefsStore.getInstance().getBoolean("first_req_permission_camera", true);
                if(isfirst_request){
                    PrefsStore.getInstance().putBoolean("first_req_permission_camera", false);
                }else{
                    showPermissionDeniedDialog("需要开启相机权限才能使用此功能");
                }
            }
        }
    }
    /**
     * "Settings" opens this app's details page in system settings through a package: URI; "Cancel"
     * only closes the dialog.
     */
    private void showPermissionDeniedDialog(String text) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//跳到系统设置权限页面
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }
    
    /**
     * Does nothing when no image was decoded. Otherwise the encoded bitmap is stored under the
     * same account key that initViews reads.
     */
    private void uploadAvatar() {
        if (avatarBitmap != null) {
            BitmapUtils.encodeToString(avatarBitmap);
            //保存到本地
            PrefsStore.getInstance().putString(StringUtils2.appendImageSuffix(account), BitmapUtils.encodeToString(avatarBitmap), true);
        }
    }
}
