/*
 * Decodes images at a reduced sample size and writes bitmaps to files. saveBitmapToPath turns a
 * path into a File, and saveBitmapToFile rejects empty bitmaps, recreates the file (delete, ensure
 * the parent directory, create), compresses at quality 100 and closes the stream quietly. Failures
 * along this path return false instead of throwing, so callers must check the boolean.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapFileUtil {


    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) throws Throwable {
        Bitmap bitmap = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are read in this pass, so outWidth and outHeight are filled without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Sampling is worked out only when both requested sizes exceed 1; otherwise inSampleSize
        // stays at 1.
        if (reqWidth > 1 && reqHeight > 1) {
            float imageMinization = 1.0F * Math.min(width, height) / Math.min(reqWidth, reqHeight);
            float imageMaximization = 1.0F * Math.max(width, height) / Math.max(reqWidth, reqHeight);

            // 判断图片是否不规则图片
            float aspectRatio = 1.0F * width / height;
            float maxAspectRatio = 2.0F;
            float minAspectRatio = 0.5F;
            boolean isIrregularImage = aspectRatio <= maxAspectRatio
                    && aspectRatio >= minAspectRatio;

            // An aspect ratio between 0.5 and 2 takes the truncated smaller ratio: 4000x3000 into
            // 1000x800 gives min(3.75, 4.0) = 3. Other ratios take the largest power of two not
            // above the short-side ratio, so 3.75 gives 2.
            if (isIrregularImage) {
                inSampleSize = (int) Math.min(imageMinization, imageMaximization);
            } else {
                while (inSampleSize * 2 <= imageMinization) {
                    inSampleSize *= 2;
                }
            }
        }

        // Truncation gives 0 when the image is smaller than requested (500x400 into 1000x800 gives
        // 0.5, then 0), so the size is raised to 1.
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        while (width / inSampleSize > 0 || height / inSampleSize > 0) {
            inSampleSize++;
        }

        options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        return bitmap;
    }

    /**
     * True for null, for empty, or when every character is whitespace by Character.isWhitespace.
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }
    /**
     * True only when a directory exists afterwards. A null argument, or an existing path that is a
     * plain file, gives false.
     */
    public static boolean ensureDirectory(File lhs) {
        boolean result = false;
        if (lhs != null) {
            if (lhs.exists()) {
                result = lhs.isDirectory();
            } else {
                result = lhs.mkdirs();
            }
        }
        return result;
    }


    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap
                .getHeight() == 0;
    }

    public static boolean saveBitmapToPath(Bitmap bitmap, String filePath, Bitmap.CompressFormat compressFormat) {
        return saveBitmapToFile(bitmap, toFile(filePath), compressFormat, false);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, boolean shouldRecycle) {
        // An empty bitmap, or a file that can't be recreated, returns false before any stream is
        // opened.
        if (isBitmapEmpty(bitmap) || !recreateFile(file)) {
            return false;
        }

        boolean result = false;
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless and ignores the quality value; JPEG uses it.
            result = bitmap.compress(compressFormat, 100, outputStream);
            // Recycling comes only after compress, since the pixels are needed for writing.
            if (shouldRecycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Throwable ignore) {
        } finally {
            closeQuietly(outputStream);
        }

        return result;
    }


    public static File toFile(String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * An existing file is deleted first so that createNewFile can succeed. A path with no parent,
     * such as new File("x.jpg"), fails because ensureDirectory(null) returns false.
     */
    public static boolean recreateFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        if (!ensureDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Null entries are skipped, and errors from close are swallowed.
     */
    public static void closeQuietly(Closeable... closeable) {
        if (closeable != null) {
            for (Closeable io : closeable) {
                if (io != null) {
                    try {
                        io.close();
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }
}
