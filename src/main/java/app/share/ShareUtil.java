/*
 * Shares images through the system chooser. The post methods queue a task on the main looper. For
 * bitmaps, BitmapShareTask loads the image with Glide, and its load target overlays the task's
 * bitmap with overlayBitmap and hands the result to shareBitmap. shareBitmap saves a JPEG, builds
 * a file or content Uri, hides the loading dialog and starts an ACTION_SEND chooser. getShareUri
 * supplies content Uris through FileProvider.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.util2.ImageUtil;

import java.io.File;

import www.com.library.app.Logger;
import www.com.library.util.DeviceUtil;
import www.com.library.view.LoadingDialog;

public class ShareUtil {

	public static void postShareTask(Context context, String imagePath, String title) {
        // Posting to the main looper runs the task on the main thread, whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        ImageShareTask shareTask = new ImageShareTask(imagePath, context, title);
        handler.post(shareTask);
	}

	public static void shareUri(Context context, Uri uri, String dialogTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is fixed to PNG, whatever the Uri points to.
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, dialogTitle));
	}

	public static void postShareBitmap(Context context, Bitmap bitmap, String imagePath, String title) {
        Handler handler = new Handler(Looper.getMainLooper());
        BitmapShareTask shareTask = new BitmapShareTask(context, imagePath, bitmap, title);
		handler.post(shareTask);
	}

	/**
	 * Does nothing for a null bitmap. Each branch saves a JPEG named by the current millis, hides
	 * the loading dialog, then opens a chooser; an exception hides the dialog and is printed.
	 */
	public static void shareBitmap(Context context, Bitmap bitmap, String title) {
		if(bitmap == null) {
			return;
		}
		try {
			Uri uri = null;
            String deviceInfo = DeviceUtil.getDeviceInfo2(context);
			// One device-info string takes a separate path: the JPEG goes under DCIM/Camera on
			// external storage and is shared as a plain file Uri without extra flags.
			if(deviceInfo.contains("Xiaomi Mi 10")) {
				String path = Environment.getExternalStorageDirectory().getPath();
				String filePath = path + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
				BitmapFileUtil.saveBitmapToPath(bitmap, filePath, Bitmap.CompressFormat.JPEG);
				uri = Uri.fromFile(new File(filePath));
				LoadingDialog.hideLoading();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				Logger.i("WebFragment", "shareUri=" + uri);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				context.startActivity(Intent.createChooser(intent, title));
			} else {
				Logger.i("WebFragment", "shareBitmap=" + bitmap);
				// Above API 29 (Q) the file goes to the app's external files directory and is
				// shared as a FileProvider content Uri; otherwise ImageUtil gives the path and a
				// file Uri is used. If the save failed, getShareUri finds no file and the Uri is
				// null.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
					String filePath = "" + context.getExternalFilesDir(null) + "/" + System.currentTimeMillis() + ".jpg";
					BitmapFileUtil.saveBitmapToPath(bitmap, filePath, Bitmap.CompressFormat.JPEG);
					uri = getShareUri(context, new File(filePath));
				} else {
                    String filePath = ImageUtil.newImagePath();
					BitmapFileUtil.saveBitmapToPath(bitmap, filePath, Bitmap.CompressFormat.JPEG);
					uri = Uri.fromFile(new File(filePath));
				}
				// The dialog that BitmapShareTask shows is hidden before the chooser opens.
				LoadingDialog.hideLoading();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				Logger.i("WebFragment", "shareUri=" + uri);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// NEW_TASK lets a non-activity context start the chooser, and the grant flag gives
				// the receiving app read access to a content Uri.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(Intent.createChooser(intent, title));
			}
		} catch (Exception e) {
			LoadingDialog.hideLoading();
			e.printStackTrace();
		}
	}

    /**
     * 通过FileProvider创建一个content类型的Uri
     */
    public static Uri getShareUri(Context context, File file) {
        Uri fileUri = null;
        if (file != null && file.exists()) {
            // The authority is the package name plus ".provider", and getUriForFile throws if no
            // FileProvider is declared with it. A null or missing file skips this block and
            // returns null.
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // Read permission on the Uri is also granted directly to one fixed package.
            context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return fileUri;
    }

    /**
     * 从uri中获取图片的路径
     */
    public static String getPathFromUri(Context context, Uri uri){
        String filePath = null;
        // Only the first row is read. The result is null when the query gives no cursor or no
        // rows, and a found cursor is always closed.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    // An error reading the column is printed and leaves filePath null.
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    filePath = cursor.getString(idx);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * 合并两个Bitmap
     */
    public static Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2){
        // Returns null if either input is null; the result takes bitmap1's size and config.
        Bitmap mBitmap = null;
        if(bitmap1 == null) {
            return mBitmap;
        }
        if(bitmap2 == null) {
            return mBitmap;
        }
        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();
        int w2 = bitmap2.getWidth();
        int h2 = bitmap2.getHeight();
        Logger.i("WebFragment", "w1="+w+"-h1="+h+"-w2-"+w2+"-h2-"+h2);
        // bitmap2 is stretched to bitmap1's exact size, so its proportions are not kept. It is
        // drawn second, so it covers bitmap1 wherever it is opaque.
        bitmap2 = scaleBitmap(bitmap2,  w, h);
       mBitmap = Bitmap.createBitmap(w, h,  bitmap1.getConfig());
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, new Matrix(), null);

        return mBitmap;
    }

    /**
     * 将位图缩放到指定宽高
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, int dstWidth, int dstHeight) {
        int srcWidth  = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled separately: 200x100 to 400x300 scales by 2.0 and 3.0. The true flag
        // turns on filtering.
        matrix.postScale(((float) dstWidth) / srcWidth, ((float) dstHeight) / srcHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    public static boolean isMainThread(){
        // myLooper is null on a thread without a looper, which gives false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
