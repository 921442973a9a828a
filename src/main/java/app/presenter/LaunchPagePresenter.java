/*
 * Picks a launch page from configuration JSON, downloads its image into the app's files directory,
 * and records which page is cached. preloadLaunchPage hands the JSON to a worker thread, where
 * loadLaunchPage checks the launchPage switch. chooseLaunchPage parses the simulation, guest and
 * real candidates and keeps the one the comparator orders first, and downloadLaunchPage skips
 * pages already saved. Images live in launchPage/<id>_<version>/, while page.data holds the
 * Properties of the last page downloaded in full. That file is written only after the image
 * arrives, and other page folders are removed afterwards.
 */
package app.presenter;

import android.text.TextUtils;

import gw.com.sdk.app.AppMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.AppConfig;
import app.util2.WorkerThreadPool;

import www.com.library.app.Logger;

/**
 * 启动页业务逻辑类
 *
 * 主要内容有下载、保存启动页及其相关信息
 */
public class LaunchPagePresenter {

    public static final String TAG = "LaunchPagePresenter";

    /**
     * 启动页信息
     */
    public static class LaunchPageInfo {
        /**
         * 启动页ID
         */
        public String id;

        /**
         * 运营图片ID
         */
        public String imageId;

        /**
         * 启动页图片下载地址
         */
        public String imageUrl;

        /**
         * 启动页版本
         */
        public String version;

        /**
         * 点击跳转地址
         */
        public String linkUrl;

        /**
         * 标题
         */
        public String title;

        /**
         * 获取启动页下载到本地的缓存地址
         * <code>/启动页缓存/$ID_$VERSION</code>
         *
         * @return 启动页下载到本地的缓存地址
         */
        public String getCachePath() {
            // For id "7" and version "3", the result is <filesDir>/launchPage/7_3; calling it
            // creates the launchPage folder if needed.
            return getLaunchPageFolder().getAbsolutePath() + File.separator + id + "_" + version;
        }

        /**
         * 获取启动页图片文件路径
         * <code>/启动页缓存/$ID_$VERSION/xxxx.png</code>
         *
         * @return 图片文件路径
         */
        public File getImagePath() {
            if (TextUtils.isEmpty(imageUrl))
                return null;
            // The file name is the last path segment with its leading slash, e.g. "/x.png", and
            // File(parent, child) still places it under the cache path. A URL with no slash uses
            // default.png.
            int index = imageUrl.lastIndexOf("/");
            String fileName = "default.png";
            if (0 <= index)
                fileName = imageUrl.substring(index);
            String cachePath = getCachePath();
            return new File(cachePath, fileName);
        }

        /**
         * 保存启动页信息到文件
         *
         * @param pageInfo 启动页信息
         */
        public static void saveToFile(LaunchPageInfo pageInfo) {
            // Properties rejects null values, so every field must be set. Pages that come through
            // downloadLaunchPage have passed the adPics branch of parseLaunchPageInfo, where
            // optString fills all six fields.
            Properties p = new Properties();
            p.setProperty("id", pageInfo.id);
            p.setProperty("imageId", pageInfo.imageId);
            p.setProperty("linkUrl", pageInfo.linkUrl);
            p.setProperty("title", pageInfo.title);
            p.setProperty("imageUrl", pageInfo.imageUrl);
            p.setProperty("version", pageInfo.version);
            File infoFile = getSavedPageInfoFile();
            // The old file is deleted first. A write failure is only logged and leaves no saved
            // page, so the next download check fetches again.
            if (infoFile.exists())
                infoFile.delete();
            try (FileOutputStream fout = new FileOutputStream(infoFile)) {
                p.store(fout, "launch page info");
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        /**
         * 从文件获取启动页信息
         *
         * @param infoFile 启动页信息
         * @return 如果获取成功返回启动页信息，否则返回null
         */
        public static LaunchPageInfo loadFromFile(File infoFile) {
            // Returns null for a missing file or any read error; keys absent from the file leave
            // their fields null.
            if (infoFile == null || !infoFile.exists())
                return null;
            try (FileInputStream fin = new FileInputStream(infoFile)) {
                Properties p = new Properties();
                p.load(fin);

                LaunchPageInfo pageInfo = new LaunchPageInfo();
                pageInfo.id = p.getProperty("id");
                pageInfo.imageId = p.getProperty("imageId");
                pageInfo.linkUrl = p.getProperty("linkUrl");
                pageInfo.title = p.getProperty("title");
                pageInfo.imageUrl = p.getProperty("imageUrl");
                pageInfo.version = p.getProperty("version");
                return pageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 获取启动页信息文件
     *
     * @return 启动页信息文件
     */
    public static File getSavedPageInfoFile() {
        return getLaunchPageInfoFile();
    }

    /**
     * 获取启动页信息文件
     * <code>/启动页缓存/page.data</code>
     *
     * @return 启动页信息文件
     */
    public static File getLaunchPageInfoFile() {
        File folder = getLaunchPageDir();
        return new File(folder, "page.data");
    }

    /**
     * 获取启动页缓存目录
     *
     * @return 启动页缓存目录
     */
    public static File getLaunchPageFolder() {
        return getLaunchPageDir();
    }

    /**
     * 获取启动页缓存目录
     * <code>/启动页缓存</code>
     *
     * @return 启动页缓存目录
     */
    public static File getLaunchPageDir() {
        // Creates <filesDir>/launchPage on first use. A failed mkdirs is only logged, and the
        // folder is returned anyway.
        File filesDir = AppMain.getApp().getFilesDir();
        File folder = new File(filesDir, "launchPage");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Logger.i("", "");
            }
        }
        return folder;
    }

    /**
     * 从配置信息中读取启动页信息
     *
     * @param json 配置数据json对象
     * @return 启动页信息对象，如果无启动页返回null
     */
    public static LaunchPageInfo chooseLaunchPage(JSONObject json) {
        if (json == null) {
            Logger.i(TAG, "json object is null");
            return null;
        }
        // A missing data object makes all three candidates null. Each candidate comes from its own
        // type key, and the result is whatever selectPreferred places first.
        JSONObject data = json.optJSONObject("data");
        LaunchPageInfo simulation = parseLaunchPageInfo(data, "simulation");
        LaunchPageInfo guest = parseLaunchPageInfo(data, "guest");
        LaunchPageInfo real = parseLaunchPageInfo(data, "real");


        return selectPreferred(simulation, guest, real);
    }

    /**
     * 解析json对指定类型的启动页信息
     *
     * @param json json对象
     * @param type 类型
     * @return 当前类型的启动页信息。无启动页返回null
     */
    public static LaunchPageInfo parseLaunchPageInfo(JSONObject json, final String type) {
        // Only the entry under key "4" of the type object is read, and both id and version must be
        // non-empty or the page is rejected.
        if (json == null || TextUtils.isEmpty(type))
            return null;
        JSONObject typeJson = json.optJSONObject(type);
        if (typeJson == null)
            return null;

        JSONObject param = typeJson.optJSONObject("4");
        if (param != null) {
            LaunchPageInfo pageInfo = new LaunchPageInfo();
            pageInfo.id = param.optString("id");
            pageInfo.version = param.optString("version");
            if (TextUtils.isEmpty(pageInfo.id) || TextUtils.isEmpty(pageInfo.version))
                return null;
            JSONArray adPics = param.optJSONArray("adPics");
            // The first adPics element supplies the image, and an empty url rejects the page.
            // Without adPics, the page is returned with no imageUrl, which downloadLaunchPage then
            // treats as incomplete.
            if (adPics != null && 0 < adPics.length()) {
                JSONObject pic = adPics.optJSONObject(0);
                pageInfo.imageUrl = pic.optString("url");
                if (TextUtils.isEmpty(pageInfo.imageUrl))
                    return null;
                pageInfo.imageId = pic.optString("id");
                pageInfo.linkUrl = pic.optString("link");
                pageInfo.title = pic.optString("title");
            }
            return pageInfo;
        }
        return null;
    }

    /**
     * 清除启动页相关文件
     */
    public static void clearLaunchPage() {
        // Removes page.data and, by passing null, every page folder, so the next download starts
        // from nothing.
        File infoFile = getLaunchPageInfoFile();
        if (infoFile.exists()) {
            infoFile.delete();
        }
        deleteOldLaunchPages(null);
    }

    /**
     * 删除启动页缓存中的信息
     * <p>
     * 保留指定启动页相关缓存
     *
     * @param pageInfo 指定启动页，为null时清空所有缓存
     */
    public static void deleteOldLaunchPages(final LaunchPageInfo pageInfo) {
        File folder = getLaunchPageDir();
        if (folder == null || !folder.isDirectory())
            return;
        File[] entries = folder.listFiles();
        if (entries != null && 0 < entries.length) {
            for (File item : entries) {
                // Only subdirectories are touched, so page.data, a plain file in the same folder,
                // survives. A null pageInfo deletes them all; otherwise the folder whose path
                // equals pageInfo's cache path is kept.
                if (item == null || !item.isDirectory())
                    continue;
                if (pageInfo == null || !item.getPath().equals(pageInfo.getCachePath()))
                    deleteDirectory(item);
            }
        }
    }

    /**
     * 删除目录中的文件及目录本身
     *
     * @param dir 目录对象
     */
    public static void deleteDirectory(File dir) {
        // Deletes the direct entries and then the directory; page folders written by this class
        // hold only the image file.
        File[] entries = dir.listFiles();
        if (entries != null && 0 < entries.length) {
            for (File item : entries)
                item.delete();
        }
        dir.delete();
    }

    /**
     * 选择优先的启动页
     *
     * @param pageInfos 待比较的启动页数组
     * @return 优先使用的启动页
     */
    public static LaunchPageInfo selectPreferred(LaunchPageInfo... pageInfos) {
        if (pageInfos == null || pageInfos.length <= 0)
            return null;
        // Sorts the argument array in place with LaunchPageComparator and returns its first
        // element.
        Arrays.sort(pageInfos, new LaunchPageComparator());
        return pageInfos[0];
    }

    /**
     * 从文件中加载已保存的启动页信息
     *
     * @return 启动页信息对象
     */
    public static LaunchPageInfo loadSavedPageInfo() {
        return LaunchPageInfo.loadFromFile(getLaunchPageInfoFile());
    }

    /**
     * 从配置信息中读取启动页信息并下载
     *
     * @param json 配置数据json对象
     */
    public static void loadLaunchPage(JSONObject json) {
        Logger.i(TAG, "loadLaunchPage .. ");

        boolean isEnable = true;
        JSONObject obj = AppConfig.getInstance().configJson.optJSONObject("launchPage");
        if (obj != null) {
            // A launchPage object without hasNeed reads as false and disables the feature; only a
            // missing launchPage object leaves it enabled. For example, {"launchPage":{}} disables
            // it, while {} enables it.
            isEnable = obj.optBoolean("hasNeed");
        }
        if (!isEnable) {
            Logger.i(TAG, "launch page is disable.");
            return;
        }
        // chooseLaunchPage returns null for missing JSON, and downloadLaunchPage turns that into
        // clearing the cache.
        LaunchPageInfo pageInfo = chooseLaunchPage(json);
        downloadLaunchPage(pageInfo);
    }

    /**
     * 下载启动页
     *
     * @param pageInfo 启动页信息
     */
    public static void downloadLaunchPage(LaunchPageInfo pageInfo) {
        Logger.i(TAG, "download launch page .. ");
        // A null or incomplete page clears the saved info and every cached page folder.
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.id) || TextUtils.isEmpty(pageInfo.imageUrl)) {
            Logger.i(TAG, "page data is null or data is imcompletion");
            LaunchPagePresenter.clearLaunchPage();
            return;
        }
        LaunchPageInfo savedPageInfo = loadSavedPageInfo();
        if (savedPageInfo != null) {
            // Matching id and version with the saved page means the image is already cached, so
            // nothing is fetched.
            String version = pageInfo.version == null ? "" : pageInfo.version;
            if (pageInfo.id.equals(savedPageInfo.id) && version.equals(savedPageInfo.version)) {
                Logger.i(TAG, "this page is already downloaded. id = " + pageInfo.id + " version = " + pageInfo.version);
                return;
            }
        }

        File imageFile = pageInfo.getImagePath();
        // The canonical image path must sit directly in the page folder, and that folder directly
        // in launchPage. An id, version or file name that resolves elsewhere, for instance through
        // "..", skips the download.
        if (!isWithinCacheDir(pageInfo, imageFile)) {
            Logger.i(TAG, "page image path is invalid. id = " + pageInfo.id + " version = " + pageInfo.version);
            return;
        }
        // An empty file is created ahead of the fetch. Because page.data is written only after a
        // successful download, a failed fetch leaves the old info in place and the next call tries
        // again.
        if (!imageFile.exists()) {
            File imageFolderFile = imageFile.getParentFile();
            if (!imageFolderFile.exists()) {
                imageFolderFile.mkdirs();
            }
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }
        LaunchPagePresenter.downloadLaunchImage(pageInfo, imageFile);
    }

    private static boolean isWithinCacheDir(LaunchPageInfo pageInfo, File imageFile) {
        if (imageFile == null)
            return false;
        try {
            // Canonical forms resolve ".." and links, so the comparison uses real locations; an
            // IOException counts as outside.
            File folder = getLaunchPageDir().getCanonicalFile();
            File cacheDir = new File(pageInfo.getCachePath()).getCanonicalFile();
            File image = imageFile.getCanonicalFile();
            return folder.equals(cacheDir.getParentFile()) && cacheDir.equals(image.getParentFile());
        } catch (IOException e) {
            Logger.e(TAG, e);
            return false;
        }
    }

    /**
     * 下载启动页图片
     *
     * @param pageInfo  启动页信息对象
     * @param imageFile 图片文件对象
     */
    public static void downloadLaunchImage(LaunchPageInfo pageInfo, File imageFile) {
        Logger.i(TAG, "acquite new launch page.");
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(pageInfo.imageUrl)
                .build();
        // execute is synchronous and blocks the calling thread; preloadLaunchPage runs this path
        // on WorkerThreadPool.
        okhttp3.Call call = new okhttp3.OkHttpClient().newCall(request);
        FileOutputStream fileOutputStream = null;
        try (okhttp3.Response response = call.execute()) {
            // Any status outside 200–299 returns early, so neither page.data nor the old folders
            // change.
            if (response.code() < 200 || response.code() >= 300) {
                Logger.i(TAG, "response code error. code = " + response.code());
                return;
            }

            InputStream inputStream = response.body().byteStream();
            fileOutputStream = new FileOutputStream(imageFile);
            // The body is copied in 2048-byte chunks until read returns -1.
            byte[] buf = new byte[2048];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            // An IO failure also returns before the info is saved; the partly written image stays
            // on disk but is not recorded.
            Logger.e(TAG, e);
            return;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignore) {
                }
            }
        }

        Logger.i(TAG, "acquire new launch page successful");
        // Info is saved before old folders are removed, and deleteOldLaunchPages keeps this page's
        // folder.
        LaunchPageInfo.saveToFile(pageInfo);
        LaunchPagePresenter.deleteOldLaunchPages(pageInfo);
    }

    /**
     * 预加载启动页信息
     *
     * @param json 启动页数据
     */
    public static void preloadLaunchPage(JSONObject json) {
        Logger.i(TAG, "preload .. ");
        // Returns at once; loading and downloading happen on a pool thread through
        // LaunchPageLoadTask.
        WorkerThreadPool.getInstance().execute(new LaunchPageLoadTask(json));
    }
}
