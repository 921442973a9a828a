/*
 * Wraps file-system chores: recursive deletion and size totals for directory trees, human-readable
 * size labels, File objects under the app's internal or external files directories, and reading a
 * whole asset as UTF-8 text. deleteDir and getFolderSize both recurse into subdirectories, one
 * removing entries and one summing their lengths.
 */
package www.com.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    public static final String EXTERNAL_DIR = "GTS2_HX_WP";

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // Children are removed depth-first before the directory itself, since delete() removes
        // only an empty directory; the first failure stops the walk and returns false, and
        // anything already deleted stays deleted.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children == null) {
                return false;
            }
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static File getExternalDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    public static boolean isSDcardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getFormatSize(double size) {
        // Each unit divides by 1024 and the first result below 1 selects the previous unit,
        // rounded to two places: 1536 gives "1.50K", 5242880 gives "5.00M", and anything under
        // 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal bb = new BigDecimal(Double.toString(kiloByte));
            return bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal bb = new BigDecimal(Double.toString(megaByte));
            return bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal bb = new BigDecimal(Double.toString(gigaByte));
            return bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        BigDecimal bb = new BigDecimal(teraBytes);
        return bb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    //取得文件夹大小
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // For a path that is not a readable directory listFiles returns null; the resulting
            // exception is caught and the sum so far is returned, 0 in that case.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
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

    public static File createExternalFile(Context context, String filename) {
        // Only builds the path; nothing is created on disk until the caller writes to it.
        return new File(context.getExternalFilesDir(null), filename);
    }

    public static File createInternalFile(Context context, String filename) {
        return new File(context.getFilesDir(), filename);
    }

    public static String getJsonDataFromAssets(Context context, String fileName) {
        StringBuilder sbBuffer = new StringBuilder();
        InputStream is = null;

        try {
            is = context.getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with a single read call, then decodes
            // as UTF-8; on IOException the builder stays empty and "" is returned.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            sbBuffer.append(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether or not reading failed.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sbBuffer.toString();
    }
}
