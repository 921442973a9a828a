/*
 * Parse step of CacheManager.load: turns the file's JSON text into an instance of the requested
 * class with Gson.
 */
package app.common;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

    /**
     * json 转 对象
     */
    public class JsonToObjectFunction implements Function<String, ObservableSource<Object>> {


        public final CacheManager manager;
        public final Class type;

        public JsonToObjectFunction(CacheManager cacheManager,Class clazz) {
            this.manager = cacheManager;
            this.type = clazz;
        }

        @Override
        public ObservableSource<Object> apply(String s) throws Exception {
            Gson gson = new Gson();
            Object obj = null;
            try {
                obj = gson.fromJson(s, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure, or text that yields null such as an empty file, emits a bare
            // Object, because RxJava 2 rejects null items. Callers receive that placeholder, not
            // null.
            return Observable.just(obj == null ? new Object() : obj);
        }
    }
