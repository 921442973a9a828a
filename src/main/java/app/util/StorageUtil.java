/*
 * Static file helpers with no shared state: paths in the app's internal and external files
 * directories, reading a text or bitmap asset, checking external storage, measuring and deleting
 * directory trees, and turning a byte count into a short size text. Several of them catch their
 * failures and return "", null or a partial size instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.core.base.manager.common.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class StorageUtil {
    public static final String prefix = "GTS2_HX_WP";

    public static File getExternalFile(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, and new File(null,
        // name) is then just the relative path name.
        File dir = context.getExternalFilesDir(null);
        return new File(dir, name);
    }

    public static File getInternalFile(Context context, String name) {
        File dir = context.getFilesDir();
        return new File(dir, name);
    }

    public static String readAssetText(Context context, String path) {
        InputStream dataStream = null;
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager mgr = context.getAssets();
            dataStream = mgr.open(path);

            // The buffer is sized from available() and filled by one read, then decoded as UTF-8;
            // if the asset cannot be opened, "" is returned.
            byte[] buffer = new byte[dataStream.available()];

            dataStream.read(buffer);

            builder.append(new String(buffer, "utf-8"));

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static File getExternalDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    /**
     * Sums file lengths depth-first: a folder holding a 100-byte file and a subfolder with a
     * 50-byte file gives 150. If listFiles returns null, the loop throws and the catch returns
     * what that level had summed so far.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount gives false.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    private static final int BYTE_SIZE_KB = 1024;

    /**
     * Picks the largest unit whose value is at least 1 and rounds half-up to two decimals: 500
     * gives "0K", 1536 gives "1.50K" and 1572864 gives "1.50M". Anything under 1024, negatives
     * included, becomes "0K".
     */
    public static String formatSize(double size) {
        String resultSize = "";
        double kb = size / BYTE_SIZE_KB;
        if (kb < 1) {
            resultSize = "0K";
        } else {
            double mb = kb / BYTE_SIZE_KB;
            if (mb < 1) {
                BigDecimal bd = new BigDecimal(Double.toString(kb));
                String temp = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                resultSize = temp + "K";
            } else {
                double gb = mb / BYTE_SIZE_KB;
                if (gb < 1) {
                    BigDecimal bd = new BigDecimal(Double.toString(mb));
                    String temp = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    resultSize = temp + "M";
                } else {
                    double tb = gb / BYTE_SIZE_KB;
                    if (tb < 1) {
                        BigDecimal bd = new BigDecimal(Double.toString(gb));
                        String temp = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        resultSize = temp + "GB";
                    } else {
                        BigDecimal bd = new BigDecimal(tb);
                        String temp = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        resultSize = temp + "TB";
                    }
                }
            }
        }
        return resultSize;
    }

    /**
     * Children go before their folder because File.delete fails on a non-empty directory. The
     * first failure stops the walk and returns false; null returns false, and a plain file is
     * simply deleted.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Opens the asset at name/extName.formatName, so ("img", "logo", "png") reads "img/logo.png",
     * and decodes it with default options. Returns null when the asset cannot be opened or
     * decoded.
     */
    public static Bitmap loadAssetBitmap(Context context, String name, String extName, String formatName) {
        InputStream is = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap image = null;
        try {
            is = context.getAssets().open(name + "/" + extName + "." + formatName);
            image = BitmapFactory.decodeStream(is, null, opt);
            is.close();
        } catch (IOException e) {
            Logger2.error("getImageFromAssetsFile: Could not get assets ", e);
        }
        return image;
    }
}
