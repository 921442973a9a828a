/*
 * Starts the system camera for a result with request code REQUEST_CAMERA. When external storage is
 * mounted, it names a .jpg after the current time in the storage root and keeps it in the static
 * photoFile for the result handler. It then asks the camera to write the picture there; otherwise
 * no output target is passed.
 */
package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper {
    public static final int REQUEST_CAMERA = 100;
    public static File photoFile;

    /**
     * 功能：打开系统相机
     */
    public static void openCamera(Activity activity) {
        int apiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (isExternalStorageMounted()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String fileName = sdf.format(new Date());
            photoFile = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
            if (apiVersion < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(photoFile);
            } else {
                ContentValues cv = new ContentValues(1);
                cv.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 判断sdcard中是否存在
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
