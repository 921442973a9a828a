/*
 * Writes a file or folder tree into a zip archive. zipFolder opens the output, hands the source's
 * parent path and name to zipFiles, which recurses through folders and writes each file under a
 * path relative to that parent, and reports the outcome as a boolean.
 */
package gw.com.sdk.recovery;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * description：ZIP压缩工具
 */
public class ZipUtils {

    /**
     * 对文件或文件夹进行ZIP压缩
     *
     * @param parentPath 待压缩文件路径
     * @param fileName   待压缩文件名称
     * @param zos        ZipOutputStream对象
     * @throws Exception 执行过程中出现IO异常
     */
    public static void zipFiles(String parentPath, String fileName, ZipOutputStream zos) throws Exception {
        if (zos == null) {
            return;
        }
        // parentPath must end with a separator because it is joined by plain concatenation;
        // zipFolder passes the parent plus File.separator, e.g. /data/logs gives parentPath /data/
        // and fileName logs.
        File file = new File(parentPath + fileName);
        if (file.isFile()) {
            // The entry name is the relative path, so /data/logs/a.txt is stored as logs/a.txt.
            ZipEntry zipEntry = new ZipEntry(fileName);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zos.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[100000];
                while ((len = inputStream.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                Log.d("RecoveryManager4", "bbbb");
            } finally {
                inputStream.close();
            }
            zos.closeEntry();
        } else {
            // A path that is neither a file nor a readable folder makes list return null, and the
            // length check throws; zipFolder turns that into false.
            String fileList[] = file.list();
            // 若文件夹为空，则只需在压缩文件中增加该文件夹
            if (fileList.length <= 0) {
                // The trailing separator marks the entry as a directory.
                ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            }
            Log.d("RecoveryManager4", "bbbb");
            // 若文件夹不为空，则递归调用zipFiles方法
            for (String aFileList : fileList) {
                zipFiles(parentPath, fileName + File.separator + aFileList, zos);
            }
        }
    }

    /**
     * 对文件或文件夹进行ZIP压缩
     *
     * @param sourcePath  待压缩文件路径
     * @param zipFilePath 压缩后ZIP文件存放路径
     */
    public static boolean zipFolder(String sourcePath, String zipFilePath) {
        Log.d("RecoveryManager", sourcePath);
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
            Log.d("RecoveryManager1", sourcePath);
            File file = new File(sourcePath);
            Log.d("RecoveryManager2", sourcePath);
            zipFiles(file.getParent() + File.separator, file.getName(), zos);
            Log.d("RecoveryManager3", sourcePath);
            zos.finish();
            Log.d("RecoveryManager4", sourcePath);
            zos.close();
            return true;
        } catch (Exception e) {
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception ignored) {
                }
                new File(zipFilePath).delete();
            }
            return false;
        }

    }
}
