/*
 * Collects a feedback form (name, mail address, reason text, a category tab and an optional
 * picture), checks it locally and then shows a tip dialog that closes the screen when dismissed.
 * getLayoutId, initViews and initData override the base activity's hooks; initViews sends the
 * screen's clicks to onClick, which also serves the camera, album and cancel rows of the picture
 * popup. Choosing camera or album first checks the runtime permission, and a granted result in
 * onRequestPermissionsResult opens the camera or the gallery. The captured or picked image comes
 * back in onActivityResult and is loaded into the add-image view through the static imageUri,
 * which openCamera sets before launching the capture.
 */
package com.dradera.jzyl.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradera.jzyl.R;
import com.dradera.jzyl.ui.adapter.JZYLTabAdapter;

import com.bumptech.glide.Glide;
import app.core.base.manager.common.Logger2;
import app.ui.listener2.FeedbackTextWatcher;
import app.util.StringUtils2;
import app.util.ScreenHelper;
import app.util.PrefsStore;
import app.privacy.ui.TipDialog;

import gw.com.sdk.app.AppMain;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JZYLFeedBackActivity extends com.dradera.jzyl.ui.activity.JZYLBaseActivity implements View.OnClickListener {
    /**
     * The two activity request codes tell the results apart in onActivityResult, and the two
     * permission codes tell them apart in onRequestPermissionsResult, so codes need only differ
     * within each pair.
     */
    public static final int GALLERY_REQUEST = 99;
    public static final int CAMERA_REQUEST = 100;
    public static final int CAMERA_PERMISSION_REQUEST = 0;
    public static final int STORAGE_PERMISSION_REQUEST = 1;
    /**
     * Created anew by showImagePopup on every call; the camera, album and cancel branches of
     * onClick dismiss it, and they can only fire from rows inside a shown popup.
     */
    public PopupWindow popupWindow;
    /**
     * Filled from the now_account preference in initData and shown masked in phoneView.
     */
    public String account = "";
    public TextView submitView;
    /**
     * Static so that the static openCamera can hand the capture target to onActivityResult; a
     * gallery pick overwrites it too.
     */
    public static Uri imageUri;
    /**
     * Target file for a full-size capture, named by the time of the capture in openCamera.
     */
    public static File photoFile;
    public ConstraintLayout titleLayout;
    public ImageView backView;
    public EditText nameEdit;
    public EditText qqMailEdit;
    public EditText reasonEdit;
    public ImageView addImageView;
    public TextView countView;
    public TextView phoneView;
    public com.dradera.jzyl.ui.activity.JZYLMainActivity mainActivity;
    public RecyclerView tabRecycler;
    /**
     * Keeps which of the two category tabs is selected; setupTabs updates it on click.
     */
    public com.dradera.jzyl.ui.adapter.JZYLTabAdapter tabAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.jzyl_activity_feedback;
    }

    @Override
    public void initViews() {
        titleLayout = this.findViewById(R.id.cl_title);
        backView = this.findViewById(R.id.iv_back);
        nameEdit = this.findViewById(R.id.et_name);
        qqMailEdit = this.findViewById(R.id.et_qq_mail);
        phoneView = this.findViewById(R.id.tv_phone);
        reasonEdit = this.findViewById(R.id.et_reason);
        countView = this.findViewById(R.id.tv_count);
        addImageView = this.findViewById(R.id.iv_add_image);
        submitView = this.findViewById(R.id.tv_submit);
        tabRecycler = this.findViewById(R.id.rv_tab);

        // The popup rows later register this same listener, so onClick tells the screen's views
        // and the popup's rows apart by view id.
        backView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // Adjust status bar spacing
        adjustTitleMargin();

        // Watch changes of the feedback content
        reasonEdit.addTextChangedListener(new FeedbackTextWatcher(this));

    }

    @Override
    public void initData() {
        // With no stored account, the empty default is passed to maskPhone unchanged.
        account = PrefsStore.getInstance().getString("now_account", "");
        phoneView.setText(StringUtils2.maskPhone(account));
        // Instantiate tab adapter
        setupTabs();
    }

    // Create tab adapter and set
    private void setupTabs() {
        // activity is the context field supplied by the base activity.
        tabAdapter = new JZYLTabAdapter(activity);
        tabRecycler.setAdapter(tabAdapter);
        // Tab arrangement style
        tabRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        // A tap on a tab's child view marks that position and rebinds every item, so the old and
        // the new selection are both redrawn.
        tabAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            tabAdapter.setSelectedPosition(position);
            tabAdapter.notifyDataSetChanged();
        });
        // Set initial data
        tabAdapter.setNewData(Arrays.asList("功能相关", "内容相关"));
    }

    @Override
    public void onClick(View view) {
        // Each case matches one view id; ids not listed fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_image:
                showImagePopup();
                break;
            case R.id.tv_submit:
                submitFeedback();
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
            default:
                break;
        }
    }

    // 提交
    private void submitFeedback() {
        // Mail is checked before name and the check stops at the first failure, so when both are
        // wrong only the mail error is shown.
        if (!validateEmail() || !validateName()) return;
        Dialog dialog = new TipDialog(activity, "提交成功！", "请静候反馈～");
        // Finishing from the dismiss listener closes the form however the tip dialog is dismissed.
        dialog.setOnDismissListener(dialog1 -> finish());
        dialog.show();
    }

    private boolean validateName() {
        // Trimming makes a name of only spaces count as empty.
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            showError("请输入姓名");
            return false;
        }
        return true;
    }

    private boolean validateEmail() {
        String email = qqMailEdit.getText().toString().trim();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final Matcher matcher = emailPattern.matcher(email);

        if (email.length() > 0 && !email.endsWith("@qq.com") || email.length() == 0 || !matcher.matches()) {
            showError("请输入正确邮箱");
            return false;
        }
        return true;
    }

    public void requestCameraPermission() {
        // Runtime permissions exist from API 23, the first level above LOLLIPOP_MR1; when camera
        // is missing, camera and storage read are requested together, and since camera is listed
        // first, grantResults[0] is its result.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 检查相机权限是否已经获取成功
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请相机权限，同时获取储存权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        CAMERA_PERMISSION_REQUEST);
            } else {
                // 已经获取了相机权限，直接打开相机
                popupWindow.dismiss();
                // Dismissing the popup also sets the window alpha back to 1.0 through the dismiss
                // listener set in showImagePopup.
                openCamera(this);
            }
        }
    }

    public void requestStoragePermission() {
        // Below API 23 the permission is granted at install, so this branch only logs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //检查读取外部存储权限是否获得
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请外部存储读取权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            } else {
                //走到这里就是已经获取到权限了
                popupWindow.dismiss();
                // The gallery opens directly when read access is already held.
                openGallery();
                Logger2.log("已经获取了权限");
            }
        } else {
            //这个说明系统版本在6.0之下，不需要动态获取权限。
            Logger2.log("这个说明系统版本在6.0之下，不需要动态获取权限。");
        }
    }

    // 权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class is called first so it still receives the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted, so nothing is opened and no
        // flag is changed.
        if (grantResults.length == 0) {
            return;
        }

        // On denial, the first time only clears the first-time flag; every later denial shows a
        // dialog leading to the app's system settings, since nothing here sets the flag back to
        // true.
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (popupWindow != null) popupWindow.dismiss();
                // 相册
                openGallery();
            } else {
                // The flag defaults to true, so the very first denial takes the else branch and
                // stores false.
                if (!PrefsStore.getInstance().getBoolean("first_req_permission_sd", true)) {
                    //不是第一次，弹窗
                    showSettingsDialog("需要开启储存权限才能使用此功能");
                } else {
                    // 是第一次，不弹窗
                    PrefsStore.getInstance().putBoolean("first_req_permission_sd", false);
                }
            }
        }
        // Same flow as storage, with its own first-time flag, so each permission counts its
        // denials separately.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (popupWindow != null) popupWindow.dismiss();
                openCamera(this);
            } else {
                if (!PrefsStore.getInstance().getBoolean("first_req_permission_camera", true)) {
                    //不是第一次，弹窗
                    showSettingsDialog("需要开启相机权限才能使用此功能");
                } else {
                    // 是第一次，不弹窗
                    PrefsStore.getInstance().putBoolean("first_req_permission_camera", false);
                }

            }
        }
    }

    // 设备sd卡是否挂载
    public static boolean isSdCardMounted() {
        // openCamera uses this to decide whether to give the camera an output file.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    // 打开相机
    public static void openCamera(Activity activity) {
        //获得手机的SDK版本
        int carmeleVersion = Build.VERSION.SDK_INT;
        // With EXTRA_OUTPUT the camera app writes the full image to imageUri, and onActivityResult
        // reads it from there instead of from the result intent.
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoName;
        if (JZYLFeedBackActivity.isSdCardMounted()) {
            // 时间格式化，为其命名
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // The name has one-second resolution, so two captures in the same second map to the
            // same file.
            photoName = format.format(new Date());
            // The file sits at the root of external storage; on API 24 and up the FileProvider
            // authority must be declared for this package, or getUriForFile throws.
            photoFile = new File(Environment.getExternalStorageDirectory(), photoName + ".jpg");
            // From Android 7 a file URI may not leave the app, so the camera gets a content URI.
            imageUri = carmeleVersion >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile)
                    : Uri.fromFile(photoFile);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // Launched in both cases; when no card is mounted, no output URI is attached to the
        // intent.
        activity.startActivityForResult(intentCamera, CAMERA_REQUEST);
    }

    // 打开相册
    private void openGallery() {
        Intent intent = new Intent();
        // 相册
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // When no app can handle an image GET_CONTENT request, nothing is launched and no message
        // is shown.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, GALLERY_REQUEST);
    }

    // 拍照或选图后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current image as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQUEST:
                // Only imageUri is read here, since with EXTRA_OUTPUT the capture is written to
                // that URI.
                if (imageUri == null) {
                    break;
                }
                // A URI whose text contains "video" is rejected with the error hint and not shown.
                if (imageUri.toString().contains("video")) {
                    showError(AppMain.getAppString(R.string.jzyl_image_error_hint));
                } else {
                    Glide.with(this).load(imageUri).into(addImageView);
                }
                break;
            case GALLERY_REQUEST:
                if (data != null) {
                    // The picked content URI replaces the static imageUri, so a later capture
                    // result overwrites it again.
                    imageUri = data.getData();
                    if (imageUri == null || imageUri.toString().contains("video")) {
                        showError(AppMain.getAppString(R.string.jzyl_image_error_hint));
                    } else {
                        Glide.with(this).load(imageUri).into(addImageView);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Positive opens this app's system detail page, where the permission can be turned on;
     * negative only closes the dialog.
     */
    private void showSettingsDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("设置", (dialogInterface, i) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package-scheme URI with this package name selects this app's own details
                    // page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton("取消", (dialogInterface, i) -> {
                })
                .create().show();
    }

    private void showImagePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.jzyl_popupwindow_userimgedit, null);
        // The last argument makes the popup focusable, so it takes focus and the back key
        // dismisses it.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.jzyl_color_00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentView);

        TextView tvCamera = contentView.findViewById(R.id.camera);
        TextView tvAlbum = contentView.findViewById(R.id.album);
        TextView tvCancel = contentView.findViewById(R.id.cancel);

        // The rows reuse the activity's onClick, so the camera, album and cancel cases live there.
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The window dims to 0.8 while the popup shows; the dismiss listener below brings it back
        // to 1.0 on every way of dismissing.
        setWindowAlpha(0.8f);

        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    // 设置背景透明度
    private void setWindowAlpha(Float alpha) {
        // Alpha applies to the whole activity window, not just the area behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Moves the title bar down by the status bar height; layout params without margin support are
     * wrapped in new MarginLayoutParams before the top margin is set.
     */
    private void adjustTitleMargin() {
        ScreenHelper screenHelper = ScreenHelper.getInstance();
        int btm = screenHelper.getStatusBarHeight(titleLayout);
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams lpRoot = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(lp);
        lpRoot.setMargins(0, btm, 0, 0);
        titleLayout.setLayoutParams(lpRoot);
    }

    /**
     * Returns the counter view that initViews looks up, or null if initViews has not run yet.
     */
    public static TextView getCountView(JZYLFeedBackActivity feedBackActivity) {
        return feedBackActivity.countView;
    }
}
