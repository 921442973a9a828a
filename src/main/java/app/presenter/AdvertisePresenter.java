/*
 * Keeps one shared splash-ad state for the app. The constructor reads the advertisementPage config
 * and the last-shown time to decide whether preloading is allowed. preload hands the ad JSON to a
 * worker thread, which parses it, downloads the image into the app cache and sets adReady.
 * showOnActivity later opens the ad screen over MainActivity when that is allowed. markShown
 * stores the time under the advertisePage key that isInFrequencyWindow reads, so it throttles both
 * the preload decision and the display.
 */
package app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.config2.AppConfig;
import app.common.MessageParser;
import app.util2.WorkerThreadPool;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.CFCon;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.AdvertiseActivity;
import gw.com.sdk.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

public class AdvertisePresenter {

    public static final String TAG = "AdvertisePresenter";

    /**
     * Filled lazily by getInstance; volatile so that the second null check inside the lock sees a
     * fully built object created by another thread.
     */
    public static volatile AdvertisePresenter instance = null;

    /**
     * Cleared by the constructor when hasNeed is false or the frequency window is open, and by
     * loadAdFromJson when the parsed data has no image url; preload does nothing while it is
     * false.
     */
    public boolean preloadEnabled = true;
    /**
     * Set only after the downloaded cache file is still present; isAdReady and showOnActivity read
     * it.
     */
    public boolean adReady = false;
    public boolean hasNeed = true;
    //app是否从后台恢复的时候显示广告
    public boolean showOnAwake = false;
    /**
     * Default 3000 ms, replaced by durationMillisecond from config when that key is present.
     */
    public long durationMillis = 3 * 1000;

    /**
     * Minimum minutes between ads; 0 or a negative value turns throttling off.
     */
    public long frequencyMinute = 0;

    /**
     * Built once by getCacheFile from the imgUrl current at that moment; later calls return the
     * same File even if imgUrl changes.
     */
    public File cacheFile;
    public AdvertiseListener listener;
    public String linkUrl;
    public String title;
    public String imgUrl;

    /**
     * 获取定义的广告，如果存在提前下载,启动app的时候直接显示
     *
     * @return AdvertisePresenter
     */
    public static AdvertisePresenter getInstance() {
        if (instance == null) {
            synchronized (AdvertisePresenter.class) {
                if (instance == null)
                    instance = new AdvertisePresenter();
            }
        }
        return instance;
    }


    /**
     * Needs AppConfig loaded first because it reads configJson; keys missing from
     * advertisementPage keep the field defaults above.
     */
    public AdvertisePresenter() {
        // 从配置文件中读取广告设置项
        JSONObject hardcodedAdConfigJson = AppConfig.getInstance().configJson
                .optJSONObject("advertisementPage");
        if (hardcodedAdConfigJson != null) {
            hasNeed = hardcodedAdConfigJson.optBoolean("hasNeed", true);
            showOnAwake = hardcodedAdConfigJson.optBoolean("awake", false);
            durationMillis = hardcodedAdConfigJson
                    .optLong("durationMillisecond", 3000);
            frequencyMinute = hardcodedAdConfigJson.optLong("frequencyMinute",
                    0); // 次数最小分钟
        }

        // 判断是否下载广告
        if (!hasNeed) {
            preloadEnabled = false;
            Logger.i(TAG, "advertise page is disable");
        }
        // 判断是否到了下载广告时间
        if (isInFrequencyWindow()) {
            // The throttle is checked only here for preloading, so an instance built inside the
            // window never preloads for the rest of the process.
            preloadEnabled = false;
        }
    }

    /**
     * 是否在频率限制区间内
     *
     * @return boolean
     */
    private boolean isInFrequencyWindow() {
        // Example: frequencyMinute 30 and an ad marked 10 minutes ago gives 600000 < 1800000, so
        // true. A stored -1 or 0 (never marked) returns false. Math.abs makes a stored time ahead
        // of the clock count as recent too.
        long now = System.currentTimeMillis();
        long lastAdTime = GTConfig.instance().getLongValue("advertisePage", -1);
        if (lastAdTime > 0) {
            if (frequencyMinute > 0) {
                if (Math.abs(now - lastAdTime) < (frequencyMinute * 60 * 1000)) {
                    Logger.i(TAG, "needn't load advertise for this time. frequency is "
                            + frequencyMinute + " minute");
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAdReady() {
        return adReady;
    }

    /**
     * 配置保存上次广告的时间
     */
    public void markShown() {
        // Writes the same key that isInFrequencyWindow compares against, starting a new throttle
        // window.
        GTConfig.instance().setLongValue("advertisePage", System.currentTimeMillis());
    }

    /**
     * start advertise preload.
     *
     * @param source ad json data
     */

    public void preload(String source) {
        // 配置文件不需要下载广告不进行下载
        Logger.i(TAG, "preload..");
        // preloadEnabled was settled in the constructor; when it is false, no worker task is
        // queued at all.
        if (!isPreloadEnabled()) {
            Logger.i(TAG, "preload..  not need");
            return;
        }
        // 线程池异步加载广告
        WorkerThreadPool.getInstance().execute(() -> loadAdFromJson(source));
    }


    /**
     * parseAdResult must run before getCacheFile so the cache file name is taken from imgUrl
     * instead of falling back to temp_ad.png.
     */
    private void loadAdFromJson(String source) {
        Logger.i(TAG, "parse ad json ..");
        parseAdResult(source);

        if (TextUtils.isEmpty(imgUrl)) {
            preloadEnabled = false;
            Logger.i(TAG, "load .. imgUrl is empty .");
            return;
        }
        Logger.i(TAG, "generate local temp file");
        // Any older file with the same name is removed and an empty one is created, so
        // downloadImage always writes from scratch.
        File cacheFile = getCacheFile();
        if (cacheFile.exists())
            cacheFile.delete();
        try {
            cacheFile.createNewFile();
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        downloadImage(cacheFile);
        // downloadImage deletes the file on an IO error, which ends the load here without setting
        // adReady or calling the listener.
        if (!cacheFile.exists())
            return;
        adReady = true;
        // Called on the thread that runs this method, which for preload is a pool thread, not the
        // main thread.
        if (listener != null)
            listener.onAdReady();//监听广告下载完成
        // Runs only after the new file is in place, so the current image survives and older ones
        // go.
        clearOldCache();
    }

    private void clearOldCache() {
        Logger.i(TAG, "clear cache.");
        File cacheDir = getAdCacheDir();
        File[] adCacheList = cacheDir.listFiles();
        if (adCacheList == null || adCacheList.length <= 0) {
            return;
        }
        for (File file : adCacheList) {
            // Skips the file whose name matches getCacheFile(); every other entry in the advertise
            // folder is deleted.
            if (null == file || file.getName().equals(getCacheFile().getName()))
                continue;
            file.delete();
        }
    }

    private File getAdCacheDir() {
        // All cached ad images live in an advertise folder under the app cache dir; getCacheFile
        // creates it when missing.
        return new File(AppMain.getApp().getCacheDir(), "advertise");
    }

    private boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * 下载广告图片
     */
    private void downloadImage(File file) {

        String requestUrl = imgUrl;

        Logger.i(TAG, "fetch advertise now");
        Request request = new Request.Builder().url(requestUrl)
                .build();

        // execute blocks until the reply arrives, so this has to stay off the Android main thread.
        Call call = new OkHttpClient().newCall(request);

        InputStream is;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;

        // try-with-resources closes the response and finally closes the file stream. Only 2xx
        // replies are copied, 2048 bytes at a time.
        try (Response response = call.execute()) {
            if (response.code() < 200 || response.code() >= 300) {
                Logger.i(TAG, "response code error. code = "
                        + response.code());
                return;
            }
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (IOException e) {
            Logger.e(TAG, e);
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                }
            }
        }
        Logger.i(TAG, "fetch advertise completed");
    }

    private void parseAdResult(String source) {
        // Leaves linkUrl, title and imgUrl untouched when the source is null, has no items, or its
        // first item has an empty imgUrl.
        if (source == null) {
            return;
        }

        // Selects the block for CFCon.ADS_FULLSCREEN_TYPE; only its first item is used.
        DataItemResult result = MessageParser.parseResultByIndex(source,
                CFCon.ADS_FULLSCREEN_TYPE);
        if (result == null || result.getDataCount() < 1)
            return;

        DataItemDetail detail = result.getItem(0);
        if (detail == null || detail.getString("imgUrl").length() < 1)
            return;

        linkUrl = detail.getString("linkUrl");
        title = detail.getString("title");

        imgUrl = detail.getString("imgUrl");
    }

    /**
     * 返回广告图片路径
     *
     * @return file.
     */
    public File getCacheFile() {
        // Example: imgUrl img/ad.png has its last slash at index 3, giving /ad.png as the child
        // name. A url with no slash or only a leading slash (index -1 or 0) falls back to
        // temp_ad.png, as does an empty imgUrl.
        if (cacheFile == null) {
            File cacheDir = getAdCacheDir();
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            if (!TextUtils.isEmpty(imgUrl)) {
                int startIndex = imgUrl.lastIndexOf("/");
                if (startIndex > 0) {
                    String fileName = imgUrl.substring(startIndex);
                    cacheFile = new File(cacheDir, fileName);
                } else {
                    cacheFile = new File(cacheDir, "temp_ad.png");
                }
            } else {
                cacheFile = new File(cacheDir, "temp_ad.png");
            }
        }
        return cacheFile;
    }

    /**
     * 显示时间
     *
     * @return long
     */
    public long getDurationMillis() {
        return durationMillis;
    }


    /**
     * Each check returns silently, in this order: awake flag, frequency window, MainActivity,
     * adReady, cache file set, file on disk. Only when all pass does it start AdvertiseActivity
     * with the extra awake=true.
     */
    public void showOnActivity(Activity activity) {
        //不需要恢复显示
        if (!showOnAwake) {
            Logger.i(TAG, "needn't show advertise when awake from background");
            return;
        }

        //是否在缓存区间内 不需要显示
        if (isInFrequencyWindow())
            return;

        if (!(activity instanceof MainActivity))
            return;
        if (!adReady) {
            return;
        }

        if (cacheFile == null) {
            return;
        }

        if (!cacheFile.exists()) {
            return;
        }

        Intent intent = new Intent(activity, AdvertiseActivity.class).putExtra("awake", true);
        activity.startActivity(intent);
    }

    public void setListener(AdvertiseListener listener) {
        this.listener = listener;
    }

    /**
     * Notified at most once per successful load, from loadAdFromJson after adReady is set.
     */
    public interface AdvertiseListener {

        void onAdReady();

    }


    /** Parses the ad json and downloads its image. */
    public static void loadAd(AdvertisePresenter presenter, String source) {
        // Runs on the caller's thread and skips the preloadEnabled check that preload applies.
        presenter.loadAdFromJson(source);
    }
}
