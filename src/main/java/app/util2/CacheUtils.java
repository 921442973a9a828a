/*
 * Reads and writes text files in a "cache" directory under the app's files directory, and falls
 * back to bundled assets when a cached copy is missing or is not valid JSON. writeFile stores a
 * string there, and readFile returns a cached file's text with a "\n" after every line.
 * readFileOrAsset runs readFile first and only reads the asset of the same name when the cached
 * text is empty or fails the JSON checks. unzipAssets extracts a zip asset into the same directory
 * unless a marker file already exists there. openFileReader hands back a reader over the cached
 * file, or else over the asset. Every path is built from the shared static cacheDir.
 */
package app.util2;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import gw.com.sdk.app.AppMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.util.JsonUtil;

/**
 * Cache Utils
 */

public class CacheUtils {
    public static String TAG = "CacheUtils";
    /**
     * Computed once when the class is first loaded, so AppMain.getApp() must already return the
     * application by then; every method appends "/" and a file name to it.
     */
    public static String cacheDir = AppMain.getApp().getFilesDir().getPath() + "/cache";

    /**
     * Write file
     * @param fileName
     * @param content
     */
    public static void writeFile(String fileName, String content) {
        File dir = new File(cacheDir);
        File file = new File(cacheDir + "/" + fileName);
        Log.d(TAG, "writeFile::" + file.getPath());
        FileOutputStream out = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                Log.d(TAG, "创建文件！！！");
                file.createNewFile();
            }
            // Content of length 0 or 1 is never written. Because the file is created before this
            // check, a new file stays empty and an existing file keeps its old bytes. getBytes
            // uses the default charset.
            if (content.length() > 1) {
                Log.d(TAG, "保存文件到sd卡指定路径！！！" + file.getPath() + file.exists());
                out = new FileOutputStream(file);
                out.write(content.getBytes());
                out.flush();
                out.close();
            }
            if (out == null) return;
        } catch (IOException e) {
            e.printStackTrace();
            if (out == null) return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 遍历获取文件路径
     * @param path
     * @return
     */
    public static List listFilePaths(String path) {
        File f = new File(path);
        File[] files = f.listFiles();// 列出所有文件
        // listFiles returns null when the path is not a readable directory, and callers then get
        // null rather than an empty list; an empty directory gives an empty list.
        if (files == null) {
            Log.d("error", "空目录");
            return null;
        }
        // 将所有文件存入list中
        List list = new ArrayList();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            list.add(file.getAbsolutePath());
            Log.d(TAG, "文件目录：" + file.getAbsolutePath());
        }
        return list;
    }

    /**
     * Read Asset
     * @param fileName
     * @return
     */
    public static String readAsset(String fileName) {
        StringBuilder result = new StringBuilder();
        InputStreamReader ins = null;
        BufferedReader br = null;

        try {
            ins = new InputStreamReader(AppMain.getApp().getResources().getAssets().open(fileName));
            br = new BufferedReader(ins);
            String line = null;
            // readLine strips line terminators and none are added back, so "a\nb" comes out as
            // "ab", unlike readFile which keeps "\n". If an exception is thrown, the text read so
            // far is returned.
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            ins.close();
            ins = null;
            br.close();
            br = null;
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return result.toString();
        } finally {
            // The streams are nulled after an early close, so this only closes them when reading
            // stopped on an exception.
            try {
                if (ins != null) {
                    ins.close();
                    ins = null;
                }
                if (br != null) {
                    br.close();
                    br = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 打开文件流
     * @param fileName
     * @return
     */
    public static InputStreamReader openFileReader(String fileName) {
        final File file = new File(cacheDir + "/" + fileName);
        Log.d(TAG, "readFile::" + file.getPath() + ", " + file.exists());
        InputStreamReader json = null;
        // A cached file is decoded as UTF-8, while an asset is decoded with the default charset.
        // null is returned when neither a cached file nor the asset can be opened. The caller owns
        // the returned reader and must close it.
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            json = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        } else {
            AssetManager assetManager = AppMain.getApp().getResources().getAssets();
            InputStream is = null;
            try {
                is = assetManager.open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            json = is == null ? null : new InputStreamReader(is);
        }
        return json;
    }

    /**
     * 读取文件
     * @param fileName
     * @return
     */
    public static String readFile(String fileName) {
        final File file = new File(cacheDir + "/" + fileName);
        Log.d(TAG, "readFile::" + file.getPath() + ", " + file.exists());
        // A missing file gives "" rather than null, and readFileOrAsset relies on that when it
        // calls trim.
        if (!file.exists()) return "";
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String str = null;
            try {
                // An I/O error partway through is only logged, and the lines read up to that point
                // are still returned.
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                    // The last line also gets "\n", so a file containing "a" is returned as "a\n".
                    sb.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStreamReader) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 读取文件或者资源
     * @param fileName
     * @return
     */
    public static String readFileOrAsset(String fileName) {
        Log.d(TAG, "Check fileName for updates!");

        String cache = CacheUtils.readFile(fileName);
        boolean isNull = true;
        // trim removes the trailing "\n" that readFile adds, so a file holding only blank lines
        // counts as empty.
        cache = cache.trim();
        if (cache.length() < 1) isNull = true;
        else {
            // When JsonUtil.isJsonData rejects the text, isNull becomes true and the asset is read
            // below.
            isNull = !JsonUtil.isJsonData(cache);
            if (!isNull) {
                try {
                    // only validates the cached JSON
                    new JSONObject(cache);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "fileName is JSONException");
                    cache = CacheUtils.readAsset(fileName);
                }
            }
        }
        if (isNull) {
            // No Cache Data:
            Log.d(TAG, "fileName is null");
            cache = CacheUtils.readAsset(fileName);
        }
        return cache;
    }

    /**
     * 解压assets中的压缩包到缓存目录
     * @param context
     * @param zipName
     * @throws Exception
     */
    public static void unzipAssets(Context context, String zipName) throws Exception {
        File file = new File(cacheDir + "/Error_title_zh.json");
        Log.e(TAG, "readFile::" + file.getPath() + ", " + file.exists());
        // Error_title_zh.json in cacheDir serves as the sign that extraction has already run. If
        // the zip does not produce that file, every call extracts the zip again.
        if (file.exists()) return;
        String targetDir = cacheDir;
        // 打开压缩文件
        InputStream pathStream = context.getAssets().open(zipName);
        String path = pathStream.toString();
        pathStream.close();
        Log.d("文件路径", path);
        InputStream is = context.getAssets().open(zipName);
        ZipInputStream zis = new ZipInputStream(is);
        // 读取一个进入点
        ZipEntry zipEntry = zis.getNextEntry();
        // 使用1K buffer
        byte[] buffer = new byte[1024];
        // 解压时字节计数
        int count = 0;
        // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
        while (zipEntry != null) {
            Log.d("判断文件是否存在", "" + zipEntry.isDirectory());
            // 如果是一个目录
            String name = zipEntry.getName();
            if (zipEntry.isDirectory()) {

                // Directory entry names end in "/", which is dropped here, so "img/" becomes the
                // directory "img".
                name = name.substring(0, name.length() - 1);
                file = new File(targetDir + File.separator + name);
                if (!file.exists()) {
                    file.mkdirs();
                } else {
                    // A directory that already exists is kept, and extraction goes on with the
                    // entries after it.
                }
            } else {
                Log.d(TAG, targetDir + File.separator + name);
                file = new File(targetDir + File.separator + name);
                if (!file.exists()) {
                    Log.d(TAG, "Create the file:" + targetDir + File.separator + name);
                    // Parent directories are created here as well, because a file entry can come
                    // before the entry for its directory.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                //保存文件内容
                FileOutputStream fos = new FileOutputStream(file);
                // zis.read returns -1 at the end of the current entry, so this loop copies exactly
                // one entry before getNextEntry moves on.
                while ((count = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                fos.close();
            }
            // 定位到下一个文件入口
            zipEntry = zis.getNextEntry();
        }
        zis.close();
    }
}
