/*
 * Collects feedback text, an optional phone number and up to three photos, then posts them as a
 * multipart form. Photos enter selectedPaths from the launch intent or through onActivityResult
 * from the gallery and camera, and leave it after a preview; the PickImageView is updated
 * alongside the list. submit validates network and content, blocks overlapping sends with the
 * submitting flag and hands a SubmitTask to WorkerThreadPool, which runs the HTTP call off the UI
 * thread and clears the flag once a response or error arrives. Public static bridges let outside
 * listener objects reach the private photo, permission and toast members.
 */
package gw.com.sdk.ui.tab5_main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.app.sdk.R;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.dialog.SelectPhotoDialog;
import gw.com.sdk.ui.views.PickImageView;

import app.config2.AppConfig;
import app.data2.DataManager;
import app.account.ui2.FeedbackTextWatcher;
import app.account.ui2.PickImageListener;
import app.account.ui2.PhotoSourceListener;
import app.account.ui2.PermissionResultListener;
import app.account.ui2.ToastRunnable;
import app.account.ui2.FinishOnDialogClickListener;
import app.account.ui2.PermissionSettingsListener;
import app.util2.ImageUtil;
import app.util2.WorkerThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;

import www.com.library.app.AppContances;
import www.com.library.app.Logger;
import www.com.library.util.NetworkMonitor;
import www.com.library.util.PermissionUtil;

public class FeedbackActivity extends BaseActivity implements TextWatcher {
    public final String TAG = "feedback";
    public static final String EXTRA_FEED_PATH = "feed_path";

    /**
     * The cap is checked in onActivityResult for gallery and camera results and passed to
     * photoView.setMaxCount.
     */
    public static final int MAX_PHOTO_COUNT = 3;
    public static final int REQUEST_GALLERY = 22;
    public static final int REQUEST_CAMERA = 23;

    public static final int REQUEST_PREVIEW = 24;

    /**
     * Holds local file paths in selection order; the initial capacity only sizes the backing array
     * and does not limit the list.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>(MAX_PHOTO_COUNT);

    public PermissionUtil storagePermissionUtil;
    public PickImageView photoView;
    public EditText contentEdit;
    public EditText phoneEdit;
    public TextView wordCountView;
    public TextView submitView;

    /**
     * Set by submit before the task is queued and cleared by SubmitTask through setSubmitting once
     * the call returns or throws.
     */
    public boolean submitting = false;
    /**
     * cameraPath is used below Android Q, where the camera writes to a file path; cameraUri is
     * used on Q and later, where the capture goes to a content Uri that is copied to a file
     * afterwards.
     */
    public String cameraPath;
    public Uri cameraUri;

    public static final int MAX_CONTENT_LENGTH = 200;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void loadData() {
        photoView = (PickImageView) findViewById(R.id.piv_add_photo);
        contentEdit = (EditText) findViewById(R.id.et_content);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        titleBar.setAppTitle(R.string.feedback_title);

        // The length filter stops input beyond 200 characters.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CONTENT_LENGTH)});
        // contentEdit ends up with two watchers: this FeedbackTextWatcher and the activity itself,
        // added in bindListeners.
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

        photoView.setMaxCount(MAX_PHOTO_COUNT);
        photoView.setOnPickImageListener(new PickImageListener(this));
    }

    @Override
    public void bindListeners() {
        // A path passed in the launch intent becomes the first selected photo before the user
        // picks any others.
        String path = getIntent().getStringExtra(EXTRA_FEED_PATH);
        if (!TextUtils.isEmpty(path)) {
            selectedPaths.add(path);
            photoView.addImage(path);
        }
        contentEdit.addTextChangedListener(this);
    }

    /**
     * 102400 bytes is 100 × 1024; larger files are re-encoded before upload.
     */
    public static final long MAX_IMAGE_BYTES = 102400;

    /**
     * Returns null for a null or empty list; otherwise keeps the order, drops empty paths and
     * paths whose file is missing, and swaps each file over the limit for a new compressed copy,
     * e.g. three paths where one file is gone yield two entries.
     */
    private List<String> compressImages(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        List<String> newPaths = new ArrayList<>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            if (file.length() > MAX_IMAGE_BYTES) {
                path = compressImage(file);
            }
            newPaths.add(path);
        }
        return newPaths;
    }

    private String compressImage(File file) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Sample size from the ratio of file size to the size limit
        newOpts.inSampleSize = (int) Math.ceil((double) file.length() / MAX_IMAGE_BYTES);
        // E.g. a 250000-byte file gives ceil(250000 / 102400) = ceil(2.44) = 3, so the decode
        // subsamples width and height; the original file is left untouched and the result goes to
        // a new path from ImageUtil.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), newOpts);

        File outFile = new File(ImageUtil.newImagePath());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(outFile);
            try {
                // Quality 100 means the size reduction relies on the subsampled decode alone.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        return outFile.getPath();
    }

    /**
     * Returns the part after the last slash, e.g. "dir/a.jpg" gives "a.jpg"; an empty path, one
     * with no slash, or one whose only slash is the first character, e.g. "/a.jpg", gives an empty
     * string.
     */
    private String getFileName(String path) {
        if (TextUtils.isEmpty(path) || !path.contains("/")) {
            return "";
        }
        int start = path.lastIndexOf("/");
        if (start <= 0) {
            return "";
        }
        return path.substring(start + 1);
    }

    @Override
    public void onClick(View v) {
        submit(v);
    }

    public void submit(View v) {
        Logger.i(TAG, "submit");
        // Checks run in order: network, non-empty content, then the in-flight flag, so the
        // missing-content toast appears even while a send is running.
        if (!NetworkMonitor.isNetworkReady(this)) {
            showToast(R.string.feedback_network_error);
            return;
        }

        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.feedback_content_empty);
            return;
        }

        if (submitting) {
            Logger.i(TAG, "submit.a task is running,please submit after previous task response.");
            return;
        }
        submitting = true;

        String phone = phoneEdit.getText().toString();
        // Works on a copy, and compressImages returns a fresh list, so later changes to
        // selectedPaths do not affect this send.
        List<String> paths = compressImages(new ArrayList<>(selectedPaths));

        Logger.i(TAG, "submit .. start");
        WorkerThreadPool.getInstance().submitTask(new SubmitTask(content, phone, paths));
        // SubmitTask dismisses the loading indicator after its network call, on success or
        // failure.
        showLoading();
    }

    /**
     * Decodes the uri content and saves it as a JPEG file.
     */
    private String copyUriToFile(Uri uri) {
        // The Uri content is decoded and written out, so gallery picks and Q camera captures
        // become a local file at a path from ImageUtil.newImagePath.
        Bitmap bitmap = ImageUtil.decodeUriSampled(this, uri);
        File outFile = new File(ImageUtil.newImagePath());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(outFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        return outFile.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY && data != null) {
            // Results beyond the three-photo cap are dropped without a message.
            if (selectedPaths.size() >= MAX_PHOTO_COUNT) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                // A Uri whose text contains "video" is rejected with a toast instead of being
                // decoded as an image.
                if(uri.toString().contains("video")){
                    showToast(AppMain.getAppString(R.string.kyc_userinfo_backinfo_tips2));
                    return;
                }
                String path = copyUriToFile(uri);
                selectedPaths.add(path);
                photoView.addImage(path);
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (selectedPaths.size() >= MAX_PHOTO_COUNT) {
                return;
            }
            // On Q and later the capture was written to cameraUri and is copied into a file here;
            // below Q the camera wrote straight to the cameraPath set in openCamera.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (cameraUri != null) {
                    cameraPath = copyUriToFile(cameraUri);
                }
            }
            if (TextUtils.isEmpty(cameraPath)) {
                return;
            }
            selectedPaths.add(cameraPath);
            photoView.addImage(cameraPath);
            // Reset so a later result without a new capture cannot add the same path twice.
            cameraPath = null;
        } else if (requestCode == REQUEST_PREVIEW && data != null) {
            // The preview screen returns the paths to remove under the "data" key; each is dropped
            // from both the list and the picker view.
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths != null && !paths.isEmpty()) {
                selectedPaths.removeAll(paths);
                photoView.removeImages(paths);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // storagePermissionUtil exists only after requestStoragePermissions has run. Results that arrive
        // before then are not forwarded.
        if (storagePermissionUtil != null) {
            storagePermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The submit button shows its selected state only while the content is non-empty; submit
        // still checks emptiness itself.
        if (s.length() > 0) {
            submitView.setSelected(true);
        } else {
            submitView.setSelected(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void showToast(final int resId) {
        // Posts to the UI thread, which lets SubmitTask show toasts from its worker thread.
        runOnUiThread(new ToastRunnable(this, resId));
    }

    /**
     * Carries the values captured in submit so the worker thread never reads the edit fields.
     */
    private class SubmitTask implements Runnable {
        public final String content;
        public final String phone;
        public final List<String> paths;

        public SubmitTask(String content, String phone, List<String> paths) {
            this.content = content;
            this.phone = phone;
            this.paths = paths;
        }

        @Override
        public void run() {
            Logger.i(TAG, "submit task run..");
            // A task that starts after the activity began finishing sends nothing and returns.
            if (isFinishing()) {
                Logger.i(TAG, "activity is finishing...");
                return;
            }
            OkHttpClient client = new OkHttpClient.Builder().build();
            // The form carries content, phone and a login part taken from the Name field of
            // DataManager's user info at send time.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("content", content)
                    .addFormDataPart("phone", phone)
                    .addFormDataPart("login", DataManager.getInstance().userInfo.getString("Name"));

            // Each file that compressImagesOf keeps becomes one "files" part with a generic binary
            // type, named by getFileName.
            List<String> compressed = FeedbackActivity.compressImagesOf(FeedbackActivity.this, paths);
            if (compressed != null && !compressed.isEmpty()) {
                for (String path : compressed) {
                    RequestBody body = RequestBody
                            .create(MediaType.parse("application/octet-stream"), new File(path));
                    builder.addFormDataPart("files", FeedbackActivity.fileNameOf(FeedbackActivity.this, path), body);
                }
            }
            // The endpoint is the MIS base URL from AppConfig followed by public/online/save.
            String url = AppConfig.getInstance().getMisUrl()+"public/online/save";
            Logger.e("意见反馈地址："+url);
            Request request = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();

            Call call = client.newCall(request);
            try {
                Response response = call.execute();
                Logger.i(TAG, "submit . get an response.");
                // The flag clears as soon as any response arrives, before the body is checked, so
                // a failed reply also allows a new submit.
                FeedbackActivity.setSubmitting(FeedbackActivity.this, false);
                if (response != null && response.isSuccessful()) {
                    Logger.i(TAG, "submit . response success");
                    String body = response.body().string();
                    Logger.i(TAG, "submit . response body = " + body);
                    if (!TextUtils.isEmpty(body)) {
                        // Success needs both an HTTP 2xx status and a JSON body whose code field
                        // is 200; e.g. status 200 with code 500, or a body without code (read as
                        // 0), falls through to the error toast.
                        int ret = new JSONObject(body).optInt("code");
                        Logger.i(TAG, "submit . response ret = " + ret);
                        if (ret == 200) {
                            FeedbackActivity.showToastById(FeedbackActivity.this, R.string.feedback_submit_success);
                            dismissLoading();
                            finish();
                            // Only this branch returns early; every other outcome, including
                            // exceptions, reaches the error toast and loading dismissal below.
                            return;
                        }

                    }
                } else if (response != null) {
                    response.close();
                }
            } catch (Exception e) {
                Logger.i(TAG, "submit . an error occured.");
                FeedbackActivity.setSubmitting(FeedbackActivity.this, false);
                Logger.e(TAG, e);
            }
            FeedbackActivity.showToastById(FeedbackActivity.this, R.string.feedback_submit_error);
            dismissLoading();
        }
    }

    /**
     * These static methods expose private members of the given activity to outside callers, such
     * as the listener classes constructed with this activity.
     */
    public static void pickPhoto(FeedbackActivity feedbackActivity) {
        feedbackActivity.showPhotoDialog();
    }

    public static void checkPermissions(FeedbackActivity feedbackActivity) {
        feedbackActivity.requestStoragePermissions();
    }

    public static void launchCamera(FeedbackActivity feedbackActivity) {
        feedbackActivity.openCamera();
    }

    public static void launchGallery(FeedbackActivity feedbackActivity) {
        feedbackActivity.openGallery();
    }

    public static ArrayList getSelectedPaths(FeedbackActivity feedbackActivity) {
        return feedbackActivity.selectedPaths;
    }

    public static String fileNameOf(FeedbackActivity feedbackActivity, String path) {
        return feedbackActivity.getFileName(path);
    }

    public static List compressImagesOf(FeedbackActivity feedbackActivity, List paths) {
        return feedbackActivity.compressImages(paths);
    }

    /**
     * Returns the value it stored, not the previous one.
     */
    public static boolean setSubmitting(FeedbackActivity feedbackActivity, boolean submitting) {
        feedbackActivity.submitting = submitting;
        return submitting;
    }

    public static void showToastById(FeedbackActivity feedbackActivity, int id) {
        feedbackActivity.showToast(id);
    }

    private void showPhotoDialog() {
        new SelectPhotoDialog(this)
                .setListener(new PhotoSourceListener(this))
                .show();
    }

    private void openCamera() {
        try {
            Intent cameraIntent;
            // Q and later capture into a content Uri from ImageUtil; earlier versions capture into
            // a new file path. Any exception is printed and no camera starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cameraUri = ImageUtil.createImageUri(this, "");
                cameraIntent = ImageUtil.createCaptureIntentForUri(cameraUri);
            } else {
                cameraPath = ImageUtil.newImagePath();
                cameraIntent = ImageUtil.createCaptureIntent(this, cameraPath);
            }
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        Intent intent = ImageUtil.createPickImageIntent();
        // Uses the activity field from BaseActivity and REQUEST_GALLERY, the code onActivityResult
        // checks for gallery results.
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * If a rationale is due for either permission, the dialog is shown instead of a request.
     * Otherwise both permissions are requested with request code 5. storagePermissionUtil is kept so
     * onRequestPermissionsResult can forward to it.
     */
    private void requestStoragePermissions() {
        boolean write = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean camera = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

        if (write || camera) {
            showPermissionDialog();
        } else {
            if (storagePermissionUtil == null) {
                storagePermissionUtil = new PermissionUtil();
            }
            storagePermissionUtil.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA, AppContances.REQUEST_PERMISSION_ACCESS_CAMERA, new PermissionResultListener(this));
        }
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("需要开启权限才能使用此功能")
                .setPositiveButton("设置", new PermissionSettingsListener(this))
                .setNegativeButton("取消", new FinishOnDialogClickListener(this))
                .create()
                .show();
    }
}
