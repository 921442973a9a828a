/*
 * Keeps a process-wide LRU cache of named values, filled in the background by QuotePositionTask
 * and NightModeTask through the worker pool and read with getValue.
 */
package app.config2;

import androidx.collection.LruCache;

import app.util2.WorkerThreadPool;

public class DataCache {

    /**
     * Holds 20 entries at most, since no sizeOf override is given; the least recently used entry
     * is evicted first.
     */
    public static LruCache<String, Object> cache = new LruCache<>(20);

    public static LruCache getCache() {
        return cache;
    }

    public static void initCaches() {
        WorkerThreadPool.getInstance().execute(new QuotePositionTask());
        registerNightModeTask();
    }

    public static void registerNightModeTask() {
        WorkerThreadPool.getInstance().execute(new NightModeTask());
    }

    public static Object getValue(String keyName) {
        return cache.get(keyName);
    }

    public static void putValue(String keyName, Object value) {
        cache.put(keyName, value);
    }

}
