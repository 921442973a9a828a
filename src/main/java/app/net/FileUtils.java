/*
 * Static helpers for app file storage: building File paths in the app's internal and external
 * files directories, reading a text asset, summing and deleting directory trees, checking external
 * storage state and turning a byte count into a short size label. The methods share no state and
 * can be called in any order.
 */
package app.net;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class FileUtils {
    public final static String storageTag = "GTS2_HX_WP";

    public static File getExternalFile(Context context, String name) {
        return new File(context.getExternalFilesDir(null), name);
    }

    public static File getInternalFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    // 从assets 文件夹中获取文件并读取数据
    public static String readAsset(Context context, String fileName) {
        // Any IOException leaves the builder empty, so the method returns an empty string instead
        // of throwing.
        String result = "";
        InputStream in = null;
        StringBuilder sb = new StringBuilder();

        try {
            in = context.getAssets().open(fileName);
            //获取文件的字节数

            int lenght = in.available();

            //创建byte数组
            byte[] buffer = new byte[lenght];

            //将文件中的数据读取到字节数组中
            in.read(buffer);
            // The bytes are decoded as UTF-8 whatever the device's default charset is.
            result = new String(buffer, "utf-8");
            sb.append(result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static File getExternalFilesDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    /**
     * Adds up file lengths and recurses into subdirectories. If dir is not a directory, listFiles
     * gives null and the resulting exception is caught, so the method returns 0. An error partway
     * through returns the sum reached so far.
     */
    public static long folderSize(File dir) {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + folderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * True only when the state equals MEDIA_MOUNTED; a read-only mount reports a different state
     * and gives false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    // 将文件大小从byte转换为合适的单位
    public static String formatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit whose value is at least 1,
        // rounding half up to two places. For 1536 bytes kiloByte is 1.5 and the result is
        // "1.50K"; 5242880 bytes gives "5.00M"; anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of 1024 GB and above reach this branch and are labelled TB.
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteRecursively(File directory) {
        // Children are deleted first because File.delete refuses a non-empty directory. The first
        // child that cannot be deleted stops the walk and returns false, leaving the remaining
        // entries in place.
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(new File(directory, children[i])))
                    return false;
            }
        }
        // A plain file skips the loop and is deleted here; null returns false.
        return directory != null && directory.delete();
    }
}
