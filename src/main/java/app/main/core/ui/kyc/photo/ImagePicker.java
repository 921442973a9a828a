package app.main.core.ui.kyc.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lets the user take a photo or pick one from the gallery for a fragment (KYC card and bank
 * photos, web upload fields). The result comes back to the fragment's onActivityResult with
 * request code {@link #REQUEST_GALLERY} (the picked uri in the intent) or {@link #REQUEST_CAMERA}
 * (the photo in {@link #cameraUri}, and below Android 10 also in {@link #cameraFilePath}).
 */
public class ImagePicker {

    /** Request code of a gallery pick. */
    private static final int REQUEST_GALLERY = 3;
    /** Request code of a camera shot. */
    private static final int REQUEST_CAMERA = 4;
    /** Request code of the camera permission asked before a shot. */
    private static final int REQUEST_CAMERA_PERMISSION = 5;

    private final Activity activity;
    private final Fragment fragment;

    /** File the last photo is written to (below Android 10), or null. */
    public String cameraFilePath;
    /** Uri the last photo is written to, or null. */
    public Uri cameraUri;

    public ImagePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Asks whether to take a photo or to pick one from the gallery, and starts that.
     */
    public void openPicker() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        takePhoto();
                    } else {
                        pickFromGallery();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the gallery for one image.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Opens the camera, writing the photo to a new file; asks for the camera permission first
     * when it is not granted yet.
     */
    private void takePhoto() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            cameraFilePath = null;
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
            cameraFilePath = file.getAbsolutePath();
            cameraUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                    : Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The file path of the image in a result intent, or null when the intent holds none.
     */
    public String getPathFromIntent(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Hand-over of the fragment's permission results: once the camera permission is granted the
     * photo is taken.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }
}
