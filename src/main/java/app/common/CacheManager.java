/*
 * Caches values by key at two levels: an in-memory map held through a SoftReference, and one JSON
 * file per key under the app cache directory's cacheMap folder. load answers from memory when it
 * can; otherwise it reads the key's file, parses it with Gson into the requested class on an IO
 * thread, and calls back on the main thread. If no file exists, load calls back with null. save
 * stores into memory at once and writes the JSON file in the background, ignoring the outcome.
 * clear empties memory and deletes the cached files in the background.
 */
package app.common;

import gw.com.sdk.app.AppMain;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import www.com.library.app.Logger;

/**
 * 缓存管理类
 */
public class CacheManager {

    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * The garbage collector may clear this map under memory pressure; load then treats every key
     * as a miss, and save creates a new map.
     */
    public SoftReference<Map<String, Object>> memoryMap = new SoftReference<>(new ConcurrentHashMap<String, Object>());

    public String cacheDir = AppMain.getApp().getCacheDir().toString() + "/cacheMap/";

    public static String getCacheDirPath(CacheManager manager){
        return manager.cacheDir;
    }

    public interface Callback {

        void onResult(Object value);
    }

    /**
     * The callback may run synchronously, on a memory hit or a missing file, or later on the main
     * thread after a file read.
     */
    public void load(String key, Class clazz, Callback callback) {
        Logger.e("sam-lee", "key:"+key);
        Map<String, Object> map = memoryMap.get();
        // A null value stored under the key counts as a miss and falls through to the file.
        if (map != null && map.get(key) != null) {
            callback.onResult(map.get(key));
            return;
        }

        final File file = new File(cacheDir + key);
        if (file.exists()) {

            // Read, parse and error handling all end in CallbackObserver, so a failed read reaches
            // the callback as null.
            Observable.just(file).flatMap(new FileReadFunction(this)).flatMap(new JsonToObjectFunction(this,clazz)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(this,callback));

        } else {
            callback.onResult(null);
        }
    }




    public void save(String key, Object value) {
        Map<String, Object> map = memoryMap.get();
        if (map == null) {
            memoryMap = new SoftReference<Map<String, Object>>(new ConcurrentHashMap<String, Object>());
            map = memoryMap.get();

        }
        // The memory entry is visible to load at once, before the background file write below
        // finishes.
        map.put(key, value);
        //obj -> json ->写入文件
        Observable.just(value).flatMap(new ObjectToJsonFunction(this)).flatMap(new FileWriteFunction(this, key)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NoOpObserver(this));
    }


    public void clear() {
        Map<String, Object> map = memoryMap.get();
        if (map != null) {
            map.clear();
        }
        // Memory is cleared synchronously, while file deletion happens later on an IO thread.
        File dirFile = new File(cacheDir);
        if (dirFile.exists()) {
            Observable.just(dirFile).flatMap(new FileDeleteFunction(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new NoOpBooleanObserver(this));
        }
    }

    /**
     * Removes regular files at every depth; the directories themselves are left in place.
     */
    private void deleteRecursive(File folder) {
        if (folder.exists()) {
            if (folder.isDirectory()) {
                for (File file : folder.listFiles()) {
                    deleteRecursive(file);
                }
            } else if (folder.isFile()) {
                folder.delete();
            }
        }
    }

    public static void removeFile(CacheManager manager, final File dirFile) {
        manager.deleteRecursive(dirFile);
    }

}
